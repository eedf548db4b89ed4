/*
 * Sends the find-password SMS check: the card number formatted as "card_no", the bind-card verify
 * code, and the value from SafePay getpwProxy, in that order, under request code 523. The
 * bind-card request is taken from RequestCache at construction, while its fields are read only
 * when buildParams runs, so values set after construction are still sent.
 */
package e.e.wallet.request;

import android.content.Context;

import com.baidu.android.pay.SafePay;

import app.util.AppUtils;
import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.http.param.HttpParam;
import app.pay.wallet.ParamUtil;
import app.pay.easypay.BindCardRequest;

import java.util.ArrayList;
import java.util.List;

public class FindPwdCheckSmsRequest
  extends PayRequestBase
{
  public BindCardRequest bindCardRequest = null;
  
  public FindPwdCheckSmsRequest(Context paramContext)
  {
    super(paramContext);
    this.bindCardRequest = ((BindCardRequest)RequestCache.getInstance().get("key_bind_card_request"));
  }
  
  @Override
  public List buildParams()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new HttpParam("", ParamUtil.format("card_no", this.bindCardRequest.cardNo)));
    localArrayList.add(new HttpParam("", this.bindCardRequest.verifyCode));
    // This last entry comes from the SafePay singleton, not the bind-card request, so it reflects
    // SafePay's state at build time.
    localArrayList.add(new HttpParam("", SafePay.getInstance().getpwProxy()));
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
    // This code pairs with 522, used by the send-SMS request of the same flow.
    return 523;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    return AppUtils.appendCheckedStrings(this.context, localStringBuilder, "https://www.wallet.example", "/cashdesk/wireless/find_pwd_check_sms");
  }
}
