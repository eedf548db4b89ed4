/*
 * Gson model of the icon response. Only data is exposed, through getData. IconData carries the
 * image url, the two links, the type checked by IconCallback and optional opt-out text.
 */
package app.operation.ad;

import com.google.gson.annotations.SerializedName;

public class IconResponse {
    @SerializedName(value = "msg")
    private String msg;
    @SerializedName(value = "data")
    private IconData data;
    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "message")
    private String message;

    public IconData getData() {
        return data;
    }

    /**
     * Some fields are public and some are read through getters. Both IconCallback and
     * OperationViewCallback read url, link and the public deeplink.
     */
    public static class IconData {
        @SerializedName(value = "promotion_name_text")
        public String promotionNameText;
        @SerializedName(value = "deeplink")
        public String deeplink;
        @SerializedName(value = "type")
        private String type;
        @SerializedName(value = "link")
        private String link;
        @SerializedName(value = "lifetime")
        public String lifetime;
        @SerializedName(value = "id")
        public String id;
        @SerializedName(value = "version")
        public String version;
        @SerializedName(value = "url")
        private String url;

        public String getLink() {
            return link;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
