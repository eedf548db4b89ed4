/*
 * Shows a fixed toast saying all violation data has been cleared each time the observed value
 * changes; the value itself is never read.
 */
package app.setting.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.activity.setting.PrivacyActivity;

public final class PrivacyClearObserver implements Observer {
    public final PrivacyActivity activity;

    public PrivacyClearObserver(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Toast.makeText(this.activity, "所有违章数据已清空", Toast.LENGTH_SHORT).show();
    }
}
