/*
 * Sends a password-free setting change to the set_passfree path as a type 1 request with code 521.
 * buildParams always begins with two fixed parameters and can then add encrypted items, using a
 * per-request key from ApiClient.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.net.base.PayRequestBase;
import app.pay.core.security.crypto.ApiClient;
import app.pay.http.param.HttpParam;
import app.util.AppUtils;

public class PassfreeSetRequest extends PayRequestBase {
    public PassfreeSetRequest(Context context) {
        super(context);
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        return AppUtils.appendCheckedStrings(this.context, builder, "https://wallet.example", "/_u/wireless/set_passfree/");
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestType() {
        return 1;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestCode() {
        return 521;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public List buildParams() {
        // The two fixed parameters always go in first; the guarded block below adds encrypted
        // items only when its check passes.
        ArrayList params = new ArrayList();
        params.add(new HttpParam("", null));
        params.add(new HttpParam("", null));
        if(!TextUtils.isEmpty(null)) {
            // A fresh key from ApiClient.createKey encrypts the value. The key is then wrapped by
            // encryptProxy and added as a named item, so the server receives both the ciphertext
            // and the protected key.
            String key = ApiClient.createKey();
            params.add(new HttpParam("", ApiClient.encrypt(null, key)));
            AppUtils.addNamedItem("", SafePay.getInstance().encryptProxy(key), params);
        }
        return params;
    }
}
