/*
 * Models a popup response as a BaseResponse whose data part holds message texts, a prefix, a
 * button label and a button flag. Gson maps the annotated underscore keys onto camel-case fields,
 * while after_supplement and prefix are read under their own names. The uis list carries elements
 * of no fixed type, so readers must check each element's runtime type.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PopupResponse extends BaseResponse{

    private PopupData data;

    public PopupData getData() {
        return data;
    }

    public void setData(PopupData data) {
        this.data = data;
    }

    public static class PopupData {

        /**
         * Read under its field name as written, with no annotation, so its getter and setter keep
         * the underscore too.
         */
        private String after_supplement;
        @SerializedName("blink_message")
        private String blinkMessage;
        @SerializedName("button_click_text")
        private String buttonClickText;
        @SerializedName("popup_msg")
        private String popupMsg;
        private String prefix;
        /**
         * An int flag from button_show rather than a boolean; the class does not say which values
         * show the button.
         */
        @SerializedName("button_show")
        private int showButton;

        /**
         * Typed as Object, so Gson fills it with its generic JSON forms such as maps, lists,
         * strings and numbers rather than typed objects.
         */
        private ArrayList<Object> uis;

        public String getAfter_supplement() {
            return after_supplement;
        }

        public String getBlinkMessage() {
            return blinkMessage;
        }

        public String getButtonClickText() {
            return buttonClickText;
        }

        public String getPopupMsg() {
            return popupMsg;
        }

        public String getPrefix() {
            return prefix;
        }

        public int getShowButton() {
            return showButton;
        }

        public ArrayList<Object> getUis() {
            return uis;
        }

        public void setAfter_supplement(String after_supplement) {
            this.after_supplement = after_supplement;
        }

        public void setBlinkMessage(String blinkMessage) {
            this.blinkMessage = blinkMessage;
        }

        public void setButtonClickText(String buttonClickText) {
            this.buttonClickText = buttonClickText;
        }

        public void setPopupMsg(String popupMsg) {
            this.popupMsg = popupMsg;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public void setShowButton(int showButton) {
            this.showButton = showButton;
        }

        public void setUis(ArrayList<Object> uis) {
            this.uis = uis;
        }
    }
}
