/*
 * Holds a code with its creation time, lifetime and status text, mapping status_desc through Gson.
 * Nothing here computes whether the code has expired; callers must combine createTime and expireIn
 * themselves.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class ExpiringCode {
    private String code;
    /**
     * Stored as an int, so any value beyond the int range cannot be held.
     */
    private int createTime;
    private int expireIn;
    private String status;
    @SerializedName("status_desc")
    private String statusDesc;

    public String getCode() {
        return code;
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }
}
