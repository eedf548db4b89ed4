/*
 * One link in the bridge's interceptor chain: returning true claims the message.
 */
package webview.jsbridge.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MessageHandler {

    boolean handle(@NotNull JsBridge bridge,@Nullable String message);

}
