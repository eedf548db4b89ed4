package app.pay.easypay;

import app.base.core.request.BaseRequest;

import java.io.Serializable;

public class EasypayTransStateRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 7544071473932477587L;
    /**
     * Each instance starts with this API method name. transNo is left for the caller to set.
     */
    public String apiMethod = "get_easypay_trans_state_android";
    public String transNo;
}
