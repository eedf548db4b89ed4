/*
 * Keeps a shared registry of loaders grouped by the activity class they belong to. Each loader
 * holds its activity, a map from views to string tags and at most one pending Retrofit call.
 * Instances take their activity and tag map from a Builder. unregister takes a loader out of the
 * registry under the map's lock, cancels its call and clears its state.
 */
package com.dratetia.module.carservice.util;

import android.app.Activity;
import android.view.View;

import app.net.model.ApiResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
public class UserCenterDataLoader {
    /**
     * Keyed by the activity's canonical class name, so every activity instance of one class shares
     * one list; all access in unregister is synchronized on this map itself.
     */
    public static final Map<String, List<UserCenterDataLoader>> loadersByActivity = new HashMap<>();

    public Activity activity;
    public Map<View, String> viewTags;
    public Call<ApiResponse<Map<String, String>>> pendingCall;

    public static class Builder {
        public Activity activity;
        public Map<View, String> viewTags = new HashMap<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }
    }

    public UserCenterDataLoader(Builder builder) {
        activity = builder.activity;
        // The loader shares the builder's map instance rather than copying it, so the clear in
        // unregister also empties the builder's map.
        viewTags = builder.viewTags;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BusinessId {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataKey {}

    // Removes the loader from its activity's list, cancels its pending request and drops its references.
    public static void unregister(UserCenterDataLoader usercenterDataLoader) {
        Objects.requireNonNull(usercenterDataLoader);
        synchronized (loadersByActivity) {
            // Returns quietly when the loader was already detached (activity null) or its activity
            // class has no list.
            if (usercenterDataLoader.activity == null || !loadersByActivity.containsKey(usercenterDataLoader.activity.getClass().getCanonicalName())) return;
            List<UserCenterDataLoader> usercenterDataLoaderList = loadersByActivity.get(usercenterDataLoader.activity.getClass().getCanonicalName());
            if (usercenterDataLoaderList.isEmpty() || !usercenterDataLoaderList.contains(usercenterDataLoader)) return;
            // The last entry removes the whole key, so no empty list stays in the map.
            if (usercenterDataLoaderList.size() == 1) {
                loadersByActivity.remove(usercenterDataLoader.activity.getClass().getCanonicalName());
            } else {
                usercenterDataLoaderList.remove(usercenterDataLoader);
            }
            if (usercenterDataLoader.pendingCall != null) {
                usercenterDataLoader.pendingCall.cancel();
            }
            // With activity nulled, a second unregister of the same loader stops at the first
            // check.
            usercenterDataLoader.activity = null;
            usercenterDataLoader.viewTags.clear();
        }
    }
}
