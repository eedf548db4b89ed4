/*
 * Describes a card-number lookup request to the wallet server. getUrl joins the base host and the
 * card-bin query path through AppUtils, getRequestCode tags the request as 7, and buildParams
 * sends the card number only when one has been set.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.pay.core.net.base.PayRequestBase;
import app.pay.http.param.HttpParam;
import app.pay.wallet.ParamUtil;
import app.util.AppUtils;

public class CardBinQueryRequest extends PayRequestBase {
    public String cardNo;

    public CardBinQueryRequest(Context context) {
        super(context);
        // Starts empty rather than null, so buildParams sends no card field until a caller assigns
        // a number.
        this.cardNo = "";
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        return AppUtils.appendCheckedStrings(this.context, builder, "https://wallet.example",
                "/cashdesk/wireless/querycardbin/");
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public int getRequestCode() {
        return 7;
    }

    @Override // pay.core.base.common.request.PayRequestBase
    public List buildParams() {
        ArrayList arrayList = new ArrayList<>();
        // The card number goes through ParamUtil.encodeField under the name card_no; an empty
        // value leaves the list empty instead of null.
        if (!TextUtils.isEmpty(this.cardNo)) {
            arrayList.add(new HttpParam("", ParamUtil
                    .encodeField("card_no", this.cardNo)));
        }
        return arrayList;
    }
}
