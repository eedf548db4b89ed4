/*
 * Copies third-party account info into the withdraw screen: the id goes into wxOpenId and the name
 * goes onto the name button, with empty text used when the name is null. Null info changes
 * nothing.
 */
package app.withdraw;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import app.task.util.UserThirdInfo;

public final class WxNameObserver implements Observer<UserThirdInfo> {
    public final WithDrawActivity activity;

    public WxNameObserver(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(UserThirdInfo userThirdInfo) {
        UserThirdInfo info = (UserThirdInfo) userThirdInfo;
        if (info != null) {
            // The id is stored as it is, including null.
            this.activity.wxOpenId = info.id;
            TextView wxNameButton = this.activity.wxNameBtn;
            String str = info.name;
            if (str == null) {
                str = "";
            }
            wxNameButton.setText(str);
        }
    }
}
