/*
 * Dialog button click listener with an empty body.
 */
package inspection.listeners;

import android.content.DialogInterface;

/**
 * 无操作
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * One shared instance is enough because the listener holds no state.
     */
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
