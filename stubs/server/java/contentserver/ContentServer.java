/*
 * Stand-in for the app's content server (the backend behind Constant.BASE_URL), which cannot be
 * had here: a small HTTP server on 127.0.0.1 that computes each answer from its data file,
 * content.json, or from data a caller hands it.
 */
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Answers HTTP requests on a loopback port from the JSON it was given; start binds port 0 so the
 * system picks a free one, and stop must come after start. Each request is routed by the last
 * segment of its path alone, with its query decoded into a map, to answer, which builds a JSON
 * object from lists copied out of the data, so sorting, shuffling and filtering never change the
 * data itself. A page name that answer does not know gets a plain-text 404, and any other gets a
 * 200 with JSON.
 */
public class ContentServer {
    private final JsonObject data;
    private HttpServer server;

    /** Serves the given data: settings, categories, streams, slides and videos. */
    public ContentServer(JsonObject data) {
        this.data = data;
    }

    /** A fresh copy of the shipped data file. */
    public static JsonObject loadData() throws IOException {
        try (Reader reader = new InputStreamReader(
                ContentServer.class.getResourceAsStream("/content.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL that requests start with. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = answer(path.substring(path.lastIndexOf('/') + 1),
                query(exchange.getRequestURI().getRawQuery()));
        byte[] body = (answer == null ? "Not Found" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer == null ? "text/plain" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private JsonObject answer(String page, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        switch (page) {
            case "getSettings.php":
                JsonObject streams = new JsonObject();
                streams.addProperty("stream_status", String.valueOf(list("streams").size()));
                answer.add("Streams", streams);
                answer.add("Settings", array(List.of(data.get("settings"))));
                break;
            case "getDashboardData.php":
                answer.add("Sliders", filter("slides", slide -> text(slide, "slider_status").equals("1")));
                answer.add("AllStreams", data.getAsJsonArray("streams"));
                answer.add("TrendingVideos", trending());
                List<JsonElement> random = list("videos");
                Collections.shuffle(random);
                answer.add("RandomVideos", array(random));
                answer.add("LatestVideos", latest());
                break;
            case "getCategories.php":
                answer.add("Categories", data.getAsJsonArray("categories"));
                break;
            case "getCategoryDetail.php":
                String categoryId = query.getOrDefault("cat_id", "");
                answer.add("CategoryVideos", filter("videos", video -> text(video, "category_id").equals(categoryId)));
                break;
            case "getLatestVideos.php":
                answer.add("LatestVideos", latest());
                break;
            case "getTrendingVideos.php":
                answer.add("TrendingVideos", trending());
                break;
            case "getBySearch.php":
                String search = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                answer.add("CategoryVideos", filter("videos",
                        video -> text(video, "video_title").toLowerCase(Locale.ROOT).contains(search)));
                break;
            default:
                return null;
        }
        return answer;
    }

    /** All videos, most viewed first. */
    private JsonArray trending() {
        List<JsonElement> videos = list("videos");
        videos.sort(Comparator.comparingLong((JsonElement video) -> Long.parseLong(text(video, "video_views"))).reversed());
        return array(videos);
    }

    /** All videos, newest first; "yyyy-MM-dd hh:mm:ss" sorts as text. */
    private JsonArray latest() {
        List<JsonElement> videos = list("videos");
        videos.sort(Comparator.comparing((JsonElement video) -> text(video, "video_date_time")).reversed());
        return array(videos);
    }

    private JsonArray filter(String name, Predicate<JsonElement> keep) {
        List<JsonElement> kept = list(name);
        kept.removeIf(keep.negate());
        return array(kept);
    }

    private List<JsonElement> list(String name) {
        List<JsonElement> items = new ArrayList<>();
        data.getAsJsonArray(name).forEach(items::add);
        return items;
    }

    private static JsonArray array(List<JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static String text(JsonElement item, String field) {
        return item.getAsJsonObject().get(field).getAsString();
    }
}
