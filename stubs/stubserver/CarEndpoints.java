package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Garage (GarageApi Garage/add|edit|delete|getList): the cars a user added, kept in STATE per signed-in
 * account (LoginEndpoints.user); a car added is the car later listed, edited and deleted. Car brands, series and styles
 * (CarSeriesApi common/cartype, Common/GetStyleList) from data/violation_cars.json. The garage module
 * (garage.api.GarageApi, CarTypeApi) names hosts of its own for the same garage and car types; its list's start
 * counts from 1.
 */
public final class CarEndpoints {

    private static final String GARAGE = "ucapi.alpha.example";
    private static final String SERIES = "community.alpha.example";
    private static final String MODULE_GARAGE = "ucapi.example";
    private static final String MODULE_SERIES = "community.example";
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    static String user(StubServer.Request r) {
        return LoginEndpoints.user(r);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> garage(String user) {
        return (List<Map<String, Object>>) StubServer.STATE.computeIfAbsent("car.garage." + user, k -> new ArrayList<Map<String, Object>>());
    }

    static Map<String, Object> fill(Map<String, Object> car, StubServer.Request r) {
        for (String k : new String[]{"carno", "cartype", "model_id", "car_id", "car_name", "ecode", "vcode", "mileage"}) {
            car.put(k, r.param(k));
        }
        return car;
    }

    static Map<String, Object> find(String user, String id) {
        for (Map<String, Object> car : garage(user)) if (car.get("garageId").equals(id)) return car;
        return null;
    }

    static com.google.gson.JsonObject cars() {
        return StubServer.data("violation_cars.json", com.google.gson.JsonObject.class);
    }

    public static void register() {
        StubServer.Handler cartype = r -> {
            com.google.gson.JsonObject all = cars();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", all.get("brands"));
            data.put("server_updatetime", all.get("server_updatetime").getAsLong());
            return ViolationEndpoints.result(1, "", data);
        };
        StubServer.route(SERIES, "common/cartype", cartype);
        StubServer.route(MODULE_SERIES, "common/cartype", cartype);
        StubServer.route(SERIES, "Common/GetStyleList", r -> {
            String seriesId = r.param("dratetia_id");
            com.google.gson.JsonObject all = cars();
            com.google.gson.JsonElement styles = seriesId == null ? null : all.getAsJsonObject("styles").get(seriesId);
            if (styles == null) return ViolationEndpoints.result(0, "车系不存在", null);
            String name = null;
            for (com.google.gson.JsonElement b : all.getAsJsonArray("brands"))
                for (com.google.gson.JsonElement l : b.getAsJsonObject().getAsJsonArray("sub"))
                    for (com.google.gson.JsonElement se : l.getAsJsonObject().getAsJsonArray("sub"))
                        if (seriesId.equals(se.getAsJsonObject().get("category_id").getAsString()))
                            name = se.getAsJsonObject().get("category_name").getAsString();
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("name", name);
            list.put("style_list", styles);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return ViolationEndpoints.result(1, "", data);
        });
        for (String host : new String[]{GARAGE, MODULE_GARAGE}) {
        StubServer.route(host, "Garage/add", r -> {
            String plate = r.param("carno");
            if (plate == null || plate.isEmpty()) return ViolationEndpoints.result(1, "车牌号不能为空", null);
            List<Map<String, Object>> cars = garage(user(r));
            for (Map<String, Object> car : cars) {
                if (plate.equals(car.get("carno")) && String.valueOf(r.param("cartype")).equals(String.valueOf(car.get("cartype")))) {
                    return ViolationEndpoints.result(1001, "车辆已存在", car.get("garageId"));
                }
            }
            Map<String, Object> car = fill(new LinkedHashMap<>(), r);
            String id = String.valueOf(IDS.incrementAndGet());
            car.put("garageId", id);
            cars.add(car);
            return ViolationEndpoints.result(0, "", id);
        });
        StubServer.route(host, "Garage/edit", r -> {
            Map<String, Object> car = find(user(r), r.param("garageId"));
            if (car == null) return ViolationEndpoints.result(1, "车辆不存在", null);
            fill(car, r);
            return ViolationEndpoints.result(0, "", null);
        });
        StubServer.route(host, "Garage/delete", r -> {
            Map<String, Object> car = find(user(r), r.param("garageId"));
            if (car == null) return ViolationEndpoints.result(1, "车辆不存在", null);
            garage(user(r)).remove(car);
            return ViolationEndpoints.result(0, "", null);
        });
        StubServer.route(host, "Garage/getList", r -> {
            List<Map<String, Object>> cars = garage(user(r));
            int start = r.param("start") == null ? 0 : Math.max(0, Integer.parseInt(r.param("start")) - (host.equals(MODULE_GARAGE) ? 1 : 0));
            int limit = r.param("limit") == null ? cars.size() : Integer.parseInt(r.param("limit"));
            List<Map<String, Object>> page = new ArrayList<>(cars.subList(Math.min(start, cars.size()), Math.min(start + limit, cars.size())));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page);
            data.put("total", cars.size());
            return ViolationEndpoints.result(0, "", data);
        });
        }
    }
}
