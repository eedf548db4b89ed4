/*
 * Routes each page message through the bridge's interceptor list until one handler claims it.
 */
package webview.jsbridge.impl;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import webview.jsbridge.core.JsBridge;
import webview.jsbridge.core.MessageDispatcher;
import webview.jsbridge.core.MessageHandler;

public final class NativeMessageDispatcher extends MessageDispatcher {

    @Override
    public void dispatch(@Nullable String message){
        JsBridge bridge = this.bridge;
        Iterator<MessageHandler> iterator = bridge.interceptors.iterator();
        // 依次交给拦截器处理，直到某个拦截器返回true
        while(iterator.hasNext() && !iterator.next().handle(bridge, message)) {

        }
    }

    public NativeMessageDispatcher(@NotNull JsBridge bridge){
        super(bridge);

    }
}
