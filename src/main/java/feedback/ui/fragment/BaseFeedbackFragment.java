/*
 * Base fragment for feedback screens. In onCreate it gets the host activity's
 * LocalBroadcastManager and, when shouldRegisterReceiver returns true, registers localReceiver
 * with intentFilter. Every delivered broadcast calls onBroadcastReceived, whatever its action, and
 * onDestroy unregisters the receiver.
 */
package feedback.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

public abstract class BaseFeedbackFragment extends Fragment {
    public LocalBroadcastManager localBroadcastManager;

    /**
     * Subclasses add actions before onCreate runs, because the filter is read only at
     * registration.
     */
    public IntentFilter intentFilter = new IntentFilter();

    {
        new Gson();
        new Handler();
    }

    public BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived();
        }
    };

    public void onBroadcastReceived() {
    }

    public boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        if (shouldRegisterReceiver()) {
            localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs even when nothing was registered; LocalBroadcastManager ignores a receiver it does
        // not hold.
        localBroadcastManager.unregisterReceiver(localReceiver);
    }
}
