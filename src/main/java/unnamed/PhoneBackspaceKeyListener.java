/*
 * Watches the Delete key, KeyEvent.KEYCODE_DEL (67), on an EditText. When the text contains four
 * asterisks, it clears both the text and the view's phone tag. Ids 0 and 1 run the same check, and
 * any other id throws a NullPointerException.
 */
package unnamed;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dratetia.rentaria.R;

import kotlin.text.StringsKt;

public final class PhoneBackspaceKeyListener implements View.OnKeyListener {
    public final int id;
    public final Object target;

    public PhoneBackspaceKeyListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int i3 = this.id;
        if (i3 != 0) {
            if (i3 != 1) {
                throw null;
            }
            // Backspace on a masked phone number clears the whole field
            if (i == 67) {
                Editable text = ((EditText) this.target).getText();
                // The tag under cllg_view_tag_phone is cleared together with the text, so the two
                // stay in step.
                if (text != null && StringsKt.contains(text, "****", false)) {
                    ((EditText) this.target).setText(null);
                    ((EditText) this.target).setTag(R.id.cllg_view_tag_phone, null);
                }
            }
        } else if (i == 67) {
            Editable text2 = ((EditText) this.target).getText();
            if (text2 != null && StringsKt.contains(text2, "****", false)) {
                ((EditText) this.target).setText(null);
                ((EditText) this.target).setTag(R.id.cllg_view_tag_phone, null);
            }
        }
        // Returning false never consumes the key. onKey also fires for both key down and key up,
        // and once the first call has cleared the text, the second finds no asterisks and does
        // nothing.
        return false;
    }
}
