/*
 * Deletes text in the keyboard popup's edit text the way backspace does: a selected range is
 * removed whole, otherwise the one character before the cursor is removed.
 */
package app.keyboard;

import android.text.Editable;

public class BackspaceTask implements Runnable {

    public final KeyboardPopup keyboard;

    public BackspaceTask(KeyboardPopup keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        int start = keyboard.editText.getSelectionStart();
        int end = keyboard.editText.getSelectionEnd();
        Editable editable = keyboard.editText.getText();
        // A negative start means the field has no cursor, so nothing is deleted.
        if (start < 0) {
            return;
        }
        int delEndIndex;
        int delStartIndex;
        if (start < end) {
            delStartIndex = start;
            delEndIndex = end;
        } else if (start == end) {
            delEndIndex = start;
            // With the cursor at 0 there is no character before it to delete.
            if (start <= 0) {
                return;
            }
            delStartIndex = start - 1;
        } else {
            // A reversed selection, e.g. start 5 and end 2, is swapped to the span 2..5 so replace
            // gets ordered bounds.
            delEndIndex = start;
            delStartIndex = end;
        }
        editable.replace(delStartIndex, delEndIndex, "");
    }
}
