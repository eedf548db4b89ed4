package cn.branonex.analytics.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the usage log as it is uploaded (LogStore reads it from the log table).
 */
public class LogModel {
    public long id;
    @Expose @SerializedName("ctime") public long createTime;
    @Expose @SerializedName("os") public String osVersion;
    @Expose @SerializedName("av") public String appVersion;
    @Expose @SerializedName("ch") public String appChannel;
    @Expose @SerializedName("net") public String netWork;
    @Expose public String guid;
    @Expose public long uid;
    public int uploadStatus;
    public int uploadCount;
    @Expose @SerializedName("new") public int newInstall;
    @Expose public int newv;
    @Expose public int cold;
    @Expose public int login;
    @Expose @SerializedName("sdkv") public String sdkVersion;
    @Expose public String netd;
    public String pjson;
    @Expose public JsonElement p;
    @Expose @SerializedName("e") public String eventName;
}
