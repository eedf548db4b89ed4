/*
 * Pairs a reflected handler method with the host instance that owns it. JsBridge stores one per
 * model name, and unregisterAction matches entries against the action field.
 */
package webview.jsbridge.model;

import java.lang.reflect.Method;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import webview.jsbridge.core.BridgeAware;

public final class MethodModel {
    @NotNull
    public final Method method;
    @NotNull
    public final BridgeAware action;



    @Override
    @NotNull
    public String toString() {
        return "MethodModel(method=" + this.method + ", action=" + this.action + ")";
    }

    @Override
    public int hashCode() {
        Method method = this.method;
        // Combined as 31 times the method hash plus the action hash; for example, hashes 2 and 5
        // give 67.
        int result = (method != null ? method.hashCode() : 0) * 31;
        BridgeAware action = this.action;
        return result + (action != null ? action.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof MethodModel) {
                MethodModel model = (MethodModel)other;
                // Hosts are compared with equals. BridgeAware does not override it, so this is
                // identity unless a host class overrides equals.
                if (Objects.equals(this.method, model.method) && Objects.equals(this.action, model.action)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public MethodModel(@NotNull Method method, @NotNull BridgeAware action){
        super();
        this.method = method;
        this.action = action;
    }
}
