/*
 * Fetches brandingSettings for one channel identity and turns each returned item into a Channel.
 * The HTTP call and the parsing both happen in the constructor, so get only returns the finished
 * list, which is empty when the fetch failed.
 */
package me.lannoren.ytbridge.u441onnection.requester;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import me.lannoren.ytbridge.u441onnection.Request;
import me.lannoren.ytbridge.u441onnection.YoutubeWebRequest;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

public class ChannelRequest implements Request<Channel> {
	
	private final ArrayList<Channel> result = new ArrayList<Channel>();

	public ChannelRequest(ChannelIdentity identity) {
		YoutubeWebRequest request = new YoutubeWebRequest(YoutubeWebRequest.BASE_URL + "brandingSettings");
		request.addIdentity(identity);
		request.request();
		JsonArray array = request.getJsonObject().getAsJsonArray("items");
		for (JsonElement itemsElement : array) {
			JsonObject items = itemsElement.getAsJsonObject();
			JsonObject branding = items.getAsJsonObject("brandingSettings");
			JsonObject channel = branding.getAsJsonObject("channel");
			String id = items.get("id").getAsString();
			String title = channel.get("title").getAsString();
			// Description and keywords may be absent from the response, so they default to empty
			// strings; title is read unconditionally.
			String description = "";
			if (channel.get("description") != null)
				description = channel.get("description").getAsString();
			String keywords = "";
			if (channel.get("keywords") != null)
				keywords = channel.get("keywords").getAsString();
			// Each Channel stores the identity used for the lookup, which may hold a username,
			// alongside the ID the API returned.
			Channel cha = new Channel(identity, id, title, description, keywords);
			this.result.add(cha);
		}
	}

	@Override
	public ArrayList<Channel> get() {
		return this.result;
	}

	
}
