/*
 * Builds strings for a WebView JavaScript bridge. One method makes a JSON reply holding an error
 * code, an optional message and an optional result. The other makes a JavaScript snippet that
 * defines a window object whose functions forward each call through prompt(). Each forwarded call
 * is a SCHEME_PREFIX string followed by JSON with obj, func and args.
 */
package js.bridge;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Lowercased once at class load, so the prefix written into generated JavaScript is lower
     * case.
     */
    public static final String SCHEME_PREFIX = "BdWallet:".toLowerCase();
    public String name;
    public final HashMap<String, Object> methodCache = new HashMap<>();

    /**
     * With error 0, an empty msg and result "ok", the object holds only error and result. A
     * non-zero error drops the result even when one is given, and a null result is never put.
     */
    public final String buildResponse(int error, String msg, String result) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
            if (!TextUtils.isEmpty(msg)) {
                json.put("msg", msg);
            }
            if (error == 0 && result != null) {
                json.put("result", result);
            }
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * 生成把callback的方法挂到window.injectClass上的JS，调用通过prompt转给Native
     */
    @SuppressLint("NewApi")
    public final void injectJsObject(StringBuilder builder, Object callback, String injectClass) throws JSONException {
        // Emits nothing when callback is null or injectClass is empty. The typeof guard in the
        // snippet keeps a second injection from replacing an existing window object.
        if (callback != null && !TextUtils.isEmpty(injectClass)) {
            Class<?> callbackClass = callback.getClass();
            builder.append("if(typeof(window." + injectClass + ")=='undefined'){");
            builder.append("window.").append(injectClass).append("={");
            Method[] methods = callbackClass.getMethods();
            // getMethods lists overloads and inherited public methods under repeated names, so
            // only the first method of each name gets a JS function.
            HashSet<String> names = new HashSet<>();
            for (Method m : methods) {
                String name = m.getName();
                if (!names.contains(name)) {
                    names.add(name);
                    builder.append(name).append(":function(){");
                    if (m.getReturnType() != void.class) {
                        builder.append("return ");
                    }
                    builder.append("prompt('").append(SCHEME_PREFIX).append("'+").append("JSON.stringify({").append("obj").append(":'").append(injectClass).append("',").append("func").append(":'").append(name).append("',").append("args").append(":Array.prototype.slice.call(arguments)").append("})").append(");").append("},");
                }
            }
            // Removes the comma after the last function so the object literal stays valid. With no
            // methods the last character is '{' and is kept.
            int idx = builder.length() - 1;
            if (builder.charAt(idx) == ',') {
                builder.deleteCharAt(idx);
            }
            builder.append("};");
            builder.append("}");
        }
    }
}
