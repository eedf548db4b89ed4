/*
 * Builds a pay URL with no body parameters, since buildParams returns null. The path is chosen
 * from the cached pay request's payMode and pay scene, and payMode itself becomes the query
 * string. The pay request is read from RequestCache, and isReady is called on it in the
 * constructor, so it must be cached first. Request code 1 and request type 0 are declared.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import app.pay.core.net.DomainConfig;
import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.easypay.PayRequest;

import java.util.List;

public class PayUrlRequest
  extends PayRequestBase
{
  public PayRequest payRequest = null;
  
  public PayUrlRequest(Context paramContext)
  {
    super(paramContext);
    this.payRequest = ((PayRequest)RequestCache.getInstance().get("key_pay_request"));
    // The pay request is used right away here, so construction needs "key_pay_request" already in
    // the cache.
    this.payRequest.isReady();
  }
  
  @Override
  public List buildParams()
  {
    return null;
  }
  
  @Override
  public String getCharset()
  {
    return "";
  }
  
  @Override
  public int getRequestCode()
  {
    return 1;
  }
  
  @Override
  public int getRequestType()
  {
    return 0;
  }
  
  @Override
  public String getUrl()
  {
    int i;
    // A payMode containing "cashdesk_code" selects the cashdesk path whatever the scene is. For
    // example, "x=1&cashdesk_code=9" gives the cashdesk path.
    if ((!TextUtils.isEmpty(this.payRequest.payMode)) && (this.payRequest.payMode.contains("cashdesk_code"))) {
      i = 1;
    } else {
      i = 0;
    }
    String localObject;
    if (i != 0) {
      localObject = "/api/0/pay/0/wireless/0/cashdesk/0";
    }
    else if ("pay_from_zhuanzhang".equals(this.payRequest.getPayScene()))
    {
      localObject = "";
    }
    else if ("".equals(this.payRequest.getPayScene()))
    {
      localObject = "/api/0/pay/0/wireless/0/reservable/0";
    }
    else if ("pay_from_balance_charge".equals(this.payRequest.getPayScene()))
    {
      localObject = "/api/0/pay/0/wireless/0/charge_request/0";
    }
    else if ("pay_from_bind_card".equals(this.payRequest.getPayScene()))
    {
      localObject = "/wireless/0/card_add/0";
    }
    else
    {
      localObject = "/api/0/pay/0/wireless/0/direct";
    }
    DomainConfig.getInstance(this.context);
    // payMode is appended as it is after "?", so it must already be in query-string form. For
    // example, payMode "a=1" with the balance-charge scene gives host + charge_request path +
    // "?a=1".
    return "https://www.wallet.example" + localObject + "?" + this.payRequest.payMode;
  }
}
