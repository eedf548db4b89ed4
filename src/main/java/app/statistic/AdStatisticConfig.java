/*
 * Holds the settings the ad statistic code reads: the Application, a default ad config string, and
 * channel, city code, latitude and longitude strings. A mutable AdStatisticConfigBuilder collects
 * the values, and it takes the last four as Function0 suppliers. The constructor copies the values
 * into immutable fields and calls each supplier once, at construction. Equality, hashing and
 * toString cover all six fields.
 */
package app.statistic;

import android.app.Application;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdStatisticConfig {
    @NotNull
    public final Application application;
    @NotNull
    public final String defaultAdConfig;
    @Nullable
    public final String appChannel;
    @Nullable
    public final String cityCode;
    @Nullable
    public final String latitude;
    @Nullable
    public final String longitude;

    /**
     * Any builder field left null throws through throwUninitializedPropertyAccessException, which
     * names the missing property. The values the suppliers return may still be null, so the four
     * derived fields are nullable.
     */
    public AdStatisticConfig(AdStatisticConfigBuilder builder, DefaultConstructorMarker marker) {
        Application application = builder.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
        }

        String defaultAdConfig = builder.defaultAdConfig;
        if (defaultAdConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deafultAdConfig");
        }

        Function0<String> provider = builder.appChannel;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appChannel");
        }

        // The supplier is evaluated here, once, so this config never sees later changes in what
        // the supplier would return.
        String appChannel = provider.invoke();
        provider = builder.cityCode;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cityCode");
        }

        String cityCode = provider.invoke();
        provider = builder.latitude;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("latitude");
        }

        String latitude = provider.invoke();
        provider = builder.longitude;
        if (provider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("longitude");
        }

        String longitude = provider.invoke();
        Intrinsics.checkParameterIsNotNull(application, "application");
        Intrinsics.checkParameterIsNotNull(defaultAdConfig, "deafultAdConfig");
        this.application = application;
        this.defaultAdConfig = defaultAdConfig;
        this.appChannel = appChannel;
        this.cityCode = cityCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Two configs are equal when all six fields match under Intrinsics.areEqual, which treats two
     * nulls as equal. Comparing an instance with itself returns true at once.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AdStatisticConfig) {
                AdStatisticConfig config = (AdStatisticConfig) other;
                if (Intrinsics.areEqual(this.application, config.application) && Intrinsics.areEqual(this.defaultAdConfig, config.defaultAdConfig) && Intrinsics.areEqual(this.appChannel, config.appChannel) && Intrinsics.areEqual(this.cityCode, config.cityCode) && Intrinsics.areEqual(this.latitude, config.latitude) && Intrinsics.areEqual(this.longitude, config.longitude)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines the fields in declaration order with the 31-multiplier scheme, and a null field
     * adds 0: the result is
     * (((((application*31+default)*31+channel)*31+city)*31+latitude)*31+longitude).
     */
    public int hashCode() {
        Application app = this.application;
        int lastHash = 0;
        int hash = (app != null ? app.hashCode() : 0) * 31;
        String field = this.defaultAdConfig;
        int next = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.appChannel;
        hash = (next + (field != null ? field.hashCode() : 0)) * 31;
        field = this.cityCode;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.latitude;
        hash = (hash + (field != null ? field.hashCode() : 0)) * 31;
        field = this.longitude;
        if (field != null) {
            lastHash = field.hashCode();
        }

        return hash + lastHash;
    }

    @NotNull
    public String toString() {
        // Labels the default config as deafultAdConfig, the same name the constructor's error
        // messages use.
        StringBuilder builder = new StringBuilder();
        builder.append("AdStatisticConfig(application=");
        builder.append(this.application);
        builder.append(", deafultAdConfig=");
        builder.append(this.defaultAdConfig);
        builder.append(", appChannel=");
        builder.append(this.appChannel);
        builder.append(", cityCode=");
        builder.append(this.cityCode);
        builder.append(", latitude=");
        builder.append(this.latitude);
        builder.append(", longitude=");
        builder.append(this.longitude);
        builder.append(")");
        return builder.toString();
    }

    /**
     * All fields start null and must be set before the builder is passed to the AdStatisticConfig
     * constructor, which throws on any field left unset.
     */
    public static final class AdStatisticConfigBuilder {
        @NotNull
        public Application application;
        @NotNull
        public String defaultAdConfig;
        @NotNull
        public Function0<String> appChannel;
        @NotNull
        public Function0<String> cityCode;
        @NotNull
        public Function0<String> latitude;
        @NotNull
        public Function0<String> longitude;
    }
}
