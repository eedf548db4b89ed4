/*
 * Serves as the invocation handler behind service proxies and owns one instance of the
 * implementation class, created through its no-arg constructor. Each proxy call is forwarded to
 * the public method with the same name and parameter types on that instance. Calls to the four
 * lifecycle method names are refused. Any failure is logged and answered with a default value that
 * matches the method's return type.
 */
package app.router;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ModuleProxyHandler implements InvocationHandler {

    public Class implClass;
    public Object target = null;

    /**
     * Creation failures are logged and then rethrown so that createProxy and getService see them
     * and return null instead of a proxy without a target.
     */
    public ModuleProxyHandler(Class implClass) throws InstantiationException, IllegalAccessException {
        this.implClass = implClass;
        try {
            this.target = implClass.newInstance();
        } catch (InstantiationException e) {
            Log.e("Courier", "instantiate class " + implClass.getSimpleName() + " failed!");
            throw e;
        } catch (IllegalAccessException e) {
            Log.e("Courier", "no access to instantiate class " + implClass.getSimpleName());
            throw e;
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String name = method.getName();
            // The names are matched without parameter types, so every overload is refused,
            // including both handleScheme variants.
            if (TextUtils.equals(name, "onApplication")) {
                Log.e("Courier", "init() is called only by CLCourier automatically, " +
                        "do not call it by yourself!");
                return defaultValue(method);
            } else if (TextUtils.equals(name, "onAppStart")) {
                Log.e("Courier", "onAppStart() is called only by CLCourier automatically, " +
                        "do not call it by yourself!");
                return defaultValue(method);
            } else if (TextUtils.equals(name, "onAppExit")) {
                Log.e("Courier", "onAppExit() is called only by CLCourier automatically, " +
                        "do not call it by yourself!");
                return defaultValue(method);
            } else if (TextUtils.equals(name, "handleScheme")) {
                Log.e("Courier", "handleScheme() is called only by CLCourier with " +
                        "handleSchemeByOtherModule(), do not call it by yourself!");
                return defaultValue(method);
            } else {
                // getMethod sees only public methods, inherited ones included; if the
                // implementation has no matching signature, the NoSuchMethodException falls into
                // the final catch and the default value is returned.
                Method m = this.implClass.getMethod(method.getName(), method.getParameterTypes());
                // Exceptions thrown by the implementation arrive wrapped in
                // InvocationTargetException and are logged, never passed to the caller.
                return m.invoke(target, args);
            }
        } catch (IllegalAccessException e) {
            Log.e("Courier", "Cannot invoke corresponding method of implementation! please check it out!");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e("Courier", "Cannot invoke corresponding method of implementation! please check it out!");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e("Courier", "Cannot invoke corresponding method of implementation! please check it out!");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Courier", "Cannot invoke method!");
            e.printStackTrace();
        }
        return defaultValue(method);
    }

    /**
     * A proxy method with a primitive return type cannot return null without a
     * NullPointerException, so primitives get a zero or false. For example, int gives 0 and
     * boolean gives false. void is also primitive but matches none of the checks, so it ends at
     * null, which the proxy accepts for void.
     */
    public final Object defaultValue(Method method) {
        Class<?> returnType = method.getReturnType();
        if (!returnType.isPrimitive()) {
            return null;
        }
        if (returnType.isAssignableFrom(Boolean.TYPE)) {
            return Boolean.FALSE;
        }
        if (returnType.isAssignableFrom(Character.TYPE)) {
            return (char) 0;
        }
        if (returnType.isAssignableFrom(Byte.TYPE)) {
            return (byte) 0;
        }
        if (returnType.isAssignableFrom(Short.TYPE)) {
            return (short) 0;
        }
        if (returnType.isAssignableFrom(Integer.TYPE)) {
            return 0;
        }
        if (returnType.isAssignableFrom(Long.TYPE)) {
            return 0L;
        }
        if (returnType.isAssignableFrom(Float.TYPE)) {
            return 0F;
        }
        if (returnType.isAssignableFrom(Double.TYPE)) {
            return 0.0;
        }

        // 未找到，返回null
        return null;
    }
}
