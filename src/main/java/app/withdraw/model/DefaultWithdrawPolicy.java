package app.withdraw.model;

import android.content.Context;

import app.pay.base.PayPlugin;

/**
 * Plugin that is always on: init does nothing and isEnabled always returns true.
 */
public class DefaultWithdrawPolicy implements PayPlugin {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
