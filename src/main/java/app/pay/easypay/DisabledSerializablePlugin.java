/*
 * Serializable pay plugin that stores nothing and always reports invalid. Its nested EmptyState is
 * a serializable class with no fields and only a public no-arg constructor.
 */
package app.pay.easypay;

import android.content.Context;

import app.base.core.request.PayPlugin;

import java.io.Serializable;

public class DisabledSerializablePlugin implements PayPlugin, Serializable {

    private static final long serialVersionUID = -7267923736947733889L;

    @Override
    public void store(Context context) {}

    @Override
    public boolean isValid() {
        return false;
    }

    public static class EmptyState implements Serializable {

        private static final long serialVersionUID = 4241463573323730942L;

        public EmptyState() {}
    }
}
