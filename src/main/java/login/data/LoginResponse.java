/*
 * Reply model for the login-type calls in LoginApi and CommunityApi; it adds a LoginData payload
 * to BaseResponse's fields. The payload combines session tokens, uid and expiry with captcha_url,
 * api_ticket and oauth_pwd, and any of them may be absent.
 */
package login.data;

import app.ad.model.BaseResponse;

public class LoginResponse extends BaseResponse {

    /**
     * The field is public as well as exposed through getData and setData, so callers can write it
     * directly without the setter.
     */
    public LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

    public static class LoginData {

        private String captcha_url;
        private String api_ticket;

        private String oauth_pwd;

        private String uid;

        private String ac_token;

        /**
         * This is a boxed Long, unlike the long in TokenResponse, so getExpire returns null when
         * unset and unboxing it without a check throws NullPointerException.
         */
        private Long expire;

        private String rf_token;

        public String getAc_token() {
            return ac_token;
        }

        public String getApi_ticket() {
            return api_ticket;
        }

        public String getCaptcha_url() {
            return captcha_url;
        }

        public Long getExpire() {
            return expire;
        }

        public String getOauth_pwd() {
            return oauth_pwd;
        }

        public String getRf_token() {
            return rf_token;
        }

        public String getUid() {
            return uid;
        }

        public void setAc_token(String ac_token) {
            this.ac_token = ac_token;
        }

        public void setApi_ticket(String api_ticket) {
            this.api_ticket = api_ticket;
        }

        public void setCaptcha_url(String captcha_url) {
            this.captcha_url = captcha_url;
        }

        public void setExpire(Long expire) {
            this.expire = expire;
        }

        public void setOauth_pwd(String oauth_pwd) {
            this.oauth_pwd = oauth_pwd;
        }

        public void setRf_token(String rf_token) {
            this.rf_token = rf_token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

    }
}
