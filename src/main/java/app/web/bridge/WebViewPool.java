/*
 * Main-thread singleton that hands out BridgeWebView instances and reuses pooled views when
 * caching is on. Pooled views are built on a MutableContextWrapper around the Application, so they
 * can exist before any screen. obtain points the wrapper at the caller's context before returning
 * such a view. Pooling works only after init has stored the Application; until then, or with
 * cacheEnabled false, obtain builds a plain view on the given context. Views are put into the pool
 * only in init, so after the warmed view each call creates a new one.
 */
package app.web.bridge;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.util.Pools;

@MainThread
public final class WebViewPool {
    public Application application;
    public boolean cacheEnabled = true;
    /**
     * Holds at most two idle views; SimplePool.release throws if the same instance is released
     * twice.
     */
    public Pools.SimplePool<BridgeWebView> pool = new Pools.SimplePool<>(2);
    public boolean reuseEnabled = false;
    public boolean warmEnabled = true;
    public static WebViewPool instance;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * racing callers from each building one.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application so views can be pooled, and warms one view up when warming is on.
     */
    @MainThread
    public void init(@NonNull Application application) {
        this.application = application;
        // The warmed view uses the Application as its base, so no screen context is kept while it
        // waits in the pool.
        if (cacheEnabled && warmEnabled) {
            pool.release(new BridgeWebView(new MutableContextWrapper(application)));
        }
    }

    @MainThread
    @NonNull
    public BridgeWebView obtain(@NonNull Context context) {
        BridgeWebView webView;
        BridgeWebView newView;
        if (!this.cacheEnabled || this.application == null) {
            newView = new BridgeWebView(context);
        } else {
            webView = this.pool.acquire();
            if (webView != null) {
                Context viewContext = webView.getContext();
                // A pooled view without a MutableContextWrapper cannot be pointed at a new
                // context, so it is dropped and obtain tries again; each retry empties the pool
                // further, so the recursion ends.
                if (!(viewContext instanceof MutableContextWrapper)) {
                    return obtain(context);
                }
                ((MutableContextWrapper) viewContext).setBaseContext(context);
            } else {
                // A new view is built on the Application-based wrapper and then pointed at the
                // caller's context, the same state a pooled view reaches above.
                MutableContextWrapper wrapper = new MutableContextWrapper(this.application);
                webView = new BridgeWebView(wrapper);
                wrapper.setBaseContext(context);
            }
            return webView;
        }
        return newView;
    }
}
