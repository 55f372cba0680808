/*
 * Stand-in for the YouTube Data API v3: a small HTTP server on loopback that answers the requests
 * the plugin makes (channels with part brandingSettings, statistics or contentDetails by id= or
 * forUsername=, and playlistItems with part snippet by playlistId=) from a channels file that it
 * reads again on every request. A request without key= is refused as the API refuses it.
 *
 * The channels file (YAML), one entry a channel id:
 *   UCexample:
 *     username: example          # for forUsername= (and /user/ URLs)
 *     title: Example
 *     description: "My channel"
 *     keywords: minecraft
 *     subscribers: 1200
 *     views: 50000
 *     videos: 12
 *     uploads:                   # the upload playlist is "UU" + the id without its "UC"
 *       - id: abc123
 *         title: "A video"
 *         description: "What it shows"
 *
 * Start: java -cp stubs-1.0.0-server.jar stubs.youtube.YouTubeApi channels.yml [port]
 */
package stubs.youtube;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class YouTubeApi {

    public static final String ROOT = "/youtube/v3/";

    private final File channels;
    private final HttpServer http;

    public YouTubeApi(File channels, int port) throws IOException {
        this.channels = channels;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(ROOT, this::handle);
        http.start();
    }

    /** The API root to give the plugin as -Dytbridge.apiUrl. */
    public String getRoot() {
        // The real API is served over HTTPS only, but this one answers plain HTTP on loopback.
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        YouTubeApi api = new YouTubeApi(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("YouTube Data API replacement at " + api.getRoot());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String endpoint = exchange.getRequestURI().getPath().substring(ROOT.length());
        JsonObject answer;
        int status = 200;
        // Only a key is accepted here, while the real API also takes requests authorized with an
        // OAuth 2.0 token and no key.
        if (query.getOrDefault("key", "").isEmpty()) {
            status = 403;
            answer = error(403, "The request is missing a valid API key.", "forbidden");
        } else if (endpoint.equals("channels")) {
            answer = channels(query);
        } else if (endpoint.equals("playlistItems")) {
            answer = playlistItems(query);
        } else {
            status = 404;
            answer = error(404, "Not Found", "notFound");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static JsonObject error(int code, String message, String reason) {
        JsonObject detail = new JsonObject();
        detail.addProperty("message", message);
        detail.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static String uploadsOf(String channelId) {
        return "UU" + (channelId.startsWith("UC") ? channelId.substring(2) : channelId);
    }

    private JsonObject channels(Map<String, String> query) {
        YamlConfiguration file = YamlConfiguration.loadConfiguration(channels);
        List<String> parts = java.util.Arrays.asList(query.getOrDefault("part", "").split(","));
        JsonArray items = new JsonArray();
        for (String id : file.getKeys(false)) {
            ConfigurationSection c = file.getConfigurationSection(id);
            // The real id parameter takes a comma-separated list of channel ids. Here the whole
            // value must equal one id, so a list matches nothing.
            boolean match = id.equals(query.get("id"))
                    || (query.containsKey("forUsername") && query.get("forUsername").equalsIgnoreCase(c.getString("username")));
            if (!match) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#channel");
            item.addProperty("id", id);
            if (parts.contains("brandingSettings")) {
                JsonObject channel = new JsonObject();
                channel.addProperty("title", c.getString("title"));
                if (c.contains("description")) {
                    channel.addProperty("description", c.getString("description"));
                }
                if (c.contains("keywords")) {
                    channel.addProperty("keywords", c.getString("keywords"));
                }
                JsonObject branding = new JsonObject();
                branding.add("channel", channel);
                item.add("brandingSettings", branding);
            }
            if (parts.contains("statistics")) {
                JsonObject statistics = new JsonObject();
                statistics.addProperty("viewCount", String.valueOf(c.getInt("views")));
                statistics.addProperty("subscriberCount", String.valueOf(c.getInt("subscribers")));
                statistics.addProperty("hiddenSubscriberCount", c.getBoolean("hiddenSubscriberCount"));
                statistics.addProperty("videoCount", String.valueOf(c.getInt("videos")));
                item.add("statistics", statistics);
            }
            if (parts.contains("contentDetails")) {
                JsonObject related = new JsonObject();
                related.addProperty("uploads", uploadsOf(id));
                JsonObject details = new JsonObject();
                details.add("relatedPlaylists", related);
                item.add("contentDetails", details);
            }
            items.add(item);
        }
        return listResponse("youtube#channelListResponse", items);
    }

    private JsonObject playlistItems(Map<String, String> query) {
        YamlConfiguration file = YamlConfiguration.loadConfiguration(channels);
        int max = Math.min(50, Integer.parseInt(query.getOrDefault("maxResults", "5")));
        JsonArray items = new JsonArray();
        for (String id : file.getKeys(false)) {
            // An unknown playlistId gives an empty list here, where the real API answers 404 with
            // reason playlistNotFound.
            if (!uploadsOf(id).equals(query.get("playlistId"))) {
                continue;
            }
            Object uploads = file.get(id + ".uploads");
            int position = 0;
            for (Object o : uploads instanceof List ? (List<?>) uploads : java.util.Collections.emptyList()) {
                if (position == max) {
                    break;
                }
                Map<?, ?> video = (Map<?, ?>) o;
                JsonObject resource = new JsonObject();
                resource.addProperty("kind", "youtube#video");
                resource.addProperty("videoId", String.valueOf(video.get("id")));
                JsonObject snippet = new JsonObject();
                snippet.addProperty("channelId", id);
                snippet.addProperty("title", String.valueOf(video.get("title")));
                snippet.addProperty("description", video.containsKey("description") ? String.valueOf(video.get("description")) : "");
                snippet.addProperty("playlistId", query.get("playlistId"));
                snippet.addProperty("position", position++);
                snippet.add("resourceId", resource);
                JsonObject item = new JsonObject();
                item.addProperty("kind", "youtube#playlistItem");
                item.add("snippet", snippet);
                items.add(item);
            }
        }
        return listResponse("youtube#playlistItemListResponse", items);
    }

    /**
     * Real list responses also carry etag and pageInfo, plus a nextPageToken when more items
     * remain. Here there are only kind and items, so there is never a second page.
     */
    private static JsonObject listResponse(String kind, JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        answer.add("items", items);
        return answer;
    }
}
