/*
 * Dialog click handler that, whichever button was pressed, asks the given CLPMActionActivity to
 * run requestRequiredPermissions again.
 */
package calravik.picker;

import android.content.DialogInterface;

import com.dratetia.support.calravik.CLPMActionActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final CLPMActionActivity activity;

    public CancelClickListener(CLPMActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestRequiredPermissions();
    }
}
