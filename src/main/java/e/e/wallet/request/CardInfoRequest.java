/*
 * Assembles the parameter list for a card-information request to the wallet server. The inputs
 * come from two places: a pay request and a bind-card request that the constructor takes from the
 * shared RequestCache, and the public fields a caller sets before the build. buildParams adds
 * entries in a fixed order: pay code, order number, the optional card number and extra info, a
 * transfer or scene entry, a source flag, entries chosen by the bind-card pay code, and last an
 * optional SMS code. getUrl and getRequestCode give the endpoint and request code 4.
 */
package e.e.wallet.request;

import android.content.Context;
import android.text.TextUtils;

import app.util.AppUtils;
import app.pay.core.net.base.PayRequestBase;
import app.pay.core.net.base.RequestCache;
import app.pay.http.param.HttpParam;
import app.pay.wallet.ParamUtil;
import app.pay.manager.PayManager;
import app.pay.easypay.BindCardRequest;
import app.pay.easypay.PayRequest;
import app.pay.easypay.PayRequestCheckPlugin;

import java.util.ArrayList;
import java.util.List;

public class CardInfoRequest
  extends PayRequestBase
{
  /**
   * Sent only when non-empty, after ParamUtil.format tags it as "card_no".
   */
  public String cardNo = "";
  public BindCardRequest bindCardRequest = null;
  public String extraInfo = "";
  /**
   * buildParams reads this flag and sets it back to true when it was false, so a false setting
   * affects a single build only.
   */
  public boolean isTransfer = true;
  public String orderNo = "";
  public PayRequest payRequest = null;
  
  public CardInfoRequest(Context paramContext)
  {
    super(paramContext);
    PayRequestCheckPlugin localPayRequestCheckPlugin = PayManager.getInstance().checkPlugin;
    // Both cached objects are read once, here; later changes to the cache are not seen by this
    // instance.
    this.payRequest = ((PayRequest)RequestCache.getInstance().get("key_pay_request"));
    this.bindCardRequest = ((BindCardRequest)RequestCache.getInstance().get("key_bind_card_request"));
  }
  
  @Override
  public List buildParams()
  {
    ArrayList localArrayList = new ArrayList();
    String str = this.bindCardRequest.getPayCodeValue();
    localArrayList.add(new HttpParam("", str));
    str = this.orderNo;
    localArrayList.add(new HttpParam("", str));
    if (!TextUtils.isEmpty(this.cardNo))
    {
      str = ParamUtil.format("card_no", this.cardNo);
      localArrayList.add(new HttpParam("", str));
    }
    if (!TextUtils.isEmpty(this.extraInfo))
    {
      str = this.extraInfo;
      localArrayList.add(new HttpParam("", str));
    }
    // With a pay request present and transfer on, one scene-dependent entry is added; in every
    // other case is_transfer=0 is added by name.
    if ((this.payRequest != null) && (this.isTransfer))
    {
      str = "";
      if ("pay_from_zhuanzhang".equals(this.payRequest.payScene)) {
        str = "";
      } else if ("pay_from_balance_charge".equals(this.payRequest.payScene)) {
        str = "";
      }
      localArrayList.add(new HttpParam("", str));
    }
    else
    {
      if (!this.isTransfer) {
        // Because of this reset, the flag must be set to false again before each build that should
        // send is_transfer=0.
        this.isTransfer = true;
      }
      AppUtils.addNamedItem("is_transfer", "0", localArrayList);
    }
    AppUtils.addNamedItem("source_flag", "3", localArrayList);
    // Pay codes 0 and 2 take the else branch (bind card id, balance amount and card info). Code 1
    // in the "pay_from_bind_card" scene adds bindCardId then balanceTip. Any other code adds
    // nothing here; for example, payCode 1 with scene "pay_from_bind_card" adds two entries.
    if ((this.bindCardRequest.payCode != 0) && (this.bindCardRequest.payCode != 2))
    {
      if ((this.bindCardRequest != null) && (this.bindCardRequest.payCode == 1))
      {
        if ((this.payRequest != null) && ("pay_from_bind_card".equals(this.payRequest.getPayScene())))
        {
          str = this.payRequest.bindCardId;
          localArrayList.add(new HttpParam("", str));
          str = this.payRequest.balanceTip;
          localArrayList.add(new HttpParam("", str));
        }
      }
    }
    else
    {
      if (!TextUtils.isEmpty(this.payRequest.bindCardId))
      {
        str = this.payRequest.bindCardId;
        localArrayList.add(new HttpParam("", str));
        str = this.payRequest.bindCardId;
        localArrayList.add(new HttpParam("", str));
      }
      // Every build that takes this branch clears the card info and pay info held by the shared
      // PayManager, so building the parameters changes global state.
      PayManager.getInstance().clearCardInfo();
      if (!TextUtils.isEmpty(""))
      {
        PayManager.getInstance().clearCardInfo();
        localArrayList.add(new HttpParam("", ""));
      }
      PayManager.getInstance().clearPayInfo();
      if (!TextUtils.isEmpty(""))
      {
        PayManager.getInstance().clearPayInfo();
        localArrayList.add(new HttpParam("", ""));
      }
      str = this.payRequest.balanceAmount;
      localArrayList.add(new HttpParam("", str));
      if ((this.bindCardRequest != null) && (this.bindCardRequest.cardInfo != null)) {
        localArrayList.add(new HttpParam("", null));
      }
    }
    // The SMS code is always the final entry when present.
    if (!TextUtils.isEmpty(this.bindCardRequest.smsCode))
    {
      str = this.bindCardRequest.smsCode;
      localArrayList.add(new HttpParam("", str));
    }
    return localArrayList;
  }
  
  @Override
  public int getRequestCode()
  {
    return 4;
  }
  
  @Override
  public String getUrl()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    // The host and path are joined by AppUtils.appendCheckedStrings using this request's context.
    return AppUtils.appendCheckedStrings(this.context, localStringBuilder, "https://www.wallet.example", "/_u/wireless/card_info/");
  }
}
