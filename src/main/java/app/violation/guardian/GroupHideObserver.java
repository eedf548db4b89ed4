/*
 * On any change, whatever the value, hides the owner's float group with View.GONE, so the group
 * also stops taking layout space.
 */
package app.violation.guardian;

import android.view.View;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

public final class GroupHideObserver implements Observer<Object> {
    public final MainFragment owner;

    public GroupHideObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        MainFragment mainFragment = this.owner;
        mainFragment.getFloatGroup().setVisibility(View.GONE);
    }
}
