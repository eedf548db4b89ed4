package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;


/**
 * Ad endpoints: ads by zone from data/adspay_ads.json with placeholder images, the ad trackers
 * (each ping counted), the splash screenshot upload and the ad statistics collector (each posted
 * event stored; a stored batch answers code 0 and the ad ids to count); a zone's reward tip and its
 * claim (counted), the Pangle stand-in's reward creatives, the resolve answer of a GDT app ad's click
 * URL (data "gdtClicks": a click id and the app's download link), and the download ads' app
 * (data/demo.apk, a manifest-only APK of package com.example.demo built with aapt).
 */
public final class AdEndpoints {

    private static JsonObject data() {
        return StubServer.data("adspay_ads.json", JsonObject.class);
    }

    /** Counter kept in STATE under the key, created at 0. */
    public static AtomicInteger counter(String key) {
        return (AtomicInteger) StubServer.STATE.computeIfAbsent(key, k -> new AtomicInteger());
    }

    /** Every statistics event posted so far, in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> statEvents() {
        return (List<JsonObject>) StubServer.STATE.computeIfAbsent("ad.stat.events", k -> new ArrayList<JsonObject>());
    }

    public static void register() {
        StubServer.route("msg.ads.example", "msg/supplier/msgs", r -> {
            counter("ad.requests").incrementAndGet();
            JsonObject zones = data().getAsJsonObject("zones");
            Map<String, JsonElement> found = new LinkedHashMap<>();
            for (String zone : r.param("zoneIds").split(",")) {
                if (zones.has(zone.trim())) found.put(zone.trim(), served(zone.trim(), zones.get(zone.trim()).getAsJsonObject()));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 0);
            reply.put("data", found);
            return reply;
        });
        StubServer.Handler track = r -> {
            counter("ad.track." + r.path.substring("track/".length()) + "." + r.param("zone")).incrementAndGet();
            return "";
        };
        StubServer.route("msg.ads.example", "track/show", track);
        StubServer.route("msg.ads.example", "track/click", track);
        for (String kind : new String[]{"download-start", "download-end", "install"}) StubServer.route("msg.ads.example", "track/" + kind, track);
        StubServer.route("msg.ads.example", "adapi/screen", r -> {
            counter("ad.screen." + r.param("zoneIds")).incrementAndGet();
            return "{\"code\":0}";
        });
        StubServer.route("upload.photos.example", "upload3.php", r -> {
            int n = counter("ad.uploads").incrementAndGet();
            return "{\"code\":0,\"data\":{\"temp\":\"upload-" + n + "\"}}";
        });
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("https://img\\.ads\\.example/([^\"]+)").matcher(data().toString());
        while (image.find()) StubServer.route("img.ads.example", image.group(1), r -> placeholderPng(r.path));
        // a GDT app ad's click URL (data "gdtClicks") resolves to a new click id and its app's download link
        for (Map.Entry<String, JsonElement> click : data().getAsJsonObject("gdtClicks").entrySet()) {
            java.net.URI uri = java.net.URI.create(click.getKey());
            StubServer.route(uri.getHost(), uri.getPath().substring(1), r -> "{\"ret\":0,\"data\":{\"clickid\":\"click-"
                    + counter("ad.gdt.clicks").incrementAndGet() + "\",\"dstlink\":" + click.getValue() + "}}");
        }
        StubServer.route("dl.ads.example", "app/demo.apk", r -> {
            counter("ad.apk.downloads").incrementAndGet();
            return StubServer.class.getResourceAsStream("/stubserver/data/demo.apk").readAllBytes();
        });
        // a zone's reward for acting on its ad (the tip the ad dialog and web ads show), and the reward's claim
        StubServer.route("msg.beta.example", "adapi/encourage/config", r -> {
            JsonElement tip = data().getAsJsonObject("encourage").get(r.param("zoneIds"));
            return "{\"code\":" + (tip == null ? "1,\"data\":null}" : "0,\"data\":" + tip + "}");
        });
        StubServer.route("msg.beta.example", "adapi/encourage/reward", r -> {
            JsonElement message = data().getAsJsonObject("encourageRewards").get(r.param("zoneId"));
            if (message == null) return "{\"code\":1,\"message\":\"no reward\"}";
            counter("ad.encourage.reward." + r.param("zoneId")).incrementAndGet();
            return "{\"code\":0,\"message\":" + message + "}";
        });
        // the Pangle SDK's reward video creative of a code id (its stand-in asks here): a download ad, or none
        StubServer.route("pangle.ads.example", "reward", r -> {
            JsonElement creative = data().getAsJsonObject("pangleRewards").get(r.param("codeId"));
            return creative == null ? "{}" : creative.toString();
        });
        StubServer.route("api.example", "OilDrop/downloadCfg", r -> {
            JsonObject task = openTask(null);
            return "{\"code\":" + (task == null ? "1,\"data\":null}" : "0,\"data\":" + task + "}");
        });
        StubServer.route("api.example", "OilDrop/userFinishingTask", r -> {
            JsonObject task = openTask(r.param("task_id"));
            if (task == null) return "{\"code\":1,\"msg\":\"no such open task\"}";
            finishedTasks().add(task.get("task_id").getAsString());
            return "{\"code\":0,\"msg\":\"+" + task.get("oil").getAsInt() + "\"}";
        });
        StubServer.route("ingest.example", "collect/datacoll.do", AdEndpoints::storeBatch);
        StubServer.route("collector.example", "app/stats/", AdEndpoints::storeBatch);
        StubServer.route("collector.example", "app/stats", AdEndpoints::storeBatch);
        StubServer.route("stats-host.example", "track/event", r -> {
            byte[] body = r.body;
            if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            JsonObject submit = JsonParser.parseReader(new InputStreamReader(
                    new ByteArrayInputStream(body), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!submit.has("event") || !submit.get("event").isJsonArray()) {
                return "{\"code\":1,\"msg\":\"no events\"}";
            }
            for (JsonElement e : submit.getAsJsonArray("event")) statEvents().add(e.getAsJsonObject());
            counter("ad.stat.uploads").incrementAndGet();
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.add("data", data().get("statKeys"));
            return reply.toString();
        });
    }

    /**
     * A zone with a rotation serves its turns in order, one per request of that zone: each turn's
     * fields over the zone's (an SDK supplier's sdkResponse, or the app's own ad's image and page).
     */
    private static JsonObject served(String zone, JsonObject ad) {
        if (!ad.has("rotation")) return ad;
        com.google.gson.JsonArray rotation = ad.getAsJsonArray("rotation");
        JsonObject copy = ad.deepCopy();
        copy.remove("rotation");
        JsonObject turn = rotation.get(counter("ad.served." + zone).getAndIncrement() % rotation.size()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : turn.entrySet()) copy.add(field.getKey(), field.getValue());
        return copy;
    }

    /** Download tasks claimed so far (OilDrop/userFinishingTask), by task id. */
    @SuppressWarnings("unchecked")
    public static List<String> finishedTasks() {
        return (List<String>) StubServer.STATE.computeIfAbsent("adtask.finished", k -> new java.util.concurrent.CopyOnWriteArrayList<String>());
    }

    /** The first download task of data/adtask_tasks.json not claimed yet (with the given id, if one is given). */
    private static JsonObject openTask(String taskId) {
        for (JsonElement e : StubServer.data("adtask_tasks.json", JsonObject.class).getAsJsonArray("tasks")) {
            String id = e.getAsJsonObject().get("task_id").getAsString();
            if (!finishedTasks().contains(id) && (taskId == null || taskId.equals(id))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Usage analytics batches posted so far (gzip JSON bodies, unpacked), in order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> analyticsBatches() {
        return (List<JsonObject>) StubServer.STATE.computeIfAbsent("analytics.batches", k -> new ArrayList<JsonObject>());
    }

    private static Object storeBatch(StubServer.Request r) throws Exception {
        byte[] body = r.body;
        if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        JsonElement batch = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!batch.isJsonObject()) return "{\"code\":1,\"msg\":\"not a batch\"}";
        analyticsBatches().add(batch.getAsJsonObject());
        return "{\"code\":0}";
    }

    /** A plain solid PNG whose colour follows the file name, so different slots look different. */
    static byte[] placeholderPng(String path) throws Exception {
        return StubServer.png(96, 64, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
    }
}
