/*
 * Abstract outbound path: wrapScript turns a JSON payload into script text, and execute runs that
 * script through the bridge given at construction.
 */
package webview.jsbridge.core;

import org.jetbrains.annotations.NotNull;

public abstract class ScriptExecutor {

    public final @NotNull JsBridge bridge;

    public ScriptExecutor(@NotNull JsBridge bridge){
        super();
        this.bridge = bridge;
    }

    public abstract void execute(@NotNull String script);

    public abstract @NotNull String wrapScript(@NotNull String json);


}
