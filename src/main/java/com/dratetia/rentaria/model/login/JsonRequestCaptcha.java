package com.dratetia.rentaria.model.login;

/**
 * The answer to a captcha request: code 1 with data, 15001 when a picture captcha is asked for,
 * otherwise a message.
 */
public class JsonRequestCaptcha {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Seconds before another SMS may be asked for; 0 when none applies. */
        private int get_captcha_interval;
        private String api_ticket;
        private String captcha_url;

        public int getGet_captcha_interval() {
            return get_captcha_interval;
        }

        public String getApi_ticket() {
            return api_ticket;
        }

        public String getCaptcha_url() {
            return captcha_url;
        }
    }
}
