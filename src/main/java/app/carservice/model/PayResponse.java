/*
 * Carries a payment response read by Gson: an access token from ac_token, a payMoney string, and a
 * PayInfo with the payment channels and a serial number. Values are stored and returned unchanged.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayResponse {
    @SerializedName("ac_token")
    private String acToken;
    /**
     * These fields have no SerializedName, so the JSON keys must be exactly payInfo and payMoney.
     */
    private PayInfo payInfo;
    private String payMoney;

    public String getAcToken() {
        return acToken;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setAcToken(String acToken) {
        this.acToken = acToken;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public static class PayInfo {
        private List<String> channels;
        @SerializedName("serial_number")
        private String serialNumber;

        /**
         * Returns the stored channel list itself, which may be null.
         */
        public List<String> getChannels() {
            return channels;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setChannels(List<String> channels) {
            this.channels = channels;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }
    }
}
