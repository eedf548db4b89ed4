/*
 * Stand-in for the Baidu wallet SDK's transfer-receipt request (not served): whether a received
 * transfer was collected, its amount and the error text's resource name.
 */
package com.baidu.personal.datamodel;

import app.base.core.request.BaseRequest;

public class TransfRecvRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    public boolean isGatheringSuccess;
    public String recvAmount;
    public String errMsg;
}
