/*
 * Copies each posted cash string into the owner's user-cash view, but only while the owner's
 * firstLoad flag is still true. MoneyDialogObserver clears that flag when it shows its packet
 * dialog.
 */
package app.violation.guardian;

import androidx.lifecycle.Observer;

public final class CashObserver implements Observer<Object> {
    public final MainFragment owner;

    public CashObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        String str = (String) o;
        MainFragment mainFragment = this.owner;
        if (mainFragment.firstLoad) {
            mainFragment.getUserCash().setCash(str);
        }
    }
}
