/*
 * Serializable pay plugin with a no-op store whose isValid always returns true. PayRequest holds
 * one as its handler.
 */
package app.pay.easypay;

import android.content.Context;

import app.base.core.request.PayPlugin;

import java.io.Serializable;

public class EnabledSerializablePlugin implements PayPlugin, Serializable {
    private static final long serialVersionUID = 2906317784498976013L;

    @Override
    public void store(Context context) {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
