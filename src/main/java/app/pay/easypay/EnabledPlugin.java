/*
 * Pay plugin whose store is empty and whose isValid always returns true.
 */
package app.pay.easypay;

import android.content.Context;

import app.base.core.request.PayPlugin;

public class EnabledPlugin implements PayPlugin {
    @Override
    public void store(Context context) {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
