/*
 * Translates AdStateListener calls into AdDialogListener calls. onStart becomes onClose, onStop
 * becomes onDialogProgress with the value 3, complete becomes onShow, and success becomes
 * onSuccess, so any listener above can drive a dialog.
 */
package ad.reward.loader;

import ad.callback.AdDialogListener;
import ad.callback.AdStateListener;

public final class CallbackAdapter implements AdStateListener {
    public final AdDialogListener listener;

    @Override
    public void onStart() {
        this.listener.onClose();
    }

    @Override
    public void onStop() {
        this.listener.onDialogProgress(3);
    }

    @Override
    public void complete() {
        this.listener.onShow();
    }

    @Override
    public void success() {
        this.listener.onSuccess();
    }

    public CallbackAdapter(AdDialogListener listener) {
        this.listener = listener;
    }
}
