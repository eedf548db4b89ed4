/*
 * Hides the owning ViewBehavior on every offset change the app bar reports, whatever the offset
 * value passed in.
 */
package ad.appbar;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final ViewBehavior owner;

    public AppBarOffsetListener(ViewBehavior owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        owner.hide();
    }
}
