/*
 * Relays any check-state change of a compound button to its owning RemoteTakeCarView so the pay
 * text is recomputed; the new checked state itself is ignored.
 */
package app.annual.order;

import android.widget.CompoundButton;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RemoteTakeCarView owner;

    public CheckChangeListener(RemoteTakeCarView owner) {
        this.owner = owner;
    }

    @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.updatePayText();
    }
}
