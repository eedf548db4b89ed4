/*
 * Reply model for CommunityApi's bind calls; it adds to BaseResponse a TokenData holding the
 * access token, the refresh token and expire.
 */
package login.data;

import app.ad.model.BaseResponse;

public class TokenResponse extends BaseResponse {

    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    public static class TokenData {

        private String ac_token;

        /**
         * This is a primitive long, so a missing expire reads as 0 rather than null as it would in
         * LoginResponse.
         */
        private long expire;

        private String rf_token;

        public String getAc_token() {
            return ac_token;
        }

        public long getExpire() {
            return expire;
        }

        public String getRf_token() {
            return rf_token;
        }

        public void setAc_token(String ac_token) {
            this.ac_token = ac_token;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public void setRf_token(String rf_token) {
            this.rf_token = rf_token;
        }
    }
}
