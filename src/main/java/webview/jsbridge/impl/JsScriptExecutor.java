/*
 * Sends JSON to the page by wrapping it in a script that dispatches a window CustomEvent with the
 * payload as its detail. The script is then run through the bridge's evaluateScript.
 */
package webview.jsbridge.impl;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import webview.jsbridge.core.JsBridge;
import webview.jsbridge.core.ScriptExecutor;

public final class JsScriptExecutor extends ScriptExecutor {

    /**
     * The %s is replaced verbatim, so the argument must already be a valid JavaScript expression.
     */
    public final String scriptTemplate = "(function() {const event = new CustomEvent('__CLNativeDidPostNotification', {detail: %s});window.dispatchEvent(event);})();";

    @Override
    public void execute(@NotNull String script){
        bridge.evaluateScript(script);
    }

    @Override
    public @NotNull String wrapScript(@NotNull String json){
        String template = this.scriptTemplate;
        Object[] args = new Object[]{json};
        // For the input {"a":1}, the result contains detail: {"a":1} unchanged and unescaped.
        json = String.format(template, Arrays.copyOf(args, args.length));
        return json;
    }

    public JsScriptExecutor(@NotNull JsBridge bridge){
        super(bridge);

    }
}
