/*
 * Shared listener whose click does nothing; TipsClickListener uses it for its dialog's confirm
 * button.
 */
package o.a.a.a.order;

import android.view.View;

/**
 * 空点击监听.
 */
public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
        // do nothing.
    }
}
