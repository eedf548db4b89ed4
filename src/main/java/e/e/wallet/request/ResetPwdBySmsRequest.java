/*
 * Resets the password after SMS verification. It sends the card number, the same encrypted
 * password block as the other password requests (order id, query key, hash, wrapped seed,
 * getpwProxy value) and then the bind-card token. The result is always seven entries, under
 * request code 524. Both cached objects are read at construction.
 */
package e.e.wallet.request;

import android.content.Context;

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

public class ResetPwdBySmsRequest
  extends PayRequestBase
{
  public BindCardRequest bindCardRequest = null;
  public PagedRequest pwdRequest = null;
  
  public ResetPwdBySmsRequest(Context paramContext)
  {
    super(paramContext);
    this.bindCardRequest = ((BindCardRequest)RequestCache.getInstance().get("key_bind_card_request"));
    this.pwdRequest = ((PagedRequest)RequestCache.getInstance().get("key_pwd_request"));
  }
  
  @Override
  public List buildParams()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new HttpParam("", ParamUtil.format("card_no", this.bindCardRequest.cardNo)));
    // The order id is encrypted with encryptField here and gets its encryptProxy layer after the
    // key is made.
    Object localObject = ApiClient.encryptField(this.pwdRequest.orderId);
    // A fresh key per build; it encrypts queryKey and goes out wrapped as the fifth entry.
    String str2 = ApiClient.newKey();
    String str1 = ApiClient.encryptWithKey(this.pwdRequest.queryKey, str2);
    localObject = SafePay.getInstance().encryptProxy((String)localObject);
    localArrayList.add(new HttpParam("", (String)localObject));
    localArrayList.add(new HttpParam("", str1));
    localArrayList.add(new HttpParam("", ApiClient.hashField(this.pwdRequest.queryKey)));
    localObject = SafePay.getInstance().encryptProxy(str2);
    localArrayList.add(new HttpParam("", (String)localObject));
    localArrayList.add(new HttpParam("", SafePay.getInstance().getpwProxy()));
    // The token is added with no emptiness check, unlike the optional SMS code in the other
    // requests, so the list length never varies.
    localArrayList.add(new HttpParam("", this.bindCardRequest.token));
    return localArrayList;
  }
  
  @Override
  public String getCharset()
  {
    return "";
  }
  
  @Override
  public int getRequestCode()
  {
    return 524;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    return AppUtils.appendCheckedStrings(this.context, localStringBuilder, "https://www.wallet.example", "/cashdesk/wireless/reset_pwd_by_sms");
  }
}
