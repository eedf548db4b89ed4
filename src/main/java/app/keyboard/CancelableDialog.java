package app.keyboard;

import android.app.Dialog;
import android.content.Context;

import com.dratetia.rentaria.R;

/** The wallet pages' loading dialog; whether back cancels it is set per use. */
public class CancelableDialog extends Dialog {

    public CancelableDialog(Context context) {
        super(context, R.style.miremex_normal_dialog);
        setContentView(R.layout.pay_dialog_loading);
    }
}
