/*
 * Builds a Data API URL, fetches it with Jsoup and parses the body with Gson. Callers construct it
 * with an endpoint URL, optionally append an identity, call request, and then read getJsonObject,
 * which stays null until request has run.
 */
package me.lannoren.ytbridge.u441onnection;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

import org.jsoup.Jsoup;

public class YoutubeWebRequest {

	// The API root can be pointed elsewhere with -Dytbridge.apiUrl.
	public static String API_URL = System.getProperty("ytbridge.apiUrl", "https://www.googleapis.com/youtube/v3/");
	/**
	 * Derived once when the class loads, so a later change to API_URL does not reach it.
	 */
	public static String BASE_URL = API_URL + "channels?part=";
	
	private String url;
	private String rawJson;
	private JsonObject jsonObject;

	public YoutubeWebRequest(String url) {
		// The key is appended first, so whatever addIdentity adds lands after it, giving for
		// example channels?part=statistics&key=K&id=X.
		this.url = url + "&key=" + YouTubeBridge.key;
	}
	
	public void request() {
		try {
			this.rawJson = Jsoup.connect(this.url).ignoreContentType(true).execute().body();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed fetch gives a response without items, so the caller finds nothing.
			this.jsonObject = new JsonObject();
			this.jsonObject.add("items", new JsonArray());
			return;
		}
		this.jsonObject = new JsonParser().parse(this.rawJson).getAsJsonObject();
	}
	
	public void addIdentity(ChannelIdentity identity) {
		if (identity == null) {
			YouTubeBridge.tc.log("§cError: " + this.url);
			return;
		}
		this.url += identity.getLinkPart();
	}
	
	public JsonObject getJsonObject() {
		return this.jsonObject;
	}
	
	public String getRawJson() {
		return this.rawJson;
	}
}
