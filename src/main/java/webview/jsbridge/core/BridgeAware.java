/*
 * Base for host objects whose annotated methods serve page calls. JsBridge.registerAction sets the
 * bridge field, and the context, web view and callback helpers all go through getBridge, so each
 * throws IllegalStateException until the host is registered.
 */
package webview.jsbridge.core;

import android.content.Context;

import app.web.bridge.BridgeWebView;
import app.web.bridge.JsCallbackResult;

import org.jetbrains.annotations.NotNull;

/**
 * 将Web事件响应者暴露的方法动态映射到js action中。
 * 类上的[JSHost.action]定义action名称，方法上的[JSAction.model]定义具体响应在这个action的哪个方法上
 * 每个model对应的方法都将表现为如下形式：
 * model(params,callback)
 * [params] 代表外界调用此方法时传入的参数（[JSQuery]），参数类型应该建模为 String或者Boolean
 * [callback] 回调函数（[JSCallBack]），每个方法都必须有。
 *
 *
 * 设计思路：
 *
 * 1. 创建bridge时，将多个继承[BridgeAware]的类注册到js bridge中。
 * 2. 在收到js的响应事件时，根据事件中包含的 actionName和modelName 判定将其分给哪个对象处理
 *  */
public class BridgeAware {


    /**
     * Js Bridge Instance Pointer.
     * 注册时由[JsBridge.registerAction]设置
     * */
    public JsBridge bridge;

    /**
     * Copies the field to a local so the null check and the return read the same value.
     */
    @NotNull
    public final JsBridge getBridge(){
        JsBridge b = bridge;
        if(b == null){
            throw new IllegalStateException("get bridge but bridge is not attached");
        }
        return b;
    }

    @NotNull
    public final Context getContext(){
       return getBridge().getContext();
    }

    @NotNull
    public final BridgeWebView getWebView(){
        return getBridge().webView;
    }




    /**
     * Reaches the page through the bridge's web view, so it throws in the same way when the host
     * is unattached.
     */
    public final void sendCallbackMessage(@NotNull JsCallbackResult callbackMsg){

        getWebView().invokeCallback(callbackMsg);
    }

    /**
     * 解除注册时调用
     * */
    public void release(){

    }
}
