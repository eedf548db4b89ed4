package app.setting.ui;

import e.a.d.ui.ToolbarMenuUtils;
import com.dratetia.rentaria.activity.setting.ProfileActivity;

public final class ProfileAvatarUploadHandler extends o1.x.c.k implements o1.x.b.l {
    public final ProfileActivity activity;

    public ProfileAvatarUploadHandler(ProfileActivity profileActivity) {
        super(1);
        this.activity = profileActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument carries no data; the only effect is the short success toast.
        o1.x.c.j.e((o1.p) obj, "it");
        ToolbarMenuUtils.showShortToast(this.activity, "上传头像成功");
        return o1.p.a;
    }
}
