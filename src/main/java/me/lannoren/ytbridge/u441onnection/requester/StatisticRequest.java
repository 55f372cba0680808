/*
 * Fetches the statistics part for one channel identity and builds a Statistic for each returned
 * item. As in the other requesters, the network call and parsing run in the constructor and get
 * returns the stored list. That list is empty when the fetch failed or the channel was not found.
 */
package me.lannoren.ytbridge.u441onnection.requester;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import me.lannoren.ytbridge.u441onnection.Request;
import me.lannoren.ytbridge.u441onnection.YoutubeWebRequest;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;

public class StatisticRequest implements Request<Statistic> {
	
	private final ArrayList<Statistic> result = new ArrayList<Statistic>();

	public StatisticRequest(ChannelIdentity identity) {
		YoutubeWebRequest request = new YoutubeWebRequest(YoutubeWebRequest.BASE_URL + "statistics");
		request.addIdentity(identity);
		request.request();
		JsonArray array = request.getJsonObject().getAsJsonArray("items");
		for (JsonElement itemsElement : array) {
			JsonObject items = itemsElement.getAsJsonObject();
			JsonObject statistics = items.getAsJsonObject("statistics");
			String id = items.get("id").getAsString();
			// Counts absent from the response stay at -1. For statistics
			// {"viewCount":"1200","videoCount":"7"} the result is viewCount 1200 and videoCount 7,
			// with commentCount and subscriberCount at -1 and hiddenSubscriberCount false.
			long viewCount = -1;
			long commentCount = -1;
			long subscriberCount = -1;
			long videoCount = -1;
			boolean hiddenSubscriberCount = false;
			// Each field is checked with has before it is read, since get on a missing member
			// returns null.
			if (statistics.has("viewCount"))
				viewCount = statistics.get("viewCount").getAsLong();
			if (statistics.has("commentCount"))
				commentCount = statistics.get("commentCount").getAsLong();
			if (statistics.has("subscriberCount"))
				subscriberCount = statistics.get("subscriberCount").getAsLong();
			if (statistics.has("hiddenSubscriberCount"))
				hiddenSubscriberCount = statistics.get("hiddenSubscriberCount").getAsBoolean();
			if (statistics.has("videoCount"))
				videoCount = statistics.get("videoCount").getAsLong();
			Statistic stat = new Statistic(identity, id, viewCount, commentCount, subscriberCount, hiddenSubscriberCount, videoCount);
			this.result.add(stat);
		}
	}

	@Override
	public ArrayList<Statistic> get() {
		return this.result;
	}

	
}
