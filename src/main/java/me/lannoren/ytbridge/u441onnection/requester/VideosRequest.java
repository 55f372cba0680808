/*
 * Requests the first page of a playlist's items, at most 50 because of maxResults, and turns each
 * item's snippet into a Video. The request runs in the constructor, and get returns the parsed
 * list, which is empty after a failed fetch.
 */
package me.lannoren.ytbridge.u441onnection.requester;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import me.lannoren.ytbridge.u441onnection.Request;
import me.lannoren.ytbridge.u441onnection.YoutubeWebRequest;
import me.lannoren.ytbridge.u441onnection.objects.Video;

public class VideosRequest implements Request<Video> {

	private final ArrayList<Video> result = new ArrayList<Video>();

	public VideosRequest(String playlistID) {
		// Uses API_URL rather than BASE_URL because this is the playlistItems endpoint, not
		// channels. The constructor appends the key after playlistId.
		YoutubeWebRequest request = new YoutubeWebRequest(YoutubeWebRequest.API_URL + "playlistItems"
				+ "?part=snippet&maxResults=50&playlistId=" + playlistID);
		request.request();
		JsonArray array = request.getJsonObject().getAsJsonArray("items");
		for (JsonElement itemsElement : array) {
			JsonObject snippet = itemsElement.getAsJsonObject().getAsJsonObject("snippet");
			// An item lacking a snippet is skipped instead of failing on the reads below.
			if (snippet == null)
				continue;
			String channelID = snippet.get("channelId").getAsString();
			String title = snippet.get("title").getAsString();
			String description = snippet.get("description").getAsString();
			int position = snippet.get("position").getAsInt();
			JsonObject resourceID = snippet.getAsJsonObject("resourceId");
			String videoID = resourceID.get("videoId").getAsString();
			Video video = new Video(channelID, videoID, title, description, position);
			this.result.add(video);
		}
	}

	@Override
	public ArrayList<Video> get() {
		return this.result;
	}

}
