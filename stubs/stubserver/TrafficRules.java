package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** Driving restriction by city, day and plate tail digit, from data/violation_traffic.json. */
public final class TrafficRules {

    private TrafficRules() {}

    static JsonObject data() {
        return StubServer.data("violation_traffic.json", JsonObject.class);
    }

    static JsonObject city(String cityCode) {
        for (JsonElement c : data().getAsJsonArray("cities")) {
            if (c.getAsJsonObject().get("city_code").getAsString().equals(cityCode)) return c.getAsJsonObject();
        }
        return null;
    }

    /** The restricted tail digits of a city on a day ("" on weekends, for new-energy cars and unknown cities). */
    public static String restrictedTails(String cityCode, String carType, LocalDate day) {
        JsonObject city = city(cityCode);
        if (city == null || "2".equals(carType) || day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) return "";
        JsonElement tails = city.getAsJsonObject("weekday_tails").get(String.valueOf(day.getDayOfWeek().getValue()));
        return tails == null ? "" : tails.getAsString();
    }

    /** Whether a plate may not drive that day: its last digit is among the restricted tails. */
    public static boolean restricted(String plate, String cityCode, String carType, LocalDate day) {
        Character last = null;
        for (char ch : plate.toCharArray()) if (Character.isDigit(ch)) last = ch;
        String tails = restrictedTails(cityCode, carType, day);
        return last != null && !tails.isEmpty() && ("," + tails + ",").contains("," + last + ",");
    }
}
