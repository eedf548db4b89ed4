// Stand-in for the GroMore (ByteDance mediation, msdk) SDK, which is not served: com.bytedance.msdk.api.AdError, a code and message.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
