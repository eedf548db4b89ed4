/*
 * Immutable settings for the ad code, built from a mutable Builder whose public fields a caller
 * fills before passing it to the constructor. The constructor copies each Builder field into a
 * final field and fails on the first one left null. Most values are Kotlin function objects rather
 * than plain values, so city code, token, position and the filter flag are worked out again each
 * time a reader invokes them; AdSdk.loadAds and AdNetwork.queryAds invoke filterAllAd on every
 * call. equals, hashCode and toString cover all ten fields in one fixed order.
 */
package ad.core;

import android.app.Application;

import ad.model.AdData;

import app.ad.banner.AdStateCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdConfig {
    @NotNull
    public final Application application;

    @NotNull
    public final String appName;

    /**
     * Holding a supplier instead of a string lets each read see the value current at that moment.
     */
    @NotNull
    public final kotlin.jvm.functions.Function0<String> cityCode;

    /**
     * Invoked on demand; toString prints the function object, not the token it would return.
     */
    @NotNull
    public final kotlin.jvm.functions.Function0<String> token;

    /**
     * latitude and longitude are separate suppliers, each invoked on its own, so two reads may
     * come from different moments.
     */
    @NotNull
    public final kotlin.jvm.functions.Function0<String> latitude;

    @NotNull
    public final kotlin.jvm.functions.Function0<String> longitude;

    /**
     * When this returns true, AdSdk.loadAds reports nothing loaded unless forceRefresh is set, and
     * AdNetwork.queryAds may add filter=1 to its query.
     */
    @NotNull
    public final kotlin.jvm.functions.Function0<Boolean> filterAllAd;

    /**
     * Named clickAd on the Builder; receives the callback and the ad data together.
     */
    @NotNull
    public final Function2<AdStateCallback, AdData, kotlin.Unit> clickAdView;

    @NotNull
    public final Function4<String, String, String, String, kotlin.Unit> statistic;
    /**
     * Copied from the Builder, where it starts as true, so a Builder that never touches it yields
     * an enabled config.
     */
    public final boolean virtualAdEnabled;

    /**
     * Reads the Builder fields in declaration order and throws Kotlin's
     * UninitializedPropertyAccessException naming the first unset one, for example "clickAd" when
     * only that handler was left out. virtualAdEnabled is a primitive and cannot be unset, and the
     * marker parameter is not read. Only the field values are kept, not the Builder, so
     * reassigning its fields later does not change this config.
     */
    public AdConfig(Builder builder, DefaultConstructorMarker marker) {
        Application application = builder.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
            // Never reached, because the call above always throws; it only marks the branch as
            // ending for the compiler.
            throw null;
        }
        String appName = builder.appName;
        if (appName == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appName");
            throw null;
        }
        kotlin.jvm.functions.Function0<String> cityCode = builder.cityCode;
        if (cityCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityCode");
            throw null;
        }
        kotlin.jvm.functions.Function0<String> token = builder.token;
        if (token == null) {
            Intrinsics.throwUninitializedPropertyAccessException("token");
            throw null;
        }
        kotlin.jvm.functions.Function0<String> latitude = builder.latitude;
        if (latitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("latitude");
            throw null;
        }
        kotlin.jvm.functions.Function0<String> longitude = builder.longitude;
        if (longitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("longitude");
            throw null;
        }
        kotlin.jvm.functions.Function0<Boolean> filterAllAd = builder.filterAllAd;
        if (filterAllAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterAllAd");
            throw null;
        }
        Function2 clickAdView = builder.clickAd;
        if (clickAdView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clickAd");
            throw null;
        }
        Function4 statistic = builder.statistic;
        if (statistic == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statistic");
            throw null;
        }
        boolean z = builder.virtualAdEnabled;
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(cityCode, "cityCode");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(latitude, "latitude");
        Intrinsics.checkNotNullParameter(longitude, "longitude");
        Intrinsics.checkNotNullParameter(filterAllAd, "filterAllAd");
        Intrinsics.checkNotNullParameter(clickAdView, "clickAdView");
        Intrinsics.checkNotNullParameter(statistic, "statistic");
        this.application = application;
        this.appName = appName;
        this.cityCode = cityCode;
        this.token = token;
        this.latitude = latitude;
        this.longitude = longitude;
        this.filterAllAd = filterAllAd;
        this.clickAdView = clickAdView;
        this.statistic = statistic;
        this.virtualAdEnabled = z;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        // The same object is equal without any field comparison.
        if (this != obj) {
            if (obj instanceof AdConfig) {
                AdConfig adConfig = (AdConfig) obj;
                // Function fields compare through their own equals; for lambda objects that do not
                // override it this is identity, so two configs filled with separately created but
                // identical lambdas are unequal.
                if (!Intrinsics.areEqual(this.application, adConfig.application) || !Intrinsics.areEqual(this.appName, adConfig.appName) || !Intrinsics.areEqual(this.cityCode, adConfig.cityCode) || !Intrinsics.areEqual(this.token, adConfig.token) || !Intrinsics.areEqual(this.latitude, adConfig.latitude) || !Intrinsics.areEqual(this.longitude, adConfig.longitude) || !Intrinsics.areEqual(this.filterAllAd, adConfig.filterAllAd) || !Intrinsics.areEqual(this.clickAdView, adConfig.clickAdView) || !Intrinsics.areEqual(this.statistic, adConfig.statistic) || this.virtualAdEnabled != adConfig.virtualAdEnabled) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        Application application = this.application;
        // A 31-multiplier fold over the fields in the same order as equals, so equal configs hash
        // equally; a null field contributes 0.
        int hashCode = (application != null ? application.hashCode() : 0) * 31;
        String str = this.appName;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<String> function0 = this.cityCode;
        int hashCode3 = (hashCode2 + (function0 != null ? function0.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<String> function02 = this.token;
        int hashCode4 = (hashCode3 + (function02 != null ? function02.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<String> function03 = this.latitude;
        int hashCode5 = (hashCode4 + (function03 != null ? function03.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<String> function04 = this.longitude;
        int hashCode6 = (hashCode5 + (function04 != null ? function04.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<Boolean> function05 = this.filterAllAd;
        int hashCode7 = (hashCode6 + (function05 != null ? function05.hashCode() : 0)) * 31;
        Function2<AdStateCallback, AdData, kotlin.Unit> pVar = this.clickAdView;
        int hashCode8 = (hashCode7 + (pVar != null ? pVar.hashCode() : 0)) * 31;
        Function4<String, String, String, String, kotlin.Unit> rVar = this.statistic;
        int hashCode9 = (hashCode8 + (rVar != null ? rVar.hashCode() : 0)) * 31;
        boolean z = this.virtualAdEnabled;
        // The boolean adds 1 or 0 after the last multiply, so two configs that differ only in
        // virtualAdEnabled have hash codes exactly 1 apart.
        int i2 = z ? 1 : 0;
        return hashCode9 + i2;
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        // Function fields print through their own toString, so no supplier is invoked while
        // formatting.
        StringBuilder sb = new StringBuilder();
        sb.append("AdConfig(application=");
        sb.append(this.application);
        sb.append(", appName=");
        sb.append(this.appName);
        sb.append(", cityCode=");
        sb.append(this.cityCode);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", filterAllAd=");
        sb.append(this.filterAllAd);
        sb.append(", clickAdView=");
        sb.append(this.clickAdView);
        sb.append(", statistic=");
        sb.append(this.statistic);
        sb.append(", virtualAdEnabled=");
        sb.append(this.virtualAdEnabled);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Callers assign the public fields directly; every reference field must be set before the
     * AdConfig constructor runs, and only virtualAdEnabled has a default.
     */
    public static final class Builder {

        @NotNull
        public Application application;

        @NotNull
        public String appName;
        public boolean virtualAdEnabled = true;

        @NotNull
        public kotlin.jvm.functions.Function0<String> cityCode;

        @NotNull
        public kotlin.jvm.functions.Function0<String> token;

        @NotNull
        public kotlin.jvm.functions.Function0<String> latitude;

        @NotNull
        public kotlin.jvm.functions.Function0<String> longitude;

        @NotNull
        public kotlin.jvm.functions.Function0<Boolean> filterAllAd;

        /**
         * The contravariant wildcards accept a handler taking wider parameter types; the
         * constructor stores it under the narrower field type.
         */
        @NotNull
        public Function2<? super AdStateCallback, ? super AdData, kotlin.Unit> clickAd;

        @NotNull
        public Function4<? super String, ? super String, ? super String, ? super String, kotlin.Unit> statistic;
    }

}
