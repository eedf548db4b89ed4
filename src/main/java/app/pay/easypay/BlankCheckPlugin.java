/*
 * Pay plugin whose store does nothing and whose isValid always returns false, because
 * TextUtils.isEmpty(null) is true.
 */
package app.pay.easypay;

import android.content.Context;
import android.text.TextUtils;

import app.base.core.request.PayPlugin;

public class BlankCheckPlugin implements PayPlugin {

    @Override
    public void store(Context context) {
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(null);
    }
}
