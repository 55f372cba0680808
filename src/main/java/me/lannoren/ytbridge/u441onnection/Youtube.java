/*
 * Module that gives the plugin cached access to channel data, statistics, upload playlist IDs and
 * uploaded videos. Each getter hands the identity to one of four caches, which fetch from the API
 * on a miss. Enable must have run before any getter, because the caches are only created there.
 */
package me.lannoren.ytbridge.u441onnection;

import java.util.ArrayList;

import me.lannoren.lib.Module;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.u441onnection.caches.ChannelCache;
import me.lannoren.ytbridge.u441onnection.caches.StatisticCache;
import me.lannoren.ytbridge.u441onnection.caches.UploadIDCache;
import me.lannoren.ytbridge.u441onnection.caches.VideoCache;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.u441onnection.objects.Video;

public class Youtube extends Module {
	
	private ChannelCache channelCache;
	private StatisticCache statisticCache;
	private UploadIDCache uploadIDCache;
	private VideoCache videoCache;
	
	public Youtube() {
		super("YouTube", YouTubeBridge.tc);
	}
	
	@Override
	public void Enable() {
		this.channelCache = new ChannelCache();
		this.statisticCache = new StatisticCache();
		this.uploadIDCache = new UploadIDCache();
		this.videoCache = new VideoCache();
	}
	
	public String getUploadID(ChannelIdentity identity) {
		return this.uploadIDCache.get(identity, true);
	}
	
	/**
	 * The flag goes straight to the cache as its use-cache switch: true returns a stored value if
	 * one exists, and false always fetches anew. A null identity gives null.
	 */
	public Channel getChannel(ChannelIdentity identity, boolean refreshCache) {
		if (identity == null)
			return null;
		return this.channelCache.get(identity, refreshCache);
	}
	
	public Statistic getStatistic(ChannelIdentity identity, boolean refreshCache) {
		if (identity == null)
			return null;
		return this.statisticCache.get(identity, refreshCache);
	}
	
	public ArrayList<Video> getUploads(ChannelIdentity identity, boolean refreshCache) {
		if (identity == null)
			return null;
		// The cache returns null when a channel has no uploads, so callers get an empty list
		// instead.
		ArrayList<Video> videos = this.videoCache.get(identity, refreshCache);
		if (videos == null)
			videos = new ArrayList<Video>();
		return videos;
	}
}
