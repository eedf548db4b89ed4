package com.dratetia.rentaria;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The Application. Besides holding the app context for the code that asks for it, it sets up
 * Fresco for the SimpleDraweeViews and loads the courier index classes, whose static blocks
 * register the modules and their routes.
 */
public class App extends Application {

    public static Application appContext;

    private static final String[] COURIER_INDEXES = {
            "com.dratetia.support.courier.AppCourierIndex",
            "com.dratetia.support.courier.ClLoginCourierIndex",
            "com.dratetia.support.courier.ClcarserviceCourierIndex",
            "com.dratetia.support.courier.CLGarageCourierIndex",
            "com.dratetia.support.courier.CLBusinessCommonCourierIndex",
            "com.dratetia.support.courier.ClfeedbackCourierIndex"};

    public static Application getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        app.router.CourierRouter.instance.fallback.application = this;
        app.router.CourierRouter.instance.fallback.context = this;
        // Java memory and decoders: this host (Robolectric) has no native image libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
        for (String index : COURIER_INDEXES) {
            try {
                Class.forName(index);
            } catch (ClassNotFoundException e) {
                Log.w("Courier", "module index not built: " + index);
            }
        }
        // the share SDK: WeChat (the app id placeholder the code uses) and QQ
        api.login.ShareConfig.ShareConfigBuilder share = new api.login.ShareConfig.ShareConfigBuilder(this);
        share.channel = new api.login.ChannelCredentials("YOUR_WECHAT_APP_ID", "");
        share.shareInfo = new api.login.ShareInfo();
        share.shareInfo.appId = "YOUR_QQ_APP_ID";
        api.login.ShareManager.getInstance().init(share.build());
    }
}
