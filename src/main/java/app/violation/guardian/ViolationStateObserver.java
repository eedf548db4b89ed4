/*
 * Drives the owner's loading view from a state value. The view is shown for PayResult.Loading and
 * hidden for any other value, including null, since instanceof is false for null.
 */
package app.violation.guardian;

import androidx.lifecycle.Observer;

import app.result.PayResult;

public final class ViolationStateObserver implements Observer<Object> {
    public final MainFragment owner;

    public ViolationStateObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        if (o instanceof PayResult.Loading) {
            this.owner.getLoadingView().show();
        } else {
            this.owner.getLoadingView().hide();
        }
    }
}
