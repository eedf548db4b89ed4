/*
 * Closes the login activity when the web view reports it has finished.
 */
package login;

import com.baidu.sapi2.SapiWebView;

public class FinishCallback implements SapiWebView.OnFinishCallback {

    public final LoginActivity2 activity;

    public FinishCallback(LoginActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

}
