/*
 * Plain holder for the captcha-login reply: a numeric code, a message, and an AuthData with tokens
 * and follow-up captcha details. It doesn't extend BaseResponse, so code and msg are declared
 * here, and msg has no setter.
 */
package login.data;

public class AuthResponse {

    private int code;

    private AuthData data;

    private String msg;

    public int getCode() {
        return code;
    }

    public AuthData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(AuthData data) {
        this.data = data;
    }

    public static class AuthData {

        /**
         * These names are snake case with no naming annotations, so a mapper that binds by field
         * name fills them only from JSON keys spelled exactly like this.
         */
        private String ac_token;
        /**
         * These are primitives, so a missing expire or secure_level reads as 0 and a missing
         * new_user reads as false.
         */
        private long expire;
        private boolean new_user;
        private String rf_token;
        private int secure_level;

        private String api_ticket;

        private String captcha_url;

        public String getAc_token() {
            return ac_token;
        }

        public long getExpire() {
            return expire;
        }

        public String getRf_token() {
            return rf_token;
        }

        public int getSecure_level() {
            return secure_level;
        }

        public boolean isNew_user() {
            return new_user;
        }

        public void setAc_token(String ac_token) {
            this.ac_token = ac_token;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setNew_user(boolean new_user) {
            this.new_user = new_user;
        }

        public void setRf_token(String rf_token) {
            this.rf_token = rf_token;
        }

        public void setSecure_level(int secure_level) {
            this.secure_level = secure_level;
        }

        public String getApi_ticket() {
            return api_ticket;
        }

        public void setApi_ticket(String api_ticket) {
            this.api_ticket = api_ticket;
        }

        public String getCaptcha_url() {
            return captcha_url;
        }

        public void setCaptcha_url(String captcha_url) {
            this.captcha_url = captcha_url;
        }
    }
}
