/*
 * A Serializable BaseRequest subtype with no members of its own; WithdrawRequest reads one from
 * RequestCache under "request_id_withdraw".
 */
package app.withdraw.model;

import app.base.core.request.BaseRequest;

import java.io.Serializable;

public class WithdrawRecord extends BaseRequest implements Serializable {

    private static final long serialVersionUID = 7746294089503922286L;

}
