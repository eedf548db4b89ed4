/*
 * Builds the cashdesk pay parameters. When a cached password request carries an order id, the
 * order id is encrypted under a fresh key and that key is sent as "seed". The pay title follows.
 * The password and pay requests are read from RequestCache at construction, and the call uses
 * UTF-8 with request code 263.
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
import app.pay.manager.PayManager;
import app.pay.easypay.PagedRequest;
import app.pay.easypay.PayRequest;
import app.pay.easypay.PayRequestCheckPlugin;

import java.util.ArrayList;
import java.util.List;

public class CashdeskPayRequest
  extends PayRequestBase
{
  public PagedRequest pwdRequest = null;
  public PayRequest payRequest = null;
  
  public CashdeskPayRequest(Context paramContext)
  {
    super(paramContext);
    this.pwdRequest = ((PagedRequest)RequestCache.getInstance().get("key_pwd_request"));
    this.payRequest = ((PayRequest)RequestCache.getInstance().get("key_pay_request"));
  }
  
  @Override
  public List buildParams()
  {
    ArrayList localArrayList = new ArrayList();
    // The order block is added only when pwdRequest is non-null and orderId is non-empty;
    // otherwise the title is the first entry.
    if ((this.pwdRequest != null) && (!TextUtils.isEmpty(this.pwdRequest.orderId)))
    {
      // Here the order id is encrypted with the fresh key directly, with no encryptField or
      // encryptProxy layer on the value itself.
      String str = ApiClient.newKey();
      String str1 = ApiClient.encryptWithKey(this.pwdRequest.orderId, str);
      localArrayList.add(new HttpParam("", str1));
      // Only the key is wrapped with encryptProxy before it goes out under the name "seed".
      AppUtils.addNamedItem("seed", SafePay.getInstance().encryptProxy(str), localArrayList);
    }
    PayRequestCheckPlugin localPayRequestCheckPlugin = PayManager.getInstance().checkPlugin;
    // A title entry is always added, as an empty string when the pay request or its title is
    // missing. The result therefore has 1 or 3 entries; for example, no pwdRequest and title
    // "Coffee" gives one entry, "Coffee".
    if ((this.payRequest == null) || (TextUtils.isEmpty(this.payRequest.payTitle))) {
      localArrayList.add(new HttpParam("", ""));
    } else {
      localArrayList.add(new HttpParam("", this.payRequest.payTitle));
    }
    // no further parameters are collected into this list
    PayManager localPayManager = PayManager.getInstance();
    ArrayList localArrayList1 = new ArrayList();
    PayRequestCheckPlugin localPayRequestCheckPlugin1 = localPayManager.checkPlugin;
    localArrayList.addAll(localArrayList1);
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
    return 263;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    return AppUtils.appendCheckedStrings(this.context, localStringBuilder, "https://www.wallet.example", "/_u/cashdesk/wireless_pay");
  }
}
