/*
 * Pay plugin carrying a public tag string; store does nothing and isValid always returns true.
 */
package app.pay.easypay;

import android.content.Context;

import app.base.core.request.PayPlugin;

public class TaggedEnabledPlugin implements PayPlugin {
    public String tag;

    @Override
    public void store(Context context) {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
