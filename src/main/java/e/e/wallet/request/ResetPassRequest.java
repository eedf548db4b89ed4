/*
 * Resets the password with full card verification. The cached BindCardRequest's card fields are
 * combined with a password block built from the cached PagedRequest: order id, encrypted query
 * key, hash, wrapped seed and getpwProxy value. Unlike the card-repair request, the block here is
 * added on every build. Both objects are read from RequestCache in the constructor, and the body
 * is sent in UTF-8 under request code 260.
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

public class ResetPassRequest
  extends PayRequestBase
{
  public BindCardRequest bindCardRequest = null;
  public PagedRequest pwdRequest = null;
  
  public ResetPassRequest(Context paramContext)
  {
    super(paramContext);
    this.bindCardRequest = ((BindCardRequest)RequestCache.getInstance().get("key_bind_card_request"));
    this.pwdRequest = ((PagedRequest)RequestCache.getInstance().get("key_pwd_request"));
  }
  
  @Override
  public List buildParams()
  {
    ArrayList localArrayList = new ArrayList();
    // Order of entries: the seven card fields, the five password-block entries, valid date and
    // cvv, then the optional display name and SMS code.
    localArrayList.add(new HttpParam("", ParamUtil.format("card_no", this.bindCardRequest.cardNo)));
    localArrayList.add(new HttpParam("", ""));
    localArrayList.add(new HttpParam("", this.bindCardRequest.cardPass));
    localArrayList.add(new HttpParam("", ""));
    localArrayList.add(new HttpParam("", ParamUtil.format("identity_code", this.bindCardRequest.identityCode)));
    localArrayList.add(new HttpParam("", ParamUtil.format("phone_number", this.bindCardRequest.phoneNumber)));
    localArrayList.add(new HttpParam("", this.bindCardRequest.verifyCode));
    // Same steps as the other password requests: encryptField on the order id, a fresh key that
    // encrypts queryKey, then encryptProxy on the order id and again on the key.
    Object localObject = ApiClient.encryptField(this.pwdRequest.orderId);
    String str2 = ApiClient.newKey();
    String str1 = ApiClient.encryptWithKey(this.pwdRequest.queryKey, str2);
    localObject = SafePay.getInstance().encryptProxy((String)localObject);
    localArrayList.add(new HttpParam("", (String)localObject));
    localArrayList.add(new HttpParam("", str1));
    localArrayList.add(new HttpParam("", ApiClient.hashField(this.pwdRequest.queryKey)));
    localObject = SafePay.getInstance().encryptProxy(str2);
    localArrayList.add(new HttpParam("", (String)localObject));
    // The getpwProxy value is read from SafePay at build time, after the seed.
    localArrayList.add(new HttpParam("", SafePay.getInstance().getpwProxy()));
    localArrayList.add(new HttpParam("", ParamUtil.format("valid_date", this.bindCardRequest.cardTail)));
    localArrayList.add(new HttpParam("", ParamUtil.format("", this.bindCardRequest.cvv)));
    // Fourteen entries are always present; display name and SMS code, each added only when
    // non-empty, bring the total to at most 16.
    if (!TextUtils.isEmpty(this.bindCardRequest.getDisplayName())) {
      localArrayList.add(new HttpParam("", this.bindCardRequest.getDisplayName()));
    }
    if (!TextUtils.isEmpty(this.bindCardRequest.smsCode)) {
      localArrayList.add(new HttpParam("", this.bindCardRequest.smsCode));
    }
    return localArrayList;
  }
  
  @Override
  public String getCharset()
  {
    return "UTF-8";
  }
  
  @Override
  public int getRequestCode()
  {
    return 260;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    return AppUtils.appendCheckedStrings(this.context, localStringBuilder, "https://www.wallet.example", "/_u/wireless/reset_pass");
  }
}
