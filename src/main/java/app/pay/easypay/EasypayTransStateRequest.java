package app.pay.easypay;

import app.base.core.request.BaseRequest;

import java.io.Serializable;

public class EasypayTransStateRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 7544071473932477587L;
    /**
     * Each instance starts with this API method name. orderNo is left for the caller to set.
     */
    public String requestMethod = "get_easypay_trans_state_android";
    public String orderNo;
    /** Kept in RequestCache across the polls of one payment. */
    public boolean keepInCache;
}
