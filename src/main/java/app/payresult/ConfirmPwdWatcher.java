/*
 * Logs one "clickConfirmPwd" analytics event the first time text changes in the confirm-password
 * field of PwdPayActivity. The event is tagged with the owner's pay type. Later edits, and the
 * before and after callbacks, do nothing.
 */
package app.payresult;

import android.text.Editable;
import android.text.TextWatcher;

import sdk.wallet.core.statistics.event.AnalyticsUtil;

public class ConfirmPwdWatcher implements TextWatcher {
    /**
     * Set on the first report and never reset, so each watcher instance logs once at most.
     */
    public boolean hasReported = false;
    public final PwdPayActivity owner;

    public ConfirmPwdWatcher(PwdPayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!hasReported) {
            AnalyticsUtil.logEventWithTag(this.owner, "clickConfirmPwd", "", this.owner.getPayType());
            hasReported = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
