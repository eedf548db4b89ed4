/*
 * Routes screen requests to activities and hands out service proxies backed by module
 * implementations. Routes are registered with addRoute, which records them in a list and indexes
 * them by module and class name. open and openForResult resolve a request through findRoute, build
 * an explicit Intent with buildIntent, and start it only if that intent resolves. getService reads
 * the nickname from the interface's CourierInject annotation and finds the matching module in
 * implByNick. It then wraps a new instance of that module's class in a dynamic proxy and caches
 * the proxy per interface.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratetia.support.courier.annotation.CourierInject;

import courier.core.module.CourierModule;
import courier.core.module.CourierService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class CourierRouter {

    /**
     * Module implementations keyed by the nickname that getService reads from a service
     * interface's CourierInject annotation; a service can only be created once its nickname is
     * present here.
     */
    public final Map<String, CourierModule> implByNick = new ConcurrentHashMap<>();
    /**
     * One proxy per service interface; after the first successful getService call the same proxy
     * object is returned.
     */
    public final Map<Class, CourierService> proxies = new ConcurrentHashMap<>();

    public static CourierRouter instance = new CourierRouter();

    public final List<RouteEntry> routes = new ArrayList<>();
    /**
     * Routes grouped by module in registration order; findRoute falls back to the first entry of a
     * group when the request has no target.
     */
    public final Map<String, List<RouteEntry>> routesByScheme = new HashMap<>();
    /**
     * Keyed by class name, so a later route with the same className replaces the earlier entry
     * here while both stay in routes.
     */
    public final Map<String, RouteEntry> routesByName = new HashMap<>();

    public CourierContext fallback = new CourierContext();

    /**
     * A route without a module is still kept in routes but is never returned by findRoute, which
     * looks only in routesByScheme.
     */
    public void addRoute(@NonNull RouteEntry route) {
        routes.add(route);
        if (!TextUtils.isEmpty(route.module)) {
            if (!routesByScheme.containsKey(route.module)) {
                routesByScheme.put(route.module, new ArrayList<RouteEntry>());
            }
            routesByScheme.get(route.module).add(route);
        }
        if (!TextUtils.isEmpty(route.className)) {
            routesByName.put(route.className, route);
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends CourierService> T getService(Class<T> c) {
        try {
            if (proxies.containsKey(c)) {
                return (T) proxies.get(c);
            }
            // If the interface lacks the annotation, i is null and the next line throws a
            // NullPointerException, which the final catch turns into a null result.
            CourierInject i = c.getAnnotation(CourierInject.class);
            String nickName = i.value();
            if (!implByNick.containsKey(nickName)) {
                Log.e("Courier",
                        "cannot find implementation with nick name: " + nickName
                                + ". forget add module key when initialize CLCourier?");
                return null;
            } else {
                CourierModule impl = implByNick.get(nickName);
                // The proxy is built from the implementation's class, not from the registered
                // object, so calls go to a fresh instance that ModuleProxyHandler creates through
                // the no-arg constructor.
                CourierService result = createProxy(c, impl.getClass());
                proxies.put(c, result);
                return (T) result;
            }
        } catch (ClassCastException e) {
            Log.e("Courier", "cannot create proxy!");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.e("Courier", "cannot find class with nick name: " + implByNick);
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Courier", "cannot create proxy!");
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public final RouteEntry findRoute(@NonNull RouteRequest request) {
        Objects.requireNonNull(request);

        // The result does not depend on the loop variable, so the first pass decides it, and an
        // empty routes list gives null. For example, a request with module "user" and target
        // "profile" returns the first "user" route whose target is "profile"; with an empty target
        // it returns the first "user" route.
        for (RouteEntry route : routes) {
            if (routesByScheme.containsKey(request.module)) {
                List<RouteEntry> list = routesByScheme.get(request.module);
                if (!TextUtils.isEmpty(request.target)) {
                    for (RouteEntry r : list) {
                        if (TextUtils.equals(r.target, request.target)) {
                            return r;
                        }
                    }
                } else {
                    return list.get(0);
                }
            }
        }
        return null;
    }

    @Nullable
    public final Intent buildIntent(Context context, @Nullable RouteEntry cour, @NonNull RouteRequest request) {
        if (cour == null) {
            return null;
        }

        Intent intent = new Intent();
        intent.setClassName(context, cour.className);
        // The PackageManager returns null when no declared activity matches the explicit class
        // name, which lets open report false instead of throwing from startActivity.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return null;
        }

        if (request.extras != null) {
            intent.putExtras(request.extras);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as an Application, requires
            // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any earlier flags, leaving only this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Returns false both when no route matches and when the route's class cannot be resolved; true
     * means only that the start request was made.
     */
    public boolean open(Context context, @NonNull RouteRequest request) {
        RouteEntry cour = findRoute(request);
        Intent intent = buildIntent(context, cour, request);
        if (intent != null) {
            context.startActivity(intent, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The started activity's result comes back to this activity's onActivityResult with the given
     * requestCode.
     */
    public boolean openForResult(Activity context, @NonNull RouteRequest request, int requestCode) {
        RouteEntry cour = findRoute(request);
        Intent intent = buildIntent(context, cour, request);
        if (intent != null) {
            context.startActivityForResult(intent, requestCode, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts only an ASCII lowercase first letter by subtracting 32, so "main" becomes "Main"
     * and "Main" or "éclair" come back unchanged. An empty string throws
     * ArrayIndexOutOfBoundsException at cstr[0].
     */
    public final String capitalize(String str) {
        char[] cstr = str.toCharArray();
        if (cstr[0] >= 'a' && cstr[0] <= 'z') {
            cstr[0] -= 32;
            return String.valueOf(cstr);
        }
        return str;
    }

    /**
     * Each call builds a new handler and so a new implementation instance; instantiation failures
     * propagate to getService's catch blocks.
     */
    public final CourierService createProxy(Class serviceType, Class implType) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        return (CourierService) Proxy.newProxyInstance(
                serviceType.getClassLoader(),
                new Class[]{serviceType},
                new ModuleProxyHandler(implType)
        );
    }
}
