package app.pay.channel;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BaiduChannel extends PayRoute{

    public PayResultHandler payState = new PayResultHandler();
    public e.e.a.b.a walletCallback = new e.e.a.b.a() {
        @Override
        public void a(int resultCode, String resultDesc) {
            // Code 0 succeeds and 2 cancels; 1, 3 and any other code return without notifying
            // payState.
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
        if (PayState.activity == null) {
            return;
        }

        e.e.h.a.a wallet = e.e.h.a.a.b();
        Activity activity = PayState.activity;
        // Setup runs only while this field is still null, and the first pass assigns it, so later
        // launches skip straight to payment.
        if (wallet.c_3 == null) {
            e.e.g.x.e.b environment = wallet.c_3 = e.e.g.x.e.b.DOMAIN_ONLINE;
            e.e.h.c.b.b(activity);
            e.e.g.h.a config = new e.e.g.h.a(activity);
            config.b = "bdwalletsdk";
            config.c = "YOUR_APP_ID";
            config.d = "YOUR_APP_SIGN_KEY";
            config.e_4 = wallet.c_3;
            e.e.g.x.e.a loginType = config.f = e.e.g.x.e.a.IMPLICIT;
            config.h = e.e.g.x.e.d.DISABLED;
            e.e.g.x.e.g switchOn;
            config.l = new e.e.g.h.b(switchOn = e.e.g.x.e.g.ON, switchOn, switchOn);
            config.j = switchOn;
            config.k = false;
            e.e.g.x.e.g switchOff = e.e.g.x.e.g.OFF;
            // Missing product-line values abort with IllegalArgumentException before the config
            // reaches the SDK.
            if (TextUtils.isEmpty("bdwalletsdk") || TextUtils.isEmpty(config.c) || TextUtils.isEmpty(config.d)) {
                throw new IllegalArgumentException("tpl, appId, appsignkey can not be null, please use setProductLineInfo(String tpl, String appId, String appSignKey)to initialize them.");
            }
            // 未设置的配置项使用默认值
            if (config.e_4 == null) {
                config.e_4 = environment;
            }
            if (config.f == null) {
                config.f = loginType;
            }
            if (config.g_3 == null) {
                config.g_3 = e.e.g.x.e.e_2.NORMAL;
            }
            if (config.h == null) {
                config.h = e.e.g.x.e.d.SILENT;
            }
            if (config.i == null) {
                config.i = new ArrayList<>();
            }
            if (config.l == null) {
                config.l = new e.e.g.h.b(switchOff, switchOff, switchOff);
            }
            if (config.j == null) {
                config.j = switchOff;
            }
            e.e.g.x.a.a = config.k;
            e.e.g.h sdkConfig = new e.e.g.h(config, null);
            e.e.g.c sdk = e.e.g.c.c();
            // Locked on the sdk instance so only the first caller stores its config; a later
            // attempt just logs that initialization already happened.
            synchronized (sdk) {
                if (e.e.g.c.b_3 == null) {
                    e.e.g.c.b_3 = sdkConfig;
                    e.e.g.c.c = new e.e.g.d(sdkConfig.a);
                    if (e.e.g.c.b(sdkConfig.a)) {
                        new Thread(new e.e.g.b(sdk, sdkConfig)).start();
                    }
                } else {
                    e.e.g.x.a.a(3, null, sdk.getClass().getSimpleName() + " had already been initialized");
                }
            }
        }

        // Everything from here runs on every launch, not only the first, and uses the current
        // activity.
        wallet.a_4 = new e.e.h.d.a(activity);
        e.e.h.c.q.f.d = new e.e.h.a.c(wallet);
        String channelId = e.e.h.c.q.b.q(activity, "bd_wallet_channelid");
        String chargeId = e.e.h.c.q.b.q(activity, "bd_wallet_chargeid");
        // An empty channel id from resources leaves the previously stored value in place.
        if (!TextUtils.isEmpty(channelId)) {
            e.e.h.c.f.c.a_4 = channelId;
        }

        if (!TextUtils.isEmpty(chargeId)) {
            String currentChannelId = e.e.h.c.f.c.a_4;
        }

        StringBuilder userAgent = AppUtils.newBuilderFromString("BaiduWallet-");
        String channelIdForAgent = e.e.h.c.f.c.a_4;
        e.e.h.c.f.c.b = userAgent.append("5.0.4.1").append("-Android-").append(e.e.h.c.f.c.a_4).toString();
        e.e.h.a.a payWallet = e.e.h.a.a.b();
        Activity payActivity = PayState.activity;
        e.e.a.b.a callback = this.walletCallback;
        HashMap params = new HashMap<>();
        params.put("userType", String.valueOf(payWallet.e()));
        params.put("tokenValue", payWallet.d());
        e.e.f.h.a.g().c = false;
        // Outcomes come back through walletCallback, so only the codes it handles reach payState.
        payWallet.a(payActivity, orderInfo, callback, params);
    }

}
