/*
 * Pay plugin that does nothing on store and whose isValid always returns true.
 */
package app.pay.easypay;

import android.content.Context;

import app.base.core.request.PayPlugin;

public class EnabledPayPlugin implements PayPlugin {
    @Override
    public void store(Context context) {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
