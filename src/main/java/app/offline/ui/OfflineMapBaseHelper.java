package app.offline.ui;

import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapActivity;

public abstract class OfflineMapBaseHelper {

    public OfflineMapActivity activity = null;

	public abstract void setupViews();
	public abstract void onViewClick(View view);

    // Converts dp to pixels; without an attached activity the value is only truncated.
    public final int dpToPx(float dpValue) {
        if (activity != null) {
            // Scales by densityDpi/160 and adds 0.5 so positive results round to nearest: 1dp at
            // 240dpi gives 1.5+0.5, so 2px.
            return (int) (dpValue * (activity.getResources()
                    .getDisplayMetrics().densityDpi / 160f) + 0.5f);
        } else {
            return (int) dpValue;
        }
    }
}
