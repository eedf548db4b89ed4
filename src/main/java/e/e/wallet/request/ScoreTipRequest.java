/*
 * Fetches the score tip configuration from a fixed plain-http address with no parameter list,
 * request code 15 and request type 0, the same type as the pay-URL request.
 */
package e.e.wallet.request;

import android.content.Context;

import app.pay.core.net.base.PayRequestBase;

import java.util.List;

public class ScoreTipRequest
  extends PayRequestBase
{
  public ScoreTipRequest(Context paramContext)
  {
    super(paramContext);
  }
  
  @Override
  public List buildParams()
  {
    return null;
  }
  
  @Override
  public int getRequestCode()
  {
    return 15;
  }
  
  @Override
  public int getRequestType()
  {
    return 0;
  }
  
  @Override
  public String getUrl()
  {
    return "http://co.wallet.example/content/mywallet/mobile/score_tip.cfg";
  }
}
