/*
 * Static payment helpers whose only shared state is a read of PayState.config. Order setup returns
 * straight away when a config is cached. The other helpers choose a cache folder, read string
 * members from Gson objects and build the query map for order requests.
 */
package app.pay;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;


import app.pay.callback.PayOrderCallback;
import app.pay.channel.PayState;
import miremex.result.ChannelCallback;
import app.util.AppUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 统一支付工具
 */
public final class PayUtils {

    /**
     * 获取支付配置，已有缓存时直接回调
     */
    public static void pay(Context context, PayOrderCallback callback) {
        // A cached config is answered synchronously, so the callback may run before pay returns.
        if (PayState.config != null) {
            callback.onOrderReady(PayState.config);
            return;
        }
        // Without a cached config, the callback is wrapped in a ChannelCallback and passed on with
        // the context and a true flag; nothing is cached here.
        e.v.a.a(context, new ChannelCallback(callback), true);
    }

    public static File getCacheDirectory() {
        File appCacheDir = null;
        // The external cache is tried only when storage is mounted; getExternalCacheDir can still
        // return null, and the check below then falls back to the internal cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appCacheDir = com.dratetia.rentaria.App.getAppContext().getExternalCacheDir();
        }

        if (appCacheDir == null) {
            appCacheDir = com.dratetia.rentaria.App.getAppContext().getCacheDir();
        }

        return appCacheDir;
    }


    public static @Nullable String getJsonString(@NotNull JsonObject json, @NotNull String memberName) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(memberName, "memberName");
        Object value;
        try {
            JsonElement element = json.get(memberName);
            // Only primitive members count; a missing key, JsonNull, an object or an array all
            // give null.
            JsonElement primitive = element != null ? (element.isJsonPrimitive() ? element : null) : null;
            value = primitive != null ? (primitive.getAsString()) :null;
        }  catch (Throwable error){
            value = kotlin.ResultKt.createFailure(error);
        }

        // Failure markers map to null; otherwise the string or null is returned, e.g. member "id"
        // of {"id":5} gives "5".
        return (String) (!(value instanceof kotlin.Result.Failure) ? value : null);
    }



    public static Map<String,String> buildPayParams(String type) {
        // The map starts from c=order and v=sendSMS; type falls back to "1" when it is null or
        // empty, e.g. buildPayParams("") gives platform=app and type=1.
        Map<String,String> payParams = AppUtils.newTwoEntryMap("c", "order", "v", "sendSMS");
        payParams.put("platform", "app");
        payParams.put("type", TextUtils.isEmpty(type) ? "1":type);
        return payParams;
    }
}
