/*
 * Queries the password-free setting from the wallet server. getUrl builds the query_passfree path
 * on the base host, the request is typed 1 with code 520, and buildParams returns null, so this
 * class adds no body parameters of its own.
 */
package e.e.wallet.request;

import android.content.Context;

import java.util.List;

import app.pay.core.net.base.PayRequestBase;
import app.util.AppUtils;

public class PassfreeQueryRequest extends PayRequestBase {
    public PassfreeQueryRequest(Context context) {
        super(context);
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        return AppUtils.appendCheckedStrings(this.context, builder, "https://wallet.example", "/_u/wireless/query_passfree/");
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestType() {
        return 1;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestCode() {
        return 520;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public List buildParams() {
        return null;
    }
}
