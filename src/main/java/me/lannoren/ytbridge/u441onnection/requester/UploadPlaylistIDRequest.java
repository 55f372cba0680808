/*
 * Looks up a channel's content details once, at construction, and collects the ID of the uploads
 * playlist for each returned item; get then hands out that list.
 */
package me.lannoren.ytbridge.u441onnection.requester;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import me.lannoren.ytbridge.u441onnection.Request;
import me.lannoren.ytbridge.u441onnection.YoutubeWebRequest;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

/**
 * Fetches the content details and records the upload playlist ID of each returned item.
 */
public class UploadPlaylistIDRequest implements Request<String> {

	private final ArrayList<String> result = new ArrayList<String>();

	public UploadPlaylistIDRequest(ChannelIdentity identity) {
		YoutubeWebRequest request = new YoutubeWebRequest(YoutubeWebRequest.BASE_URL + "contentDetails");
		request.addIdentity(identity);
		// The call happens in the constructor, so each new instance makes one request, and get
		// never requests again.
		request.request();
		JsonArray array = request.getJsonObject().getAsJsonArray("items");
		for (JsonElement itemsElement : array) {
			JsonObject contentDetails = itemsElement.getAsJsonObject().getAsJsonObject("contentDetails");
			// Reads items[i].contentDetails.relatedPlaylists.uploads; an item lacking any of these
			// keys makes construction throw.
			this.result.add(contentDetails.getAsJsonObject("relatedPlaylists").get("uploads").getAsString());
		}
	}

	@Override
	public ArrayList<String> get() {
		// Returns the stored list itself, so a caller's changes show up in later calls.
		return this.result;
	}
}
