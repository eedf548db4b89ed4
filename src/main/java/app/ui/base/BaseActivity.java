/*
 * Base activity that fixes the creation order: preCreate, super.onCreate, the getLayoutId layout,
 * a TipsDialog, the toolbar whose back button finishes, an optional local broadcast receiver, then
 * init and onPostInit. onDestroy undoes this by unregistering the receiver, cancelling
 * UserCenterDataLoader requests stored under this class's canonical name, and, on API 25 and
 * below, clearing InputMethodManager fields that still reference this activity's views. Pause and
 * resume are reported to Analytics.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics2.Analytics;
import app.common.Logger2;
import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.toolbar.ClToolbar;
import com.dratetia.module.carservice.util.UserCenterDataLoader;
import e.a.d.ui.DarkStatusBarActivity;
import ui.tips.dialog.TipsDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * <p>
 * ui base activity.
 * <p>
 */
public abstract class BaseActivity extends DarkStatusBarActivity implements View.OnClickListener {

    // presenter
    public TipsDialog presenter;
    public Handler handler = new Handler();
    // common toolbar
    public ClToolbar toolbar;
    public LocalBroadcastManager localBroadcastManager;
    public IntentFilter intentFilter = new IntentFilter();
    /**
     * One receiver serves all registered actions: receiver_finish_activity closes the activity and
     * anything else goes to onBroadcast. A subclass must add that action in shouldRegisterReceiver
     * for it to arrive.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "receiver_finish_activity")) { /**finish activity**/
                finish();
            } else { /**other event**/
                onBroadcast(intent);
            }
        }
    };

    @Override
    public void onDestroy() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        // The key is the class name, so loaders recorded by any instance of this class are
        // cancelled. Under the map's lock, each loader loses its pending call, activity reference
        // and view tags, and then the entry is removed.
        synchronized (UserCenterDataLoader.loadersByActivity) { // 销毁接口请求，避免Activity(context)发生泄漏
            if (UserCenterDataLoader.loadersByActivity.containsKey(this.getClass().getCanonicalName())) {
                List<UserCenterDataLoader> loadersOfActivity = UserCenterDataLoader.loadersByActivity.get(this.getClass().getCanonicalName());
                for (UserCenterDataLoader loader : loadersOfActivity) {
                    if (loader.pendingCall != null) {
                        loader.pendingCall.cancel();
                    }
                    loader.activity = null;
                    loader.viewTags.clear();
                }
                UserCenterDataLoader.loadersByActivity.remove(this.getClass().getCanonicalName());
            }
        }
        super.onDestroy();
        // clear views of this activity still held by the InputMethodManager
        if (Build.VERSION.SDK_INT <= 25) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                String[] strArr;
                // API 23 and below check mCurRootView and mLastSrvView; API 24 and 25 check
                // mServedView, mNextServedView and mLastSrvView.
                if (Build.VERSION.SDK_INT <= 23) {
                    strArr = new String[]{"mCurRootView", "mLastSrvView"};
                } else {
                    strArr = new String[]{"mServedView", "mNextServedView", "mLastSrvView"};
                }
                for (String param : strArr) {
                    try {
                        Field declaredField = imm.getClass().getDeclaredField(param);
                        if (!declaredField.isAccessible()) {
                            declaredField.setAccessible(true);
                        }
                        Object obj = declaredField.get(imm);
                        if (obj != null && (obj instanceof View)) {
                            // Only views from this activity are nulled, and a field holding
                            // another activity's view stays. A lookup error, such as a field
                            // missing on a device, is swallowed and the next name is tried.
                            if (((View) obj).getContext() == this) {
                                declaredField.set(imm, null);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onPause();
        Analytics.onActivityPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any view exists.
        preCreate();
        super.onCreate(savedInstanceState);
        Logger2.error(getClass().getSimpleName());
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView; the toolbar lookup then finds nothing unless the
        // subclass has set content, and setTitle does nothing.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        presenter = new TipsDialog(BaseActivity.this);
        toolbar = (ClToolbar) findViewById(R.id.clcs_navigationBar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> finish());
        }

        // 本地广播注册
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registers only when a subclass fills intentFilter and returns true; the default false
        // leaves no receiver active.
        if (shouldRegisterReceiver(intentFilter)) {
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
        init();
        // onPostInit runs after init and gets the saved state, which is null on a fresh start.
        onPostInit(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onActivityResume(this);
    }

    /**
     * 接受本地广播
     *
     * @param intent intent
     */
    public void onBroadcast(Intent intent) {

    }


    /**
     * 本地广播接收器
     *
     * @param intentFilter intent filter
     * @return boolean
     */
    public boolean shouldRegisterReceiver(IntentFilter intentFilter) {
        return false;
    }

    public void preCreate() {

    }


    public void onPostInit(Bundle savedInstanceState) {

    }

    public abstract int getLayoutId();

    /**
     * 初始化
     */
    public abstract void init();

    public final boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is skipped, so the title appears only on the toolbar, if there is one.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
