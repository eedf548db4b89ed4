/*
 * Checked exception that carries either no message or a message that must not be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Description - 自定义异常
 */
public class CustomException extends Exception {
    public CustomException() {
        super();
    }

    public CustomException(@NotNull String message) {
        super(message);
        // The check runs after super, so a null message still fails at runtime with an exception
        // from the Kotlin check.
        Intrinsics.checkNotNullParameter(message, "message");
    }

}
