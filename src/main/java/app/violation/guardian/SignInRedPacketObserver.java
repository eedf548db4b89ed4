/*
 * Updates the sign-in red packet area from a list LiveData. The description text is visible only
 * when the list has at least one item, and the list is passed to the sign view in every case, even
 * when null or empty.
 */
package app.violation.guardian;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.widget.SignInRedPacketView;

import java.util.List;

public final class SignInRedPacketObserver implements Observer<List> {
    public final MainFragment fragment;

    public SignInRedPacketObserver(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void onChanged(List list) {
        TextView textView = this.fragment.getPacketDesc();
        List list2 = list;
        boolean hasItems = false;
        int visibility = View.VISIBLE;
        if (!(list2 == null || list2.isEmpty())) {
            hasItems = true;
        }
        if (!hasItems) {
            // A null or empty list hides the text.
            visibility = View.GONE;
        }
        textView.setVisibility(visibility);
        SignInRedPacketView signInRedPacketView = this.fragment.getSignView();
        // Null and empty lists are still handed over, so the view receives every emission.
        signInRedPacketView.setData(list2);
    }
}
