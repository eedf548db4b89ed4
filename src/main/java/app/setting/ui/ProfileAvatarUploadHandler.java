/*
 * Callback run after an avatar upload: it takes a kotlin.Unit argument and shows a short toast
 * saying the avatar upload succeeded.
 */
package app.setting.ui;

import e.a.d.ui.ToolbarMenuUtils;
import com.dratetia.rentaria.activity.setting.ProfileActivity;

public final class ProfileAvatarUploadHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Object, kotlin.Unit> {
    public final ProfileActivity activity;

    public ProfileAvatarUploadHandler(ProfileActivity profileActivity) {
        super(1);
        this.activity = profileActivity;
    }

    @Override
    public kotlin.Unit invoke(Object obj) {
        // An argument that is not a Unit fails the cast with ClassCastException, and null fails
        // the not-null check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((kotlin.Unit) obj, "it");
        ToolbarMenuUtils.showShortToast(this.activity, "上传头像成功");
        return kotlin.Unit.INSTANCE;
    }
}
