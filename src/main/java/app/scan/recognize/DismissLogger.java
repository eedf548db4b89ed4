/*
 * Shared dismiss listener that resets ImageRecognizer whenever a dialog it is attached to closes.
 */
package app.scan.recognize;

import android.content.DialogInterface;

public final class DismissLogger implements DialogInterface.OnDismissListener {

    public static final DismissLogger INSTANCE = new DismissLogger();

    @Override
    public void onDismiss(DialogInterface dialog) {
        ImageRecognizer.reset();
    }
}
