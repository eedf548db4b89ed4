/*
 * Gives fragments a way to receive local broadcasts, passing each one to onBroadcastReceived. A
 * subclass opts in by overriding shouldRegisterReceiver: it adds actions to the filter it is given
 * and returns true. onCreate then registers the shared receiver with that filter, and onDestroy
 * unregisters it.
 */
package app.carservice.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 支持 Broadcast 的 Fragment基类
 */
public abstract class BroadcastFragment extends Fragment {

    public LocalBroadcastManager localBroadcastManager;

    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastFragment.this.onBroadcastReceived(intent);
        }
    };
    public IntentFilter intentFilter = new IntentFilter();

    /**
     * Defaults to false, so by default no receiver is registered and the intentFilter stays empty.
     */
    public boolean shouldRegisterReceiver(IntentFilter intentFilter) {
        return false;
    }

    public void onBroadcastReceived(Intent intent) {
    }

    /**
     * A fragment with no activity counts as destroyed, as does an activity that is finishing.
     */
    public final boolean isActivityDestroyed() {
        Activity activity = getActivity();
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses getActivity(), so the fragment must be attached by onCreate. onDestroy relies on
        // this field being set here.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        if (shouldRegisterReceiver(intentFilter)) {
            localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whether or not onCreate registered the receiver.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }
}
