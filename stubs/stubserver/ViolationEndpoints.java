package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Violations: the query for one plate (ViolationQueryApi partner/querysimple) answers the plate's
 * violations from data/violation_seed.json (none for an unknown plate); "has_new" counts those not
 * seen by an earlier query of the plate. Also the car guardian card (PlatformApi CarDefense/*) for
 * the queried car and the new-violation report (Gas/ReportViolation), kept per plate; a device's privacy consent
 * (DeVicePrivacy/addPrivacyData), kept per device. Driving
 * restriction (PlatformApi TrafficRestriction/*): car types, cities, a week's restricted tail digits
 * per city (TrafficRules) with the signed-in user's garage cars restricted each day and the day's
 * rules, and the user's reminder city and switch kept in STATE. The card shows the car's picture
 * (served here) with the plate's box and, for a car with violations, their mark with the finger guide.
 */
public final class ViolationEndpoints {

    private static final String QUERY = "api-query.beta.example";
    private static final String PLATFORM = "splatform.alpha.example";
    public static final String SEEN = "violation.seen";
    public static final String REPORTED = "violation.reported";
    /** A device's privacy consent, by its openUDID. */
    public static final String PRIVACY = "privacy.agreed";

    static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** The seeded violations of a plate, an empty array when it has none. */
    public static JsonArray violationsOf(String plate) {
        JsonObject all = StubServer.data("violation_seed.json", JsonObject.class).getAsJsonObject("violations");
        JsonElement list = plate == null ? null : all.get(plate);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    @SuppressWarnings("unchecked")
    static Set<String> seen(String plate) {
        Map<String, Set<String>> seen = (Map<String, Set<String>>) StubServer.STATE.computeIfAbsent(SEEN, k -> new LinkedHashMap<String, Set<String>>());
        return seen.computeIfAbsent(plate, k -> new LinkedHashSet<>());
    }

    public static final String PUSH = "traffic.push";
    private static final String PICTURES = "img.example";
    private static final String CAR_PICTURE = "guardian/car.png";
    private static final String MARK_PICTURE = "guardian/violation.png";

    /** A served picture as the card names it: url, width, height. */
    static JsonObject picture(String path, int width, int height) {
        JsonObject image = new JsonObject();
        image.addProperty("url", "https://" + PICTURES + "/" + path);
        image.addProperty("width", width);
        image.addProperty("height", height);
        return image;
    }

    public static void register() {
        nearby();
        StubServer.route(PLATFORM, "TrafficRestriction/getcartype", r -> {
            JsonObject all = TrafficRules.data();
            JsonObject data = new JsonObject();
            data.add("car_type", all.get("car_types"));
            data.add("default_car_type_id", all.get("default_car_type_id"));
            return result(0, "", data);
        });
        StubServer.route(PLATFORM, "TrafficRestriction/getCityList", r -> {
            JsonArray cities = new JsonArray();
            for (JsonElement c : TrafficRules.data().getAsJsonArray("cities")) {
                JsonObject city = new JsonObject();
                city.add("city_code", c.getAsJsonObject().get("city_code"));
                city.add("city_name", c.getAsJsonObject().get("city_name"));
                city.add("extra", c.getAsJsonObject().get("extra"));
                cities.add(city);
            }
            return result(0, "", cities);
        });
        StubServer.route(PLATFORM, "TrafficRestriction/setPushInfo", r -> {
            JsonObject push = new JsonObject();
            push.addProperty("status", r.param("status"));
            push.addProperty("city_code", r.param("city_code"));
            StubServer.STATE.put(PUSH, push);
            return result(0, "", null);
        });
        StubServer.route(PLATFORM, "TrafficRestriction/pushInfo", r -> {
            JsonObject push = (JsonObject) StubServer.STATE.get(PUSH);
            if (push == null || !"1".equals(push.get("status").getAsString())) return result(0, "", null);
            JsonObject city = TrafficRules.city(push.get("city_code").getAsString());
            JsonObject info = new JsonObject();
            info.add("city_code", push.get("city_code"));
            info.add("city_name", city == null ? null : city.get("city_name"));
            return result(0, "", info);
        });
        StubServer.route(PLATFORM, "TrafficRestriction/getInfo", r -> {
            String cityCode = r.param("city_code");
            if (TrafficRules.city(cityCode) == null) return result(1, "该城市暂无限行信息", null);
            java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai"));
            JsonArray rules = new JsonArray();
            for (int i = 0; i < 7; i++) {
                java.time.LocalDate day = today.plusDays(i);
                JsonObject rule = new JsonObject();
                rule.addProperty("date", day.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd EEE", java.util.Locale.CHINA)));
                String tails = TrafficRules.restrictedTails(cityCode, r.param("car_type"), day);
                rule.addProperty("number", tails.isEmpty() ? "不限行" : tails);
                // the signed-in user's garage cars that may not drive that day
                java.util.StringJoiner plates = new java.util.StringJoiner(" ");
                for (Map<String, Object> car : CarEndpoints.garage(LoginEndpoints.user(r))) {
                    String plate = String.valueOf(car.get("carno"));
                    if (TrafficRules.restricted(plate, cityCode, r.param("car_type"), day)) plates.add(plate);
                }
                rule.addProperty("car_no", plates.toString());
                rules.add(rule);
            }
            JsonObject data = new JsonObject();
            JsonObject detail = new JsonObject();
            // the day's rules: its restricted tails, then the city's time and area
            JsonArray ruleList = new JsonArray();
            JsonObject tails = new JsonObject();
            tails.addProperty("title", "今日限行尾号");
            JsonArray tailLine = new JsonArray();
            tailLine.add(rules.get(0).getAsJsonObject().get("number"));
            tails.add("content", tailLine);
            ruleList.add(tails);
            ruleList.addAll(TrafficRules.city(cityCode).getAsJsonArray("rules"));
            detail.add("rule_list", ruleList);
            data.add("detail_info", detail);
            data.add("rule_info", rules);
            return result(0, "", data);
        });
        StubServer.route(QUERY, "partner/querysimple", r -> {
            String plate = r.param("carno");
            if (plate == null || plate.isEmpty() || r.param("cartype") == null) {
                return result(1, "车牌号不能为空", null);
            }
            JsonArray list = violationsOf(plate);
            Set<String> seen = seen(plate);
            int fresh = 0;
            for (JsonElement e : list) {
                if (seen.add(e.getAsJsonObject().get("id").getAsString())) fresh++;
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            data.addProperty("has_new", String.valueOf(fresh));
            // "total" is the count-only answer for violations that come without their items (the
            // home tab then shows the count with nothing to open); every violation here is listed.
            return result(0, "", data);
        });
        StubServer.route(PLATFORM, "Gas/ReportViolation", r -> {
            StubServer.STATE.put(REPORTED + "." + r.param("carno"), r.param("violation_num"));
            return result(0, "", null);
        });
        // the privacy consent at start (DeVicePrivacy/addPrivacyData): the device that agreed, its app version and when
        StubServer.route(PLATFORM, "DeVicePrivacy/addPrivacyData", r -> {
            Map<String, Object> consent = new LinkedHashMap<>();
            consent.put("appVersion", r.param("appVersion"));
            consent.put("time", System.currentTimeMillis());
            StubServer.STATE.put(PRIVACY + "." + r.param("openUDID"), consent);
            return result(0, "", null);
        });
        StubServer.route(PLATFORM, "CarDefense/AppIndex", r -> {
            String plate = r.param("carno");
            JsonObject card = new JsonObject();
            card.addProperty("enabled", plate == null || plate.isEmpty() ? 0 : 1);
            JsonObject carData = new JsonObject();
            carData.addProperty("car_number", plate);
            // the car's picture (640x320) with its plate box: left,top / right,top / right,bottom / left,bottom
            carData.add("car_image", picture(CAR_PICTURE, 640, 320));
            JsonArray plateBox = new JsonArray();
            for (String corner : new String[]{"250,230", "390,230", "390,270", "250,270"}) plateBox.add(corner);
            carData.add("plate_number_position", plateBox);
            // the plate's colours: 3 green for a new-energy (8-character) plate, 1 blue otherwise
            JsonObject plateConfig = new JsonObject();
            plateConfig.addProperty("type", plate != null && plate.length() == 8 ? 3 : 1);
            carData.add("plate_number_config", plateConfig);
            card.add("car_data", carData);
            // a car with unhandled violations gets their mark over the picture, with the finger guide
            JsonArray images = new JsonArray();
            if (violationsOf(plate).size() > 0) {
                JsonObject mark = new JsonObject();
                mark.add("image", picture(MARK_PICTURE, 120, 60));
                JsonArray position = new JsonArray();
                position.add(480);
                position.add(20);
                mark.add("position", position);
                mark.addProperty("image_opacity", 100);
                mark.addProperty("is_show_finger_guide", 1);
                images.add(mark);
            }
            card.add("images", images);
            return result(0, "", card);
        });
        // the card's pictures, plain solid placeholders: the car pale grey, the violation mark red
        StubServer.route(PICTURES, CAR_PICTURE, r -> StubServer.png(640, 320, 0xCFD8DC));
        StubServer.route(PICTURES, MARK_PICTURE, r -> StubServer.png(120, 60, 0xE53935));
        StubServer.route(PLATFORM, "CarDefenseInteractive/getLastInteractiveInfo", r -> {
            JsonObject msg = new JsonObject();
            int count = 0;
            for (Object k : StubServer.STATE.keySet()) if (k.toString().startsWith(REPORTED + ".")) count++;
            msg.addProperty("title", count == 0 ? "" : "已上报" + count + "辆车的违章");
            msg.addProperty("last_get_time", System.currentTimeMillis() / 1000);
            return result(0, "", msg);
        });
    }

    /**
     * Nearby violation hot spots (ChaweizhangApi dataif): the spots of data/nearby_hotspots.json of
     * the asked kind ("action") within its radius of lng/lat, nearest first, paged by start/limit.
     */
    static void nearby() {
        StubServer.route("query.beta.example", "dataif", r -> {
            double lng, lat;
            try {
                lng = Double.parseDouble(r.param("lng"));
                lat = Double.parseDouble(r.param("lat"));
            } catch (RuntimeException e) {
                return result(1, "定位失败", null);
            }
            JsonObject all = StubServer.data("nearby_hotspots.json", JsonObject.class);
            double radius = all.get("radius_m").getAsDouble();
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : all.getAsJsonArray("spots")) {
                JsonObject spot = e.getAsJsonObject().deepCopy();
                if (!spot.remove("action").getAsString().equals(r.param("action"))) continue;
                double d = meters(lat, lng, spot.get("lat").getAsDouble(), spot.get("lng").getAsDouble());
                if (d <= radius) {
                    spot.addProperty("distance", d);
                    found.add(spot);
                }
            }
            found.sort(java.util.Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            int start = r.param("start") == null ? 0 : Integer.parseInt(r.param("start"));
            int limit = r.param("limit") == null ? found.size() : Integer.parseInt(r.param("limit"));
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(found.size(), start + limit); i++) {
                found.get(i).remove("distance");
                page.add(found.get(i));
            }
            return result(0, "", page);
        });
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
