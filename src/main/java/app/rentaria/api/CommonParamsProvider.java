/*
 * Builds the fixed set of seven app-build and device query parameters and returns them as a
 * LinkedHashMap, which keeps insertion order. UrlUtils wraps the shared instance in a Kotlin lazy
 * value, so the map is computed on first use and then reused.
 */
package app.rentaria.api;

import android.os.Build;

import com.dratetia.rentaria.App;

import app.common.DeviceIdHolder;
import app.common.DeviceInfo2;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

public final class CommonParamsProvider extends Lambda implements Function0 {
    public static final CommonParamsProvider instance = new CommonParamsProvider();

    public CommonParamsProvider() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        Pair[] pairs = new Pair[7];
        pairs[0] = new Pair("appVersion", DeviceInfo2.getVersionName(App.getAppContext()));
        pairs[1] = new Pair("openUDID", DeviceIdHolder.getInstance(App.getAppContext()).toString());
        pairs[2] = new Pair("appChannel", DeviceInfo2.getAppChannel(App.getAppContext()));
        pairs[3] = new Pair("os", "Android");
        pairs[4] = new Pair("app", "RentaRia");
        String release = Build.VERSION.RELEASE;
        // Removes the characters # % & + = ? and all whitespace, which carry meaning in a query
        // string; for example "13 beta" becomes "13beta".
        pairs[5] = new Pair("systemVersion", new Regex("[#%&+=?\\s]").replace(release, ""));
        String model = Build.MODEL;
        String cleanedModel = new Regex("[#%&+=?\\s]").replace(model, "");
        Locale locale = Locale.getDefault();
        // Cleaning happens before lowercasing, so a model of "Pixel 7" becomes "pixel7".
        String lowerCase = cleanedModel.toLowerCase(locale);
        pairs[6] = new Pair("model", lowerCase);
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(7));
        for (int i = 0; i < 7; i++) {
            Pair pair = pairs[i];
            linkedHashMap.put(pair.getFirst(), pair.getSecond());
        }
        return linkedHashMap;
    }
}
