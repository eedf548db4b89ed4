/*
 * Urgent-handling details read through Gson: a default switch state from switch_open, a message
 * from title_message, a fee from urgent_service_money, and two further strings. The switch state
 * is an int and the fee is text, so callers interpret and parse them.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class UrgentInfo {
    @SerializedName("switch_open")
    private int defaultOpenState;
    @SerializedName("title_message")
    private String message;

    /**
     * A string read under its own name, separate from the int defaultOpenState.
     */
    private String open;

    private String title;

    @SerializedName("urgent_service_money")
    private String urgentServiceMoney;

    public int getDefaultOpenState() {
        return defaultOpenState;
    }

    public String getMessage() {
        return message;
    }

    public String getOpen() {
        return open;
    }

    public String getTitle() {
        return title;
    }

    public String getUrgentServiceMoney() {
        return urgentServiceMoney;
    }

    public void setDefaultOpenState(int defaultOpenState) {
        this.defaultOpenState = defaultOpenState;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrgentServiceMoney(String urgentServiceMoney) {
        this.urgentServiceMoney = urgentServiceMoney;
    }
}
