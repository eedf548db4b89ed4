/*
 * Wraps a list of regions and an update time, with Gson mapping the update_time key to updateTime.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataListResponse extends BaseResponse{
    /**
     * Null until set; an empty list and a missing list are therefore different states to callers.
     */
    private List<Region> data;
    @SerializedName("update_time")
    private long updateTime;

    public List<Region> getData() {
        return data;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setData(List<Region> data) {
        this.data = data;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
