/*
 * Second step of the agreement chain started by LoginHelper.showProtocolDialog: its click records
 * privacy agreement and opens the user registration agreement. The nested AgreementClickListener
 * serves that second dialog. Type 0 records registration agreement and runs doLogin, and type 1
 * runs showLogin. Both listener types reach the activity and the callbacks through the
 * PrivacyAgreementDialog that owns them.
 */
package app.login.captcha;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.R;

import java.util.ArrayList;

import app.privacy.ActivityNavigator;
import app.privacy.ProtocolDialogHelper;
import kotlin.jvm.functions.Function0;

public final class PrivacyAgreementDialog implements DialogInterface.OnClickListener {

    public final FragmentActivity activity;

    public final Function0 doLogin;

    public final Function0 showLogin;

    public PrivacyAgreementDialog(FragmentActivity activity, Function0 doLogin, Function0 showLogin) {
        super();
        this.activity = activity;
        this.doLogin = doLogin;
        this.showLogin = showLogin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Privacy agreement is recorded before the next dialog shows, so it stays recorded even if
        // the registration agreement is then declined.
        ActivityNavigator.setPrivacyAgreed(activity);
        FragmentActivity host = activity;
        Bundle bundle = new Bundle();
        bundle.putString("protocol_title", "示例平台用户注册协议");
        bundle.putInt("protocol_content", R.string.cllg_dratetia_user_protocol);
        bundle.putString("protocol_des", "如您同意此协议，请点击「同意」并开始使用我们的产品和服务。");
        ArrayList<String> formatArgs = new ArrayList<>();
        // Here the only format argument is the user agreement URL, while the privacy dialog has
        // two.
        formatArgs.add(host.getResources().getString(R.string.cllg_user_protocol_url));
        bundle.putStringArrayList("content_format_args", formatArgs);
        // Listeners 0 and 1 take the argument positions that the privacy dialog gave to this class
        // and to CancelClickListener.
        ProtocolDialogHelper.show(host, bundle, new AgreementClickListener(0, this), new PrivacyAgreementDialog.AgreementClickListener(1, this));
    }

    public static final class AgreementClickListener implements DialogInterface.OnClickListener {

        /**
         * Typed as Object and cast back in onClick, so it must be a PrivacyAgreementDialog.
         */
        public final Object owner;

        public final int type;

        public AgreementClickListener(int type, Object owner) {
            super();
            this.type = type;
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            switch(this.type) {
                case 0:
                    // Registration agreement is recorded before doLogin runs.
                    ActivityNavigator.setRegisterAgreed(((PrivacyAgreementDialog)this.owner).activity);
                    ((PrivacyAgreementDialog)this.owner).doLogin.invoke();
                    break;
                case 1:
                    ((PrivacyAgreementDialog)this.owner).showLogin.invoke();
                    break;
                default:
                    throw (RuntimeException)null;
            }

        }
    }
}
