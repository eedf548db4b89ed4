/*
 * Abstract entry point for raw, possibly null messages from the page, routed through the bridge
 * fixed at construction.
 */
package webview.jsbridge.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MessageDispatcher {

    public final @NotNull JsBridge bridge;

    public MessageDispatcher(@NotNull JsBridge bridge){
        super();
        this.bridge = bridge;
    }

    public abstract void dispatch(@Nullable String message);
}
