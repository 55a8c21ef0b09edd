/*
 * Stand-in for the app's content server, which can't be had here: a MockWebServer whose answers
 * are computed from content.json beside this file. It routes on the last path segment, whatever
 * stands before it. A topic's pages are its sections' pages in order, with the ids topic * 10 + 1,
 * + 2, ...
 */
package com.telnonix.health.care.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ContentServer extends Dispatcher {
    private static ContentServer shared;
    public final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private volatile boolean failing;

    private ContentServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ContentServer.class.getResourceAsStream("content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(this);
        server.start();
    }

    /** The one server of this run, started on first use. */
    public static synchronized ContentServer shared() throws IOException {
        if (shared == null) shared = new ContentServer();
        return shared;
    }

    /** The address to store as the app's source, ending in a slash. */
    public String url() {
        return server.url("/").toString();
    }

    /** While failing, every request is answered 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (failing) return new MockResponse().setResponseCode(500).setBody("Server error");
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        String name = segments.get(segments.size() - 1);
        switch (name) {
            case "home_health":
                return envelope(specialties());
            case "all_category":
                return envelope(topics(null));
            case "category_in_specialty":
                return find("specialties", url.queryParameter("id")) == null
                        ? notFound("specialty") : envelope(topics(url.queryParameter("id")));
            case "list_page_in_category":
                return pageList(url.queryParameter("id"));
            case "detail_page":
                return detail(url.queryParameter("id"));
            case "search_catgory":
                return search(url.queryParameter("key"), Integer.parseInt(url.queryParameter("limit")),
                        Integer.parseInt(url.queryParameter("offset")));
            default:
                return name.endsWith(".txt")
                        ? new MockResponse().setBody(data.get("ads").toString()) : image();
        }
    }

    private JsonArray specialties() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("specialties")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("image", item.get("image").getAsString().replace("{server}", url()));
            list.add(item);
        }
        return list;
    }

    private JsonArray topics(String specialty) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("topics")) {
            JsonObject topic = element.getAsJsonObject();
            if (specialty == null || specialty.equals(topic.get("specialty").getAsString())) {
                JsonObject item = new JsonObject();
                item.add("id", topic.get("id"));
                item.add("name", topic.get("name"));
                item.addProperty("anphabet", topic.get("name").getAsString().substring(0, 1).toUpperCase());
                list.add(item);
            }
        }
        return list;
    }

    /** A topic's pages in order, each as page_id, page_name, section and topic. */
    private JsonArray pages(JsonObject topic) {
        JsonArray pages = new JsonArray();
        int id = Integer.parseInt(topic.get("id").getAsString()) * 10;
        for (JsonElement element : data.getAsJsonArray("sections")) {
            JsonObject section = element.getAsJsonObject();
            for (JsonElement pageName : section.getAsJsonArray("pages")) {
                JsonObject page = new JsonObject();
                page.addProperty("page_id", String.valueOf(++id));
                page.addProperty("page_name", topic.get("name").getAsString() + ": " + pageName.getAsString());
                page.add("section", section.get("name"));
                page.add("topic", topic);
                pages.add(page);
            }
        }
        return pages;
    }

    private JsonArray allPages() {
        JsonArray pages = new JsonArray();
        for (JsonElement topic : data.getAsJsonArray("topics")) pages.addAll(pages(topic.getAsJsonObject()));
        return pages;
    }

    private MockResponse pageList(String topicId) {
        JsonObject topic = find("topics", topicId);
        if (topic == null) return notFound("topic");
        JsonArray sections = new JsonArray();
        JsonObject current = null;
        for (JsonElement element : pages(topic)) {
            JsonObject page = element.getAsJsonObject();
            if (current == null || !current.get("top_name").equals(page.get("section"))) {
                current = new JsonObject();
                current.addProperty("top_id", String.valueOf(sections.size() + 1));
                current.add("top_name", page.get("section"));
                current.add("list", new JsonArray());
                sections.add(current);
            }
            current.getAsJsonArray("list").add(brief(page));
        }
        return envelope(sections);
    }

    private MockResponse detail(String pageId) {
        for (JsonElement element : allPages()) {
            JsonObject page = element.getAsJsonObject();
            if (page.get("page_id").getAsString().equals(pageId)) {
                JsonObject topic = page.getAsJsonObject("topic");
                JsonObject detail = new JsonObject();
                detail.addProperty("id", pageId);
                detail.addProperty("link", url() + "page/" + pageId);
                detail.add("name", page.get("page_name"));
                detail.add("top", page.get("section"));
                detail.addProperty("content", "<html><body><h1>" + page.get("page_name").getAsString()
                        + "</h1><p>" + page.get("section").getAsString() + ", " + topic.get("name").getAsString()
                        + ".</p></body></html>");
                JsonArray popup = new JsonArray();
                for (JsonElement sibling : pages(topic)) popup.add(brief(sibling.getAsJsonObject()));
                detail.add("popup", popup);
                return envelope(detail);
            }
        }
        return notFound("page");
    }

    private MockResponse search(String key, int limit, int offset) {
        JsonArray matches = new JsonArray();
        for (JsonElement element : allPages()) {
            JsonObject page = element.getAsJsonObject();
            if (page.get("page_name").getAsString().toLowerCase().contains(key.toLowerCase())) {
                JsonObject item = new JsonObject();
                item.add("id", page.get("page_id"));
                item.add("type", page.get("section"));
                item.add("name", page.get("page_name"));
                item.addProperty("image", "");
                matches.add(item);
            }
        }
        JsonArray slice = new JsonArray();
        for (int i = offset; i < Math.min(matches.size(), offset + limit); i++) slice.add(matches.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("toTal", matches.size());
        result.add("list", slice);
        return envelope(result);
    }

    private static JsonObject brief(JsonObject page) {
        JsonObject item = new JsonObject();
        item.add("page_id", page.get("page_id"));
        item.add("page_name", page.get("page_name"));
        return item;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private static MockResponse envelope(JsonElement result) {
        JsonObject body = new JsonObject();
        body.addProperty("msgCode", 1);
        body.addProperty("msgContent", "");
        body.add("result", result);
        return new MockResponse().setBody(body.toString());
    }

    private static MockResponse notFound(String what) {
        JsonObject body = new JsonObject();
        body.addProperty("msgCode", 0);
        body.addProperty("msgContent", "No " + what + " with this id");
        body.add("result", JsonNull.INSTANCE);
        return new MockResponse().setBody(body.toString());
    }

    /** A small solid square as a placeholder image. */
    private static MockResponse image() {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, 0x81C784);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(out.toByteArray()));
    }
}
