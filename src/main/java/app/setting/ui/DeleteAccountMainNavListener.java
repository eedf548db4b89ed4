/*
 * Returns from the delete-account screen to MainActivity: it starts MainActivity with a fixed flag
 * value and then finishes the delete-account activity.
 */
package app.setting.ui;

import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.main.MainActivity;
import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;

public final class DeleteAccountMainNavListener implements View.OnClickListener {
    public final DeleteAccountActivity activity;

    public DeleteAccountMainNavListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, MainActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
