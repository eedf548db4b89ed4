/*
 * Supplies withdraw-request settings to PayRequestBase: a URL built by AppUtils from a base and a
 * path, request type 3 and the "gbk" charset. buildParams looks up a WithdrawRecord in
 * RequestCache under "request_id_withdraw" but returns null whether or not one is found.
 */
package app.withdraw2;

import android.content.Context;
import android.text.TextUtils;

import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.util.AppUtils;
import app.withdraw.model.WithdrawRecord;

import java.util.List;

public class WithdrawRequest extends PayRequestBase {

    /**
     * 初始化
     * 
     * @param context
     *            上下文
     */
    public WithdrawRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder();
        return AppUtils.appendCheckedStrings(context, sb, "https://www.wallet.example", "/_u/wireless/balance/withdraw_application");
    }

    @Override
    public int getRequestType() {
        return 3;
    }

    @Override
    public String getCharset() {
        return "gbk";
    }

    @Override
    public List buildParams() {
        WithdrawRecord record = (WithdrawRecord)RequestCache.getInstance()
                .get("request_id_withdraw");
        if (record != null) {
        	TextUtils.isEmpty(null);
        }
        return null;
    }

}
