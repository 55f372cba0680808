/*
 * Caches a channel's uploaded videos by first resolving its upload playlist ID through the YouTube
 * module, which is itself cached, and then requesting that playlist's items. An empty list is
 * turned into null so the base cache keeps no entry and fetches again next time.
 */
package me.lannoren.ytbridge.u441onnection.caches;

import java.util.ArrayList;

import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.u441onnection.caches.sample.IdentityCache;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Video;
import me.lannoren.ytbridge.u441onnection.requester.VideosRequest;

public class VideoCache extends IdentityCache<ArrayList<Video>>{

	@Override
	public ArrayList<Video> fetch(ChannelIdentity key) {
		String playlistID = YouTubeBridge.i.youtube.getUploadID(key);
		VideosRequest request = new VideosRequest(playlistID);
		if (!request.get().isEmpty())
			return request.get();
		return null;
	}

}
