/*
 * Builds the card-repair request from the cached BindCardRequest's card fields: card number,
 * password, identity code, phone, verify code, valid date and cvv. When the cached PagedRequest
 * carries both an order id and a query key, an encrypted order and key block with a freshly
 * generated seed is inserted in the middle. Both cached objects are fetched in the constructor, so
 * their cache entries must be filled before construction. Parameters go out in UTF-8 under request
 * code 515.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;

import app.util.AppUtils;
import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.core.security.crypto.ApiClient;
import app.pay.http.param.HttpParam;
import app.pay.wallet.ParamUtil;
import app.pay.easypay.BindCardRequest;
import app.pay.easypay.PagedRequest;

import java.util.ArrayList;
import java.util.List;

public class CardRepairRequest
  extends PayRequestBase
{
  public BindCardRequest bindCardRequest = null;
  public PagedRequest pwdRequest = null;
  
  public CardRepairRequest(Context paramContext)
  {
    super(paramContext);
    this.bindCardRequest = ((BindCardRequest)RequestCache.getInstance().get("key_bind_card_request"));
    this.pwdRequest = ((PagedRequest)RequestCache.getInstance().get("key_pwd_request"));
  }
  
  @Override
  public List buildParams()
  {
    Object localObject = new ArrayList();
    ((List)localObject).add(new HttpParam("", ParamUtil.format("card_no", this.bindCardRequest.cardNo)));
    ((List)localObject).add(new HttpParam("", this.bindCardRequest.cardPass));
    ((List)localObject).add(new HttpParam("", ""));
    ((List)localObject).add(new HttpParam("", ParamUtil.format("identity_code", this.bindCardRequest.identityCode)));
    ((List)localObject).add(new HttpParam("", ParamUtil.format("phone_number", this.bindCardRequest.phoneNumber)));
    ((List)localObject).add(new HttpParam("", this.bindCardRequest.verifyCode));
    // The block is added only when pwdRequest exists and both orderId and queryKey are non-empty.
    // If either is empty, the list goes straight from the verify code to the valid-date entry.
    if ((this.pwdRequest != null) && (!TextUtils.isEmpty(this.pwdRequest.orderId)) && (!TextUtils.isEmpty(this.pwdRequest.queryKey)))
    {
      String str1 = ApiClient.encryptField(this.pwdRequest.orderId);
      // A new key is made on each build. It encrypts the query key and is then sent, wrapped by
      // SafePay encryptProxy, as the "seed" entry, so the seed always matches the key used just
      // before.
      String str2 = ApiClient.newKey();
      String str3 = ApiClient.encryptWithKey(this.pwdRequest.queryKey, str2);
      // The order id is encrypted in two layers: ApiClient.encryptField first, then encryptProxy
      // over that result.
      str1 = SafePay.getInstance().encryptProxy(str1);
      ((List)localObject).add(new HttpParam("", str1));
      ((List)localObject).add(new HttpParam("", str3));
      ((List)localObject).add(new HttpParam("", ApiClient.hashField(this.pwdRequest.queryKey)));
      // The query key is also sent as ApiClient.hashField output, beside its encrypted form.
      AppUtils.addNamedItem("seed", SafePay.getInstance().encryptProxy(str2), (List)localObject);
    }
    ((List)localObject).add(new HttpParam("", ParamUtil.format("valid_date", this.bindCardRequest.cardTail)));
    ((List)localObject).add(new HttpParam("", ParamUtil.format("", this.bindCardRequest.cvv)));
    // Display name and SMS code are added only when non-empty, so the list holds 8 to 14 entries.
    // For example, with no password block, no display name and no SMS code it holds 8.
    if (!TextUtils.isEmpty(this.bindCardRequest.getDisplayName())) {
      ((List)localObject).add(new HttpParam("", this.bindCardRequest.getDisplayName()));
    }
    if (!TextUtils.isEmpty(this.bindCardRequest.smsCode)) {
      ((List)localObject).add(new HttpParam("", this.bindCardRequest.smsCode));
    }
    return (List)localObject;
  }
  
  @Override
  public String getCharset()
  {
    // Unlike the SMS and pay-URL requests, this one declares a UTF-8 body charset.
    return "UTF-8";
  }
  
  @Override
  public int getRequestCode()
  {
    return 515;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    return AppUtils.appendCheckedStrings(this.context, localStringBuilder, "https://www.wallet.example", "/_u/wireless/card_repair");
  }
}
