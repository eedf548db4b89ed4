/*
 * Observes user info and shows its avatar and nickname on the fragment. A null update is ignored,
 * so the previous avatar and name stay in place.
 */
package app.mine;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.user.UserInfo;

/**
 * 更新用户信息
 *
 * @see Observer#onChanged(Object)
 */
public final class UserInfoObserver implements Observer<UserInfo> {

    public final MineFragment fragment;

    public UserInfoObserver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(UserInfo userInfo) {
        if (userInfo != null) {
            fragment.loadAvatar(userInfo.getAvatar());
            // A null nickname is shown as empty text rather than leaving the old name.
            fragment.nickNameTv.setText(userInfo.getNick() == null ? "" : userInfo.getNick());
        }
    }

}
