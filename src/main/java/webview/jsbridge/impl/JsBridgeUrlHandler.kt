package webview.jsbridge.impl

import android.net.Uri
import app.support.base.update.AppUtils
import app.web.bridge.JsCallbackResult
import com.dratetia.support.clwebview.jsbridge.annotation.JSCallBack
import com.dratetia.support.clwebview.jsbridge.annotation.JSQuery
import webview.jsbridge.core.JsBridge
import webview.jsbridge.core.MessageHandler

class JsBridgeUrlHandler : MessageHandler {
    override fun handle(jsBridge: JsBridge, message: String?): Boolean {
        if (message.isNullOrBlank()) {
            return false
        }

        val uri = Uri.parse(message)
        // Any scheme other than "dratetiaJSBridge" returns false at once, without sending a
        // callback, so another handler can take the message.
        when (uri.scheme) {
            "dratetiaJSBridge" -> {
            }
            else -> return false
        }

        // Only trusted pages may call native actions
        if (!AppUtils.isTrustedHostUrl(jsBridge.webView.url)) {
            // A rejected page gets false and no callback.
            return false
        }

        val actionName = uri.host
        val methodName = uri.lastPathSegment
        val callback = uri.fragment

        var handled = false
        if (!actionName.isNullOrBlank() && !methodName.isNullOrBlank()) {
            // Two-level lookup: action name to cache, then method name to model. A miss at either
            // level leaves handled false.
            val actionCache = jsBridge.actionCaches[actionName]
            if (actionCache != null) {
                val actionModel = actionCache.map[methodName]
                if (actionModel != null) {
                    val action = actionModel.action
                    val method = actionModel.method
                    if (method.parameterTypes.isNotEmpty()) {
                        val paramObjects = mutableListOf<Any?>()
                        // Each recognised annotation adds one argument. A parameter with neither
                        // annotation adds none, and one with both adds two, so the size check
                        // below catches either case.
                        method.parameterAnnotations.forEachIndexed { parameterIndex, parameterAnnotations ->
                            val parameterType = method.genericParameterTypes[parameterIndex]
                            parameterAnnotations.forEach { parameterAnnotation ->
                                when (parameterAnnotation) {
                                    is JSQuery -> {
                                        paramObjects.add(
                                            when (parameterType) {
                                                // A primitive or boxed Boolean is read with a
                                                // default of false. "0" or "false" gives false, and
                                                // any other present value gives true.
                                                java.lang.Boolean.TYPE, java.lang.Boolean::class.java ->
                                                    uri.getBooleanQueryParameter(parameterAnnotation.query, false)
                                                // A missing query parameter passes null into the
                                                // method.
                                                String::class.java ->
                                                    uri.getQueryParameter(parameterAnnotation.query)
                                                else ->
                                                    throw IllegalStateException("Method ${method.name} @JSQuery parameters type must be String or Boolean")
                                            }
                                        )
                                    }
                                    is JSCallBack -> {
                                        paramObjects.add(
                                            JsCallbackResult.forCallback(
                                                if (parameterAnnotation.callBackName.isNotBlank()) {
                                                    // A non-blank callBackName takes the callback id
                                                    // from that query parameter instead of the fragment.
                                                    // For example, callBackName "cb" with "?cb=done"
                                                    // gives "done".
                                                    uri.getQueryParameter(parameterAnnotation.callBackName)
                                                } else callback
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        if (paramObjects.size != method.parameterTypes.size) {
                            throw IllegalStateException("method ${method.name} parameters must be annotation by JSQuery or JSCallBack")
                        }
                        try {
                            // Only IllegalArgumentException from a type mismatch is rewrapped. An
                            // exception thrown inside the invoked method still leaves this call as
                            // InvocationTargetException.
                            method.invoke(action, *paramObjects.toTypedArray())
                        } catch (e: IllegalArgumentException) {
                            throw IllegalStateException("method ${method.name} parameters must be String or CLWebCallBackMessage")
                        }
                    } else {
                        // No callback is sent here, whatever the method returns.
                        method.invoke(action)
                    }
                    // Once a method has run, this handler sends no callback. Any reply is left to
                    // the invoked method.
                    handled = true
                }
            }
        }
        if (!handled) {
            // The error callback always uses the URI fragment, even when a parameter names a
            // different callback query.
            val fragment = JsCallbackResult.forCallback(uri.fragment)
            fragment.resultCode = -10000
            jsBridge.webView.invokeCallback(fragment)
        }

        return handled
    }
}
