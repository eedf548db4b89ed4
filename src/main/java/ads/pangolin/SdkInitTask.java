/*
 * Initializes TTAdSdk with the app id and name read from the application's manifest meta-data.
 * createAd posts this task to the main looper on every call that passes its sdk id check. After
 * the first success the volatile flag check returns at once, and the lock makes a concurrent run
 * wait and then return. Missing values are only logged, and init still proceeds with them.
 */
package ads.pangolin;

import kotlin.text.StringsKt;
import android.util.Log;

import ad.core.AdSdk;

import app.common.DeviceInfo2;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkInitTask implements Runnable{

    public final PangolinAdProvider  owner;

    public SdkInitTask(PangolinAdProvider owner) {
        this.owner = owner;
    }
    @Override
    public final void run() {
            // 初始化SDK（双重检查锁定模式）
            if (owner.initialized == false) {
                synchronized (owner.initLock) {
                    // The recheck under the lock lets a run that waited behind a successful one
                    // return without initializing again.
                    if (owner.initialized == true) return;


                        // 从Manifest获取配置信息
                        String TTAppId = DeviceInfo2.getMetaDataString(AdSdk.instance.getConfig().application, "TTAppId","");
                        String TTAppName= DeviceInfo2.getMetaDataString(AdSdk.instance.getConfig().application,"TTAppName","");

                        // 安全校验配置信息
                        if (TTAppId == null || StringsKt.isBlank(TTAppId)){
                            Log.e( "PangolinAd", "cannot find TTAppId in Manifest");
                        }
                        if (TTAppName ==null || StringsKt.isBlank(TTAppName)){
                            Log.e( "PangolinAd", "cannot find TTAppName in Manifest");
                        }

                        // 构建SDK配置并初始化
                        TTAdSdk.init(
                                AdSdk.instance.getConfig().application,
                                new TTAdConfig.Builder()
                                        .appId(TTAppId)
                                        .useTextureView(true)
                                        .appName(TTAppName)
                                        .debug(false)
                                        .build()
                        );

                        // The flag is set only after init returns, so if init throws it stays
                        // false and the next posted task tries again.
                        owner.initialized = (true);
                    }
                }

  }
}
