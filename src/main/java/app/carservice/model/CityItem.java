package app.carservice.model;

import java.util.List;

/** One day of the remote take-car time table: the date and its free time slots. */
public class CityItem {
    private String date;
    private List<String> time;

    public String getDate() {
        return date;
    }

    public List<String> getTime() {
        return time;
    }
}
