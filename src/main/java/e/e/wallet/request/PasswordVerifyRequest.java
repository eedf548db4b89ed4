/*
 * Serves three password operations chosen by pwdRequest.pageSize: 2 verifies, 1 checks and 3
 * modifies. That one value decides the parameter shape in buildParams, the request code and the
 * URL. validateThenRequest is the entry that checks pageSize and then calls execute.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;

import app.pay.core.net.DomainConfig;
import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.core.security.crypto.ApiClient;
import app.pay.http.param.HttpParam;
import app.pay.easypay.PagedRequest;

import java.util.ArrayList;
import java.util.List;

public class PasswordVerifyRequest
  extends PayRequestBase
{
  /**
   * Read during construction, after super; buildParams, getRequestCode, getUrl and
   * validateThenRequest all dereference it.
   */
  public PagedRequest pwdRequest = (PagedRequest)RequestCache.getInstance().get("key_pwd_request");
  
  public PasswordVerifyRequest(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public List buildParams()
  {
    ArrayList localArrayList = new ArrayList();
    // One fresh key per build. Its wrapped form is appended last in both branches, so the final
    // entry is always the wrapped key.
    Object localObject = ApiClient.newKey();
    String str = SafePay.getInstance().encryptProxy((String)localObject);
    HttpParam localHttpParam;
    // pageSize 1 and 2 take the short branch with 3 entries: the order id encrypted with the key,
    // the getpwProxy value and the key. Every other value, including 3, takes the long branch with
    // 7 entries. For example, pageSize 3 gives the wrapped order id, encrypted query key, hash,
    // getpw value, queryValue, then the key.
    if ((this.pwdRequest.pageSize != 2) && (this.pwdRequest.pageSize != 1))
    {
      String str3 = SafePay.getInstance().encryptProxy(ApiClient.encryptField(this.pwdRequest.orderId));
      String str1 = ApiClient.encryptWithKey(this.pwdRequest.queryKey, (String)localObject);
      String str2 = SafePay.getInstance().getpwProxy();
      localArrayList.add(new HttpParam("", str3));
      localArrayList.add(new HttpParam("", str1));
      localArrayList.add(new HttpParam("", ApiClient.hashField(this.pwdRequest.queryKey)));
      localArrayList.add(new HttpParam("", str2));
      localHttpParam = new HttpParam("", this.pwdRequest.queryValue);
    }
    else
    {
      String str1 = ApiClient.encryptWithKey(this.pwdRequest.orderId, (String)localObject);
      String str2 = SafePay.getInstance().getpwProxy();
      localArrayList.add(new HttpParam("", str1));
      localHttpParam = new HttpParam("", str2);
    }
    // This holds the branch's final entry, so it always lands just before the wrapped key.
    localArrayList.add(localHttpParam);
    localArrayList.add(new HttpParam("", str));
    return localArrayList;
  }
  
  @Override
  public int getRequestCode()
  {
    // Mapping: 2 gives 257, 3 gives 259, and 1 or any other value gives 258, so failure callbacks
    // for an unsupported pageSize report 258.
    if (this.pwdRequest.pageSize == 2) {
      return 257;
    }
    if (this.pwdRequest.pageSize == 3) {
      return 259;
    }
    return 258;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder;
    if (this.pwdRequest.pageSize == 2)
    {
      localStringBuilder = new StringBuilder();
      DomainConfig.getInstance(this.context);
      localStringBuilder.append("https://www.wallet.example");
      return localStringBuilder.append("/_u/wireless/mobile_password_verify").toString();
    }
    if (this.pwdRequest.pageSize == 1)
    {
      localStringBuilder = new StringBuilder();
      DomainConfig.getInstance(this.context);
      localStringBuilder.append("https://www.wallet.example");
      return localStringBuilder.append("/_u/wireless/mobile_password_check").toString();
    }
    if (this.pwdRequest.pageSize == 3)
    {
      localStringBuilder = new StringBuilder();
      DomainConfig.getInstance(this.context);
      localStringBuilder.append("https://www.wallet.example");
      return localStringBuilder.append("/_u/wireless/mobile_password_modify").toString();
    }
    // Other pageSize values get an empty URL; validateThenRequest does not execute those.
    return "";
  }
  
  public void validateThenRequest()
  {
    // modify mode needs an order id; without one the listener gets an error
    if ((this.pwdRequest.pageSize == 3) && (TextUtils.isEmpty(this.pwdRequest.orderId)))
    {
      if (this.responseCallback != null)
      {
        this.responseCallback.onPayFailure(getRequestCode(), -10, "");
        return;
      }
    }
    // Only pageSize 1, 2 or 3 reaches execute(String.class, null). Other values report -10 to
    // responseCallback when one is set and otherwise do nothing.
    if ((this.pwdRequest.pageSize != 2) && (this.pwdRequest.pageSize != 3) && (this.pwdRequest.pageSize != 1))
    {
      if (this.responseCallback != null) {
        this.responseCallback.onPayFailure(getRequestCode(), -10, "");
      }
    }
    else
    {
      execute(String.class, null);
    }
  }
}
