/*
 * Base fragment that, on creation, gets a LocalBroadcastManager for the host activity and
 * registers one receiver for the actions a subclass puts in intentFilter, handing each broadcast
 * to onBroadcast. isActivityGone lets callbacks check whether the host can still be used.
 */
package app.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import calravik.picker.PhotoResultFragment;

/**
 * <p>
 * ui base fragment.
 * <p>
 */
public abstract class BaseFragment extends PhotoResultFragment {

    public LocalBroadcastManager localBroadcastManager;
    public IntentFilter intentFilter = new IntentFilter();
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcast(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 本地广播注册
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The default shouldRegisterReceiver returns false, so nothing is registered unless a
        // subclass overrides it and adds actions.
        if (shouldRegisterReceiver(intentFilter)) {
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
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

    public final boolean isActivityGone() {
        Activity activity = getActivity();
        // A detached fragment has no activity and is reported as gone, just like one whose
        // activity is finishing or destroyed.
        if (activity == null) {
            return true;
        } else {
            return activity.isFinishing() || activity.isDestroyed();
        }
    }

}
