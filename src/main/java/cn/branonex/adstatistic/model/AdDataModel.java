package cn.branonex.adstatistic.model;

import com.google.gson.JsonObject;

import java.util.List;

/** The ad ids to count per day since install: allConfig lists the days, each with its keys. */
public class AdDataModel {
    private Integer day;
    private JsonObject keys;
    private List<AdDataModel> allConfig;

    public Integer getDay() {
        return day;
    }

    public JsonObject getKeys() {
        return keys;
    }

    public List<AdDataModel> getAllConfig() {
        return allConfig;
    }
}
