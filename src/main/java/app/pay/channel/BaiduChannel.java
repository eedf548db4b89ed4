/*
 * Payment route that pays through the Baidu wallet SDK from the activity in PayState. The first
 * launch is detected by the wallet having no domain. It then fixes the online domain, initialises
 * WalletContext, builds a SapiConfiguration and registers it once with SapiAccountManager under a
 * lock. Every launch after that sets the login listener and provider, takes the channel id and
 * user agent from resources, and calls doPay with the user type and token. walletCallback maps the
 * SDK's result code onto the PayResultHandler.
 */
package app.pay.channel;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;
import com.baidu.android.pay.PayCallBack;
import com.baidu.apollon.ApollonConfig;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.SmsLoginConfig;
import com.baidu.sapi2.utils.Log;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.api.DefaultWalletListener;
import com.baidu.wallet.api.WalletLoginProvider;
import com.baidu.wallet.core.WalletContext;
import com.baidu.wallet.core.beans.BeanConstants;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.core.utils.WalletSession;

import java.util.ArrayList;
import java.util.HashMap;

public class BaiduChannel extends PayRoute{

    /**
     * Receives the success and cancel outcomes from walletCallback.
     */
    public PayResultHandler payState = new PayResultHandler();
    public PayCallBack walletCallback = new PayCallBack() {
        @Override
        public void onPayResult(int resultCode, String resultDesc) {
            // Code 0 succeeds and 2 cancels; 1, 3 and any other code return without notifying, so
            // those outcomes leave the handler untouched.
            switch(resultCode) {
                case 0:
                    payState.succeed();
                    return;
                case 1:
                case 3:
                default:
                    return;
                case 2:
                    payState.cancel();
            }

        }


    };

    public BaiduChannel() {
        super();
    }

    @Override
    public void launch(String orderInfo) {
        // With no activity, neither the SDK nor any callback is called.
        if (PayState.activity == null) {
            return;
        }

        BaiduWallet wallet = BaiduWallet.getInstance();
        Activity activity = PayState.activity;
        // The domain serves as the initialised flag: it is set at once, so later launches skip
        // this whole block.
        if (wallet.domain == null) {
            // environment keeps the online domain for the defaulting step below.
            Domain environment = wallet.domain = Domain.DOMAIN_ONLINE;
            WalletContext.init(activity);
            SapiConfiguration.Builder config = new SapiConfiguration.Builder(activity);
            config.tpl = "bdwalletsdk";
            config.appId = "YOUR_APP_ID";
            config.appSignKey = "YOUR_APP_SIGN_KEY";
            config.runtimeEnvironment = wallet.domain;
            // loginType keeps IMPLICIT for the defaulting step below.
            BindType loginType = config.socialBindType = BindType.IMPLICIT;
            config.initialShareStrategy = LoginShareStrategy.DISABLED;
            Switch switchOn;
            // The chained assignment sets switchOn to Switch.ON, which then fills all three SMS
            // login switches and the layout switch.
            config.smsLoginConfig = new SmsLoginConfig(switchOn = Switch.ON, switchOn, switchOn);
            config.configurableViewLayout = switchOn;
            config.debug = false;
            // switchOff is the default for any switch that is still unset.
            Switch switchOff = Switch.OFF;
            // Checks the literal tpl plus the configured app id and sign key; an empty one throws
            // IllegalArgumentException before any SDK registration.
            if (TextUtils.isEmpty("bdwalletsdk") || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appSignKey)) {
                throw new IllegalArgumentException("tpl, appId, appsignkey can not be null, please use setProductLineInfo(String tpl, String appId, String appSignKey)to initialize them.");
            }
            // 未设置的配置项使用默认值
            if (config.runtimeEnvironment == null) {
                config.runtimeEnvironment = environment;
            }
            if (config.socialBindType == null) {
                config.socialBindType = loginType;
            }
            // Of these checks, only this one and the fastLoginFeatures check can fire, because the
            // other fields were assigned above; initialShareStrategy, for example, stays DISABLED
            // rather than SILENT.
            if (config.registMode == null) {
                config.registMode = RegistMode.NORMAL;
            }
            if (config.initialShareStrategy == null) {
                config.initialShareStrategy = LoginShareStrategy.SILENT;
            }
            if (config.fastLoginFeatures == null) {
                config.fastLoginFeatures = new ArrayList<>();
            }
            if (config.smsLoginConfig == null) {
                config.smsLoginConfig = new SmsLoginConfig(switchOff, switchOff, switchOff);
            }
            if (config.configurableViewLayout == null) {
                config.configurableViewLayout = switchOff;
            }
            // SDK logging follows config.debug, which is false here.
            Log.enabled = config.debug;
            SapiConfiguration sdkConfig = new SapiConfiguration(config);
            SapiAccountManager sdk = SapiAccountManager.getInstance();
            // Locking the manager instance means only the first configuration is stored; any later
            // attempt only logs at level 3.
            synchronized (sdk) {
                if (SapiAccountManager.sapiConfiguration == null) {
                    SapiAccountManager.sapiConfiguration = sdkConfig;
                    SapiAccountManager.sapiAccountService = new SapiAccountService(sdkConfig.context);
                    // The background init task starts only in the main process.
                    if (SapiAccountManager.isMainProcess(sdkConfig.context)) {
                        new Thread(new SapiAccountManager.InitTask(sdk, sdkConfig)).start();
                    }
                } else {
                    Log.print(3, null, sdk.getClass().getSimpleName() + " had already been initialized");
                }
            }
        }

        // The listener and login provider are reset on every launch, bound to the current activity
        // and wallet.
        wallet.loginListener = new DefaultWalletListener(activity);
        WalletSession.loginProvider = new WalletLoginProvider(wallet);
        // Both ids come from string resources; an empty channel id leaves BeanConstants.CHANNEL_ID
        // unchanged.
        String channelId = ResUtils.getString(activity, "bd_wallet_channelid");
        String chargeId = ResUtils.getString(activity, "bd_wallet_chargeid");
        if (!TextUtils.isEmpty(channelId)) {
            BeanConstants.CHANNEL_ID = channelId;
        }

        if (!TextUtils.isEmpty(chargeId)) {
            String currentChannelId = BeanConstants.CHANNEL_ID;
        }

        StringBuilder userAgent = AppUtils.newBuilderFromString("BaiduWallet-");
        String channelIdForAgent = BeanConstants.CHANNEL_ID;
        BeanConstants.UA = userAgent.append("5.0.4.1").append("-Android-").append(BeanConstants.CHANNEL_ID).toString();
        BaiduWallet payWallet = BaiduWallet.getInstance();
        Activity payActivity = PayState.activity;
        PayCallBack callback = this.walletCallback;
        // The extra doPay parameters carry the wallet's user type as text and its token value.
        HashMap params = new HashMap<>();
        params.put("userType", String.valueOf(payWallet.getUserType()));
        params.put("tokenValue", payWallet.getTokenValue());
        // The production environment flag is forced before paying.
        ApollonConfig.getInstance().testEnvironment = false;
        payWallet.doPay(payActivity, orderInfo, callback, params);
    }

}
