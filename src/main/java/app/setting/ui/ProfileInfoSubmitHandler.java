/*
 * Takes an uploaded avatar URL, records it on the activity, and submits a user-info map built from
 * it to the view model's infoQuery.
 */
package app.setting.ui;

import com.dratetia.rentaria.activity.setting.ProfileActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import account.deactivate.ViewModel2;

public final class ProfileInfoSubmitHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final ProfileActivity activity;

    public ProfileInfoSubmitHandler(ProfileActivity profileActivity) {
        super(1);
        this.activity = profileActivity;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        String str2 = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "it");
        // LinkedHashMap keeps insertion order, so user_id comes before avatar in the submitted
        // map.
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        ProfileActivity profileActivity = this.activity;
        // avatarUrl is written before the map is built and the map reads it back, so the field and
        // the submitted avatar hold the same value.
        profileActivity.avatarUrl = str2;
        linkedHashMap.put("user_id", profileActivity.userId);
        linkedHashMap.put("avatar", this.activity.avatarUrl);
        // vm must be assigned before this callback runs; if it is null this throws
        // UninitializedPropertyAccessException after avatarUrl has already been updated.
        ViewModel2 userViewModel = this.activity.vm;
        if (userViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linkedHashMap, "info");
        userViewModel.infoQuery.setValue(linkedHashMap);
        return kotlin.Unit.INSTANCE;
    }
}
