/*
 * Reply model for getSmsCaptcha. It declares its own code and msg because it doesn't extend
 * BaseResponse. CaptchaData carries a captcha URL, an api_ticket and get_captcha_interval.
 */
package login.data;

public class SmsCaptchaResponse {
    private int code;
    private CaptchaData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public CaptchaData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CaptchaData data) {
        this.data = data;
    }

    public static class CaptchaData {
        private String captcha_url;
        /**
         * This is an int, so a reply without this key leaves it at 0; its unit is whatever the
         * server sends.
         */
        private int get_captcha_interval;

        private String api_ticket;

        public String getCaptcha_url() {
            return captcha_url;
        }

        public int getGet_captcha_interval() {
            return get_captcha_interval;
        }

        public String getApi_ticket() {
            return api_ticket;
        }

        public void setCaptcha_url(String captcha_url) {
            this.captcha_url = captcha_url;
        }

        public void setGet_captcha_interval(int get_captcha_interval) {
            this.get_captcha_interval = get_captcha_interval;
        }
    }

}
