/*
 * Holds one integer read from the udesk_icon key; the class does not interpret its value.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class UdeskConfig {
    @SerializedName("udesk_icon")
    private int udeskIcon;

    public int getUdeskIcon() {
        return udeskIcon;
    }

    public void setUdeskIcon(int udeskIcon) {
        this.udeskIcon = udeskIcon;
    }
}
