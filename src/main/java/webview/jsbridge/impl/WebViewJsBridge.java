/*
 * Concrete bridge for a BridgeWebView. The constructor installs the URL handler as the only
 * interceptor, registers the six hosts and builds the native dispatcher and script executor.
 * attach exposes the dispatcher to page script under jsInterfaceName, and detach unregisters every
 * host before removing that interface. Scripts reach the page through BridgeWebView.evaluateJs.
 */
package webview.jsbridge.impl;

import android.content.Context;
import android.content.MutableContextWrapper;

import app.web.bridge.BridgeWebView;
import webview.jsbridge.core.JsBridge;
import webview.jsbridge.core.MessageDispatcher;
import webview.jsbridge.core.MessageHandler;
import webview.jsbridge.core.ScriptExecutor;
import jsbridge.host.AppHost;
import jsbridge.host.DataHost;
import jsbridge.host.NotificationHost;
import jsbridge.host.OpenApiHost;
import jsbridge.host.TempHost;
import jsbridge.host.UiHost;
import app.jsbridge.webview.NativeJsInterface;

import org.jetbrains.annotations.NotNull;

public final class WebViewJsBridge extends JsBridge {
    public final String jsInterfaceName;

    public final @NotNull Context context;
    public final @NotNull MessageDispatcher dispatcher;
    public final @NotNull ScriptExecutor executor;

    /**
     * Hosts are registered before context is assigned. Registration uses only reflection, but any
     * getContext call made during this phase would return null.
     */
    public WebViewJsBridge(@NotNull Context context, @NotNull BridgeWebView webView){

        super(webView);
        MessageHandler handler = new JsBridgeUrlHandler();
        this.interceptors.add(handler);
        this.registerAction(new AppHost());
        this.registerAction(new DataHost());
        this.registerAction(new NotificationHost());
        this.registerAction(new OpenApiHost());
        this.registerAction(new TempHost());
        this.registerAction(new UiHost());
        Context realContext = context;
        // The wrapper is unwrapped once, here. A later change to the wrapper's base context is not
        // seen by this bridge.
        if (context instanceof MutableContextWrapper) {
            realContext = ((MutableContextWrapper)context).getBaseContext();
        }
        this.context = realContext;
        // attach and detach both use this name, so page script reaches the dispatcher under it
        // only while the bridge is attached.
        jsInterfaceName = "__CLMessageCenter";
        NativeMessageDispatcher dispatcher = new NativeMessageDispatcher(this);
        this.dispatcher = dispatcher;
        JsScriptExecutor executor = new JsScriptExecutor(this);
        this.executor = executor;
    }

    @Override
    public void attach() {
        BridgeWebView webView = this.webView;
        NativeJsInterface jsInterface = new NativeJsInterface(this.dispatcher);
        webView.addJavascriptInterface(jsInterface, this.jsInterfaceName);
    }

    @Override
    public void detach() {
        // Hosts are released and unregistered before the interface is removed.
        super.detach();
        this.webView.removeJavascriptInterface(this.jsInterfaceName);
    }

    @Override
    public void evaluateScript(@NotNull String script) {
        BridgeWebView.evaluateJs(this.webView, script);
    }

    @NotNull
    @Override
    public Context getContext(){
        return this.context;
    }

    @NotNull
    @Override
    public ScriptExecutor getExecutor() {
        return executor;
    }
}
