package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Web pages the app's in-app browser opens: the earn tab's online-task page (its tasks from
 * data/web_pages.json, with the number of times it was served) and a page on a trusted host whose
 * links call each JS bridge action through the page's bridge interface, and follow in-app and
 * system links (deep links, tel, mailto); the upload a page's picked image goes to; the add-car task's page, whose
 * link opens the app's add-car page.
 */
public final class WebEndpoints {

    public static final String VISITS = "web.earn.visits";

    public static void register() {
        StubServer.route("wap.example", "buy/online-task/index.html", req -> earnPage());
        StubServer.route("portal-one.example", "bridge/index.html", req -> bridgePage());
        StubServer.route("file.alpha.example", "upload", WebEndpoints::upload);
        StubServer.route("wap.example", "task/add-car.html", req -> addCarPage());
    }

    /** The add-car task's page (its link for a user with no car): its words and cash from data/rewards_welfare.json, and the app's add-car link. */
    private static String addCarPage() {
        JsonObject task = RewardEndpoints.task("add_car");
        JsonObject show = task.getAsJsonObject("show");
        return "<html><head><meta charset=\"utf-8\"><title>" + task.get("title").getAsString() + "</title></head><body><h1>"
                + show.get("title").getAsString() + "</h1><p>" + show.get("task").getAsString() + "，可领" + task.get("cash").getAsString()
                + "元</p><a href=\"autopaiwz://garage/add\">" + show.getAsJsonObject("button").get("txt").getAsString() + "</a></body></html>";
    }

    public static final String UPLOADS = "web.uploads";

    /** A page's picked image (multipart part "file"): kept by its file name, answered with the URL it is kept under. */
    private static JsonObject upload(StubServer.Request req) {
        String body = new String(req.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]+)\"").matcher(body);
        JsonObject reply = new JsonObject();
        if (!m.find()) {
            reply.addProperty("code", 1);
            reply.addProperty("message", "no file");
            return reply;
        }
        @SuppressWarnings("unchecked")
        java.util.Map<String, Integer> uploads = (java.util.Map<String, Integer>) StubServer.STATE.computeIfAbsent(UPLOADS, k -> new java.util.concurrent.ConcurrentHashMap<String, Integer>());
        String url = "https://file.alpha.example/files/" + (uploads.size() + 1) + "/" + m.group(1);
        uploads.put(url, req.body.length);
        JsonObject data = new JsonObject();
        data.addProperty("file", url);
        reply.addProperty("code", 0);
        reply.addProperty("message", "");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject pages() {
        return StubServer.data("web_pages.json", JsonObject.class);
    }

    private static String earnPage() {
        int visits = ((AtomicInteger) StubServer.STATE.computeIfAbsent(VISITS, k -> new AtomicInteger())).incrementAndGet();
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>赚钱</title></head><body><h1>在线任务</h1><ul>");
        for (JsonElement e : pages().getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            html.append("<li>").append(task.get("title").getAsString()).append(" +").append(task.get("reward").getAsInt()).append("</li>");
        }
        return html.append("</ul><p id=\"visits\">").append(visits).append("</p></body></html>").toString();
    }

    private static String bridgePage() {
        JsonArray actions = pages().getAsJsonArray("bridgeActions");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>bridge</title><script>"
                + "function call(a,i){window['__MCL_CALLBACK_cb'+i]=function(r){document.getElementById('r'+i).textContent=JSON.stringify(r);};"
                + "__CLMessageCenter.postMessage('dratetiaJSBridge://'+a+'#cb'+i);}</script></head><body><ul>");
        for (int i = 0; i < actions.size(); i++) {
            String action = actions.get(i).getAsString();
            html.append("<li><a href=\"javascript:call('").append(action).append("',").append(i).append(")\">")
                    .append(action).append("</a> <span id=\"r").append(i).append("\"></span></li>");
        }
        html.append("</ul><ul>");
        for (JsonElement link : pages().getAsJsonArray("links")) {
            html.append("<li><a href=\"").append(link.getAsString()).append("\">").append(link.getAsString()).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
