/*
 * Shows the layout for an unavailable top-up. It extends BroadcastFragment without overriding
 * shouldRegisterReceiver, so it registers no receiver.
 */
package app.carservice.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;

import app.carservice.base.BroadcastFragment;

public class TopUpUnavailableFragment extends BroadcastFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.clcarservice_fragment_top_up_unavailable, container, false);
    }

}
