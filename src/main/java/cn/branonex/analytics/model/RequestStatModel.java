package cn.branonex.analytics.model;

import com.google.gson.annotations.Expose;

/**
 * One recorded HTTP request with the client's network at that time.
 */
public class RequestStatModel {
    public Long dbId;
    @Expose public HttpEntity http;
    @Expose public ClientInfoEntity client_info;

    public static class HttpEntity {
        @Expose public Long request_time;
        @Expose public String method;
        @Expose public Long post_length;
        @Expose public Long time;
        @Expose public String url;
        @Expose public Integer code;
        @Expose public Long body_length;
    }

    public static class ClientInfoEntity {
        @Expose public String network_type;
        @Expose public String network_sub_type;
        @Expose public String network_city_code;
        @Expose public String network_dns_ip;
        @Expose public String network_name;
    }
}
