package app.withdraw.model;

import android.content.Context;

import app.base.core.request.PayPlugin;

/**
 * Plugin that is always on: store does nothing and isValid always returns true.
 */
public class DefaultWithdrawPolicy implements PayPlugin {

    @Override
    public void store(Context context) {

    }

    @Override
    public boolean isValid() {
        return true;
    }

}
