/*
 * Ties the series drawer's lock mode to its open state. When the drawer closes it is locked
 * closed, and when it opens it is unlocked. After a close, a swipe cannot open it, but while open
 * it can be swiped shut. BrandCategoryHandler opens it in code.
 */
package app.violation.car;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dratetia.rentaria.activity.car.CarSeriesListActivity;

import org.jetbrains.annotations.NotNull;

/**
 * 车系列表抽屉事件监听器
 */
public final class SeriesDrawerListener implements DrawerLayout.DrawerListener {

    public final CarSeriesListActivity activity;

    public SeriesDrawerListener(CarSeriesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(@NotNull View drawerView) {
        int mode = activity.getDrawerLayout().getDrawerLockMode(drawerView);
        DrawerLayout drawerLayout = activity.getDrawerLayout();
        int newMode = DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        // The mode is written only when it differs, so repeated callbacks don't set the same mode
        // again.
        if (mode != newMode) {
            drawerLayout.setDrawerLockMode(newMode, drawerView);
        }
    }

    @Override
    public final void onDrawerOpened(@NotNull View drawerView) {
        int mode = activity.getDrawerLayout().getDrawerLockMode(drawerView);
        DrawerLayout drawerLayout = activity.getDrawerLayout();
        int newMode = DrawerLayout.LOCK_MODE_UNLOCKED;
        // Unlocking while open lets the user close the drawer with a gesture.
        if (mode != newMode) {
            drawerLayout.setDrawerLockMode(newMode, drawerView);
        }
    }

    /**
     * Slide progress and state changes need no handling; only the settled open and closed events
     * matter.
     */
    @Override
    public final void onDrawerSlide(@NotNull View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
