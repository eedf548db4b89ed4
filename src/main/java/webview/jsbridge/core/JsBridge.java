/*
 * Keeps routing tables that map a host's action name and a method's model name to a reflected
 * method and its host. registerAction builds them from annotations, and unregisterAction or detach
 * tears them down. Subclasses supply the context, the script executor and the path by which
 * scripts reach the page, and define attach. Incoming messages go through the interceptors list,
 * and outgoing events go through jsEventSender.
 */
package webview.jsbridge.core;

import android.content.Context;

import androidx.annotation.CallSuper;

import app.web.bridge.BridgeWebView;
import app.web.bridge.BridgeWebView.WebEventListener;
import webview.jsbridge.model.JsActionCache;
import webview.jsbridge.model.MethodModel;

import com.dratetia.support.clwebview.jsbridge.annotation.JSAction;
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack;
import com.dratetia.support.clwebview.jsbridge.annotation.JSHost;
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 封装了Web与客户端之间的通信过程。
 * 1. 接收Web事件，并根据事件消息地址（api）将其转发给某个[BridgeAware]对象
 *
 * 2. 提供向Web发送事件的功能
 * */
public abstract class JsBridge {
    @NotNull
    public final BridgeWebView webView;

    /**
     * Handlers tried in list order for each incoming message; the first one that returns true ends
     * the search.
     */
    public final LinkedList<MessageHandler> interceptors = new LinkedList<MessageHandler>();

    public JsBridge(@NotNull BridgeWebView webView){
        this.webView = webView;
    }

    public abstract @NotNull Context getContext();

    @Nullable
    public WebEventListener listener;

    public abstract void attach();

    /**
     * unregisterAction never removes anything from actions, so this loop does not change the list
     * it walks. The list is cleared only after every host has been released. Overrides must call
     * this.
     */
    @CallSuper
    public void detach(){
        for(BridgeAware action : actions){
            unregisterAction(action);
        }
        actions.clear();
    }

    public abstract void evaluateScript(@NotNull String script);

    public abstract @NotNull ScriptExecutor getExecutor();

    /**
     * Keyed by JSHost.action. Host classes that share one action name share one cache and its
     * model map.
     */
    @NotNull
    public final HashMap<String, JsActionCache> actionCaches = new HashMap<>();
    public final List<BridgeAware> actions = new ArrayList<>();


    /**
     * Checks the host's annotation and each annotated method, then records every valid method
     * under its model name. Calling it again with an equal instance does nothing.
     */
    public final void registerAction(@NotNull BridgeAware action){
        if(actions.contains(action)){
            return;
        }
        action.bridge = this;
        JSHost model = action.getClass().getAnnotation(JSHost.class);
        if(model == null){
            throw new IllegalStateException("registerJSAction "+ action.getClass().getCanonicalName() + " failed,it must annotation by JSAction!");
        }
        if(StringsKt.isBlank(model.action())){
            throw new IllegalStateException("registerJSAction "+ action.getClass().getCanonicalName() + " failed,action of JSAction must no be blank!");
        }

        // An existing cache is reused and filled in place. If two hosts both declare model toast
        // under action ui, only the method of the host registered last remains.
        JsActionCache actionCache = actionCaches.get(model.action());
        if(actionCache == null){
            actionCache = new JsActionCache(new HashMap<>());
        }
        JsActionCache cacheModel = actionCache;
        HashMap<String, MethodModel> methodModels = cacheModel.map;
        // 收集带有@JSAction的方法，并校验其参数注解
        for(Method method : action.getClass().getDeclaredMethods()){
            JSAction jsAction = method.getAnnotation(JSAction.class);
            if(jsAction == null){
                continue;
            }
            String modelName = jsAction.model();
            // A blank model name skips the method silently, whereas a blank host action above
            // throws.
            if(modelName == null || StringsKt.isBlank(modelName)){
                continue;
            }
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            boolean hasCallback = false;
            for(int index = 0; index < parameterAnnotations.length; index++){
                // For @JSQuery, the generic type must be exactly String, boolean or Boolean.
                // Parameters with neither annotation are not checked.
                Type type = method.getGenericParameterTypes()[index];
                for(Annotation annotation : parameterAnnotations[index]){
                    if(annotation instanceof JSCallBack){
                        hasCallback = true;
                    } else if(annotation instanceof JSQuery
                            && !(Objects.equals(type, String.class) || Objects.equals(type, boolean.class) || Objects.equals(type, Boolean.class))){
                        throw new IllegalStateException("Method " + method.getName() + " @JSQuery parameters type must be String or Boolean");
                    }
                }
            }
            // Every registered method needs at least one @JSCallBack parameter. When this throws,
            // the host is not added to actions. Methods put earlier in this loop stay in the cache
            // if that cache already existed.
            if(!hasCallback){
                throw new IllegalStateException("Method " + method.getName() + " parameters must be have JSCallBack");
            }
            methodModels.put(modelName, new MethodModel(method, action));
        }
        actionCaches.put(model.action(), cacheModel);
        actions.add(action);
    }

    /**
     * A null host is ignored. Any other host is released first, and a host without JSHost stops
     * there. Only entries whose host is this instance are removed, so other hosts under the same
     * action name keep theirs. The host stays in actions.
     */
    public final void unregisterAction(BridgeAware action){
        if(action == null){
            return;
        }
        action.release();
        JSHost annotation = action.getClass().getAnnotation(JSHost.class);
        if(annotation == null){
            return;
        }
        String actionName = annotation.action();
        if(actionName == null){
            return;
        }
        JsActionCache actionModel = actionCaches.get(actionName);
        if(actionModel == null){
            return;
        }
        JsActionCache model = actionModel;

        Iterator<Map.Entry<String, MethodModel>> iterator = model.map.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, MethodModel> element = iterator.next();

            if(Objects.equals(element.getValue().action, action)){
                iterator.remove();
            }
        }

        HashMap<String, MethodModel> models = model.map;
        // Drops the action name once no models remain, so a later registration starts with a fresh
        // cache.
        if (models == null || models.isEmpty()) {
            actionCaches.remove(actionName);
        } else {
            actionCaches.put(actionName, model);
        }
    }

    /** Sends native events to this bridge's page. */
    public final app.bridge.WebViewEventSender jsEventSender(){
        // Builds a new sender around this bridge's web view on each call.
        return new app.bridge.WebViewEventSender(webView);
    }
}
