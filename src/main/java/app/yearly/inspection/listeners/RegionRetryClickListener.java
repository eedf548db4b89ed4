package app.yearly.inspection.listeners;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

public class RegionRetryClickListener implements View.OnClickListener {
    public final SelectRegionActivity activity;
    public RegionRetryClickListener(SelectRegionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click only calls goBack on the region screen; no request is issued from here.
        activity.goBack();
    }
}
