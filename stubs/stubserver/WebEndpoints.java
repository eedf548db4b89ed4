package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Web pages the app's in-app browser opens: the earn tab's online-task page (its tasks from
 * data/web_pages.json, with the number of times it was served) and a page on a trusted host whose
 * links call each JS bridge action through the page's bridge interface, and follow in-app and
 * system links (deep links, tel, mailto); the upload a page's picked image goes to; the add-car task's page, whose
 * link opens the app's add-car page; and each picture and page on the image, page and help hosts that the data
 * files name (a plain placeholder picture; a plain page titled by the ad, task, icon or row that names it), among them
 * the pages the app's own code and strings open (web_pages.json's "pages", each titled by the link, row or page that opens it).
 */
public final class WebEndpoints {

    public static final String VISITS = "web.earn.visits";

    public static void register() {
        // first, so that the pages below keep their own handlers
        for (String file : NAMING) named(StubServer.data(file, JsonElement.class), null, new ArrayList<>());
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

    /** An address on the image, page and help hosts or the app's own page hosts, its host and its path (the query is no part of a route). */
    private static final Pattern NAMED = Pattern.compile("https?://((?:img|images|wap|help|h5\\.app|terms|service|links?|wallet-help|short|app|web)\\.example)/([^?#]*)");
    /** The data files that name such addresses (of two that name one, the later titles it); web_pages.json names the pages the app's code opens. */
    private static final String[] NAMING = {"adspay_ads.json", "rewards_welfare.json", "wallet_seed.json", "carservice.json", "share2_coupons.json", "violation_cars.json", "web_pages.json"};

    /**
     * Routes each address the element names on those hosts: a picture as a placeholder, a page titled by the
     * labels of the entries that hold it, outermost first. The order rows' detail page is WalletEndpoints'.
     */
    private static void named(JsonElement e, String key, List<String> labels) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) named(item, null, labels);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String label = label(o);
            // an entry without one whose key is a word (the icon the app asks for as 年检) is named by its key
            if (label == null && key != null && !key.matches("\\d+")
                    && o.entrySet().stream().anyMatch(f -> f.getValue().isJsonPrimitive() && NAMED.matcher(f.getValue().getAsString()).lookingAt())) label = key;
            List<String> inner = new ArrayList<>(labels);
            if (label != null && !inner.contains(label)) inner.add(label);
            for (Map.Entry<String, JsonElement> f : o.entrySet()) named(f.getValue(), f.getKey(), inner);
        } else if (e.isJsonPrimitive()) {
            Matcher m = NAMED.matcher(e.getAsString());
            if (!m.lookingAt() || e.getAsString().startsWith(WalletEndpoints.DETAIL_PAGE)) return;
            String path = m.group(2);
            if (path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                StubServer.route(m.group(1), path, r -> AdEndpoints.placeholderPng(r.path));
                return;
            }
            String title = labels.isEmpty() ? ("help.example".equals(m.group(1)) ? "帮助中心" : "活动") : labels.get(0);
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + (labels.isEmpty() ? title : String.join(" · ", labels)) + "</h1></body></html>";
            StubServer.route(m.group(1), path, r -> html);
        }
    }

    /** An entry's own title or name (words only), its detail's, or the name an entrance icon's float shows under it. */
    private static String label(JsonObject o) {
        for (String k : new String[]{"title", "name"}) {
            if (o.has(k) && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isBlank()) return o.get(k).getAsString().replaceAll("<[^>]*>", "");
        }
        if (o.has("detail") && o.get("detail").isJsonObject()) return label(o.getAsJsonObject("detail"));
        // an entrance icon of type 1 (a float) shows this name under it; a dialog's (type 2) is its opt-out, no name
        JsonElement type = o.get("type"), name = o.get("promotion_name_text");
        return name != null && type != null && "1".equals(type.getAsString()) && !name.getAsString().isEmpty() ? name.getAsString() : null;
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
