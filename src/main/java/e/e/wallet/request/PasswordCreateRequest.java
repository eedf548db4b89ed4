/*
 * Creates a mobile password. The cached PagedRequest's order id is double-encrypted, its query key
 * is encrypted under a fresh key and also hashed, and the wrapped key, the getpwProxy value and
 * queryValue follow. The list always holds these six entries in that order, under request code
 * 262.
 */
package e.e.wallet.request;

import android.content.Context;

import com.baidu.android.pay.SafePay;

import app.util.AppUtils;
import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.core.security.crypto.ApiClient;
import app.pay.http.param.HttpParam;
import app.pay.easypay.PagedRequest;

import java.util.ArrayList;
import java.util.List;

public class PasswordCreateRequest
  extends PayRequestBase
{
  /**
   * This initializer runs during construction, right after the super call, so the
   * "key_pwd_request" entry must be cached before construction. buildParams uses it without a null
   * check.
   */
  public PagedRequest pwdRequest = (PagedRequest)RequestCache.getInstance().get("key_pwd_request");
  
  public PasswordCreateRequest(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public List buildParams()
  {
    ArrayList localArrayList = new ArrayList();
    Object localObject2 = ApiClient.encryptField(this.pwdRequest.orderId);
    // A new key for each build; it encrypts queryKey and is sent, wrapped, as the fourth entry.
    String str1 = ApiClient.newKey();
    Object localObject1 = ApiClient.encryptWithKey(this.pwdRequest.queryKey, str1);
    // The order id gets its second layer here, encryptProxy over the encryptField result.
    localObject2 = SafePay.getInstance().encryptProxy((String)localObject2);
    localArrayList.add(new HttpParam("", (String)localObject2));
    localArrayList.add(new HttpParam("", (String)localObject1));
    localArrayList.add(new HttpParam("", ApiClient.hashField(this.pwdRequest.queryKey)));
    localObject1 = SafePay.getInstance().encryptProxy(str1);
    localArrayList.add(new HttpParam("", (String)localObject1));
    localArrayList.add(new HttpParam("", SafePay.getInstance().getpwProxy()));
    // queryValue is sent as stored, with no encryption step.
    localArrayList.add(new HttpParam("", this.pwdRequest.queryValue));
    return localArrayList;
  }
  
  @Override
  public int getRequestCode()
  {
    return 262;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    return AppUtils.appendCheckedStrings(this.context, localStringBuilder, "https://www.wallet.example", "/_u/wireless/mobile_password_create");
  }
}
