/*
 * Abstract source of ad banner pages. Subclasses hold the ad data, create and bind page views, and
 * report the count and current view. The base class keeps a list of visibility observers and fans
 * visibility changes out to them. The indicator drawable and loop flag are fixed per instance, and
 * AdPagerAdapter reads them to choose its paging and indicator.
 */
package ad.banner;

import android.view.View;
import android.view.ViewGroup;

import com.dratetia.rentaria.R;

import app.ad.banner.AdStateCallback;
import ad.model.AdData;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AdBannerAdapter {

    @NotNull
    public final AdStateCallback adContainer;
    public final List<VisibilityObserver> observers = new ArrayList<>();

    public final int indicatorDrawable = R.drawable.clad_indicate_drawable;
    public final boolean loopEnabled = true;

    public abstract void setAds(@NotNull List<? extends AdData> ads);

    public abstract void appendAds(@NotNull List<? extends AdData> ads);

    @Nullable
    public abstract AdData getAd(int i);

    @NotNull
    public abstract View createView(@NotNull ViewGroup viewGroup, int i);

    public abstract void bindView(@NotNull View view, int i);

    public abstract int getCount();

    public abstract void setCurrentView(@Nullable View view);

    public final void notifyVisibilityChanged(boolean isVisible) {
        for (VisibilityObserver observer : observers) {
            observer.onVisibilityChanged(isVisible);
        }
    }

    public final void addObserver(VisibilityObserver observer) {
        // Registering the same observer again is ignored, so each observer hears each change once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public AdBannerAdapter(@NotNull AdStateCallback adContainer) {
        this.adContainer = adContainer;
    }
}
