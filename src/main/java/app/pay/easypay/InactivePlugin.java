/*
 * Serializable pay plugin whose store does nothing and whose isValid always returns false without
 * consulting any state.
 */
package app.pay.easypay;

import android.content.Context;

import app.base.core.request.PayPlugin;

import java.io.Serializable;

public class InactivePlugin implements PayPlugin, Serializable {

    private static final long serialVersionUID = -7267923736947733889L;

    @Override
    public void store(Context context) {
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
