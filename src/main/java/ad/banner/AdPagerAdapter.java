/*
 * Wraps an AdBannerAdapter as a ViewPager adapter that pages without end. With two or more ads it
 * reports Integer.MAX_VALUE pages and folds each page position back onto a real ad index by
 * modulo. Each page gets a freshly created view, bound to that index and attached to the pager.
 * The view set as primary is kept in currentView.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import app.pager.AdAdapterCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdPagerAdapter extends PagerAdapter implements AdAdapterCallback {

    @NotNull
    public AdBannerAdapter adAdapter;
    @Nullable
    public View currentView;

    /**
     * @return number of real items; 0 when looping is off and there is at most one
     */
    @Override public int getLoopCount() {
        int count;
        if (adAdapter.loopEnabled) {
            count = adAdapter.getCount();
        } else if (adAdapter.getCount() <= 1) {
            count = 0;
        } else {
            count = adAdapter.getCount();
        }
        return count;
    }

    /**
     * @param position current view position
     * @return drawable resource of the indicator
     */
    @Override public int getIndicatorId(int position) {
        return adAdapter.indicatorDrawable;
    }

    public AdPagerAdapter(@NotNull AdBannerAdapter adAdapter) {
        this.adAdapter = adAdapter;
    }

    public final int toRealPosition(int position) {
        // Maps a virtual page to a real index: page 7 with 3 ads gives 7 % 3 = 1. With no ads it
        // returns -1 instead of dividing by zero.
        return adAdapter.getCount() > 0 ? position % adAdapter.getCount() : -1;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        int count;
        // Two or more ads give an effectively unbounded count so swiping never reaches an end; one
        // ad gives one page, and zero or fewer give none.
        if (adAdapter.getCount() > 1) {
            count = Integer.MAX_VALUE;
        } else {
            count = adAdapter.getCount();
            if (count != 1) {
                count = 0;
            }
        }
        return count;
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged every page is treated as
        // gone and rebuilt.
        return -2;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        int realPosition = toRealPosition(position);
        View view = adAdapter.createView(container, 0);
        adAdapter.bindView(view, realPosition);
        ViewParent parent = view.getParent();

        // A view that still has a parent is detached first, since addView throws for a child that
        // already has a parent.
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }

        ViewGroup parentGroup = (ViewGroup) parent;
        if (parentGroup != null) {
            parentGroup.removeView(view);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        super.setPrimaryItem(container, position, object);

        // Any object that is not a View sets currentView to null.
        if (!(object instanceof View)) {
            object = null;
        }

        currentView = (View) object;
    }
}
