/*
 * After each edit of the series search box, closes the series drawer if it is open. It shows the
 * cancel-search button only while there is text, then filters the brands by the current text.
 */
package app.violation.car;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.dratetia.rentaria.activity.car.CarSeriesListActivity;

import org.jetbrains.annotations.Nullable;

/**
 * 车型系列搜索输入监听器
 */
public final class SeriesSearchTextWatcher implements TextWatcher {

    public final CarSeriesListActivity activity;

    public SeriesSearchTextWatcher(CarSeriesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(@Nullable Editable s) {
        // The drawer is closed first so its series list isn't left open over a brand list that is
        // about to change.
        if (activity.getDrawerLayout().isDrawerOpen(GravityCompat.END)) {
            activity.getDrawerLayout().closeDrawer(GravityCompat.END);
        }
        TextView cancelSearchTextView = activity.getCancelSearchTextView();
        // Null or zero-length text counts as empty and hides the cancel button. Whitespace-only
        // text still shows it.
        boolean isTextEmpty = s == null || s.length() == 0;
        boolean select = !isTextEmpty;
        cancelSearchTextView.setVisibility(select ? View.VISIBLE : View.GONE);
        // A null Editable is passed on as null, and filterBrands handles that case.
        activity.filterBrands(s != null ? s.toString() : null);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
