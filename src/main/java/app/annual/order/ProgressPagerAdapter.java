/*
 * Supplies a ViewPager with exactly two pages, each a full-width image of a progress chart.
 * Position 0 uses the self-driving drawable and title, and the other position uses the pick-up
 * ones. Each page view is created on demand, added to the container and returned as its own key.
 * isViewFromObject checks that key by equality, and destroyItem removes it from the container.
 */
package app.annual.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.dratetia.rentaria.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgressPagerAdapter extends PagerAdapter {
    public final Context context;

    public ProgressPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the second title, and getCount limits positions to 0 and
        // 1.
        return position == 0 ? "自驾前往" : "上门取车";
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return kotlin.jvm.internal.Intrinsics.areEqual(view, object);
    }

    @Override
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        AppCompatImageView iv = new AppCompatImageView(this.context);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height. With
        // adjustViewBounds on, the height follows the image's aspect ratio.
        iv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        iv.setAdjustViewBounds(true);
        iv.setImageResource(position == 0 ? R.drawable.clcs_self_driving_progress : R.drawable.clcs_pick_up_progress);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }
}
