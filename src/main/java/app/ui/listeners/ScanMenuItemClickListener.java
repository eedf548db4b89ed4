/*
 * Handles a tap on a scan-screen menu item. It starts the picker library's flow from the activity,
 * with the scale options set to ratio 1 and the extra options set to maxCount 200.
 */
package app.ui.listeners;

import android.view.MenuItem;

import com.dratetia.rentaria.activity.ScanActivity;

import calravik.picker.ExtraOptions;
import calravik.picker.CalraVikOptions;
import calravik.picker.ScaleOptions;

import java.util.Objects;

public final class ScanMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

  public final ScanActivity activity;

  public ScanMenuItemClickListener(ScanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem it) {
    Objects.requireNonNull(activity);
    ScaleOptions.ScaleOptionsBuilder scaleOptions = new CalraVikOptions.CalraVikOptionsBuilder(activity).scale();
    scaleOptions.ratio = 1;
    ExtraOptions.ExtraOptionsBuilder extraOptions = scaleOptions.build().extra();
    extraOptions.maxCount = 200;
    extraOptions.applyAndStart();
    // Returning true marks the menu click as consumed, so the menu does not dispatch it any
    // further.
    return true;
  }

}
