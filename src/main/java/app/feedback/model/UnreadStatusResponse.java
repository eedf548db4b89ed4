/*
 * Response body for the unread check, adding to the BaseResponse fields a data object with one
 * string status.
 */
package app.feedback.model;

import com.google.gson.annotations.SerializedName;

public class UnreadStatusResponse extends BaseResponse {

    private UnreadStatusData data;

    public UnreadStatusData getData() {
        return data;
    }

    public void setData(UnreadStatusData data) {
        this.data = data;
    }

    public static class UnreadStatusData {
        /**
         * Maps the JSON key read_status onto this field, and the value stays a raw string rather
         * than a parsed boolean.
         */
        @SerializedName("read_status")
        private String hasUnread;

        public String getHasUnread() {
            return hasUnread;
        }

        public void setHasUnread(String hasUnread) {
            this.hasUnread = hasUnread;
        }
    }

}
