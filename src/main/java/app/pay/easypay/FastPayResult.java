/*
 * Pay plugin with a no-op store and an isValid that is always false, because
 * TextUtils.isEmpty(null) is true; its toString returns fixed text.
 */
package app.pay.easypay;

import android.content.Context;
import android.text.TextUtils;

import app.base.core.request.PayPlugin;

public class FastPayResult implements PayPlugin {

    @Override
    public void store(Context context) {}

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(null);
    }

    @Override
    public String toString() {
        return "FastPayResult [order_no=null]";
    }
}
