/*
 * Immutable holder carrying one non-null action string, set once at construction.
 */
package app.action;

import org.jetbrains.annotations.NotNull;

/**
 * 行为Action对应的Holder类
 */
public final class ActionHolder {
    @NotNull
    public final String action;

    public ActionHolder(@NotNull String action) {

        this.action = action;
    }
}
