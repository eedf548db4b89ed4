package app.wallet.base.common.beans;

import app.base.core.request.BaseRequest;

/** A transfer to another account, kept under "request_id_transfer" while it is paid. */
public class TransferRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
}
