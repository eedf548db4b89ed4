/*
 * Holds a switch read from the privatecar key and a tip text from tipscontent. The nested content
 * pairs an int open flag with a text, and the class does not interpret the flag.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class SwitchInfo {

    /**
     * Stays null when privatecar is absent, so callers must check it before reading isOpen.
     */
    @SerializedName("privatecar")
    private SwitchContent switcher;


    @SerializedName("tipscontent")
    private String tips;


    public static class SwitchContent {
        /**
         * An int taken from is_open rather than a boolean, so callers decide which values count as
         * open.
         */
        @SerializedName("is_open")
        private int isOpen;
        private String content;

        public String getContent() {
            return content;
        }

        public int getIsOpen() {
            return isOpen;
        }


        public void setContent(String content) {
            this.content = content;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }
    }


    public SwitchContent getSwitcher() {
        return switcher;
    }

    public String getTips() {
        return tips;
    }

    public void setSwitcher(SwitchContent switcher) {
        this.switcher = switcher;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
