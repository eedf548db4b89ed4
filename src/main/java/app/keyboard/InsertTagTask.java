/*
 * Inserts the pressed key's tag text into the keyboard popup's edit text, either at the cursor or
 * in place of a selected range.
 */
package app.keyboard;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

public class InsertTagTask implements  Runnable {
    public final KeyboardPopup editor;
    public final View keyView;

    public InsertTagTask(KeyboardPopup editor, View keyView) {
        this.editor = editor;
        this.keyView = keyView;
    }

    @Override
    public void run() {
        int start = editor.editText.getSelectionStart();
        int end = editor.editText.getSelectionEnd();
        Editable editable = editor.editText.getText();
        if (start < 0) {
            return;
        }
        // For an ordered selection the range is replaced. For a plain cursor the span is empty, so
        // with the cursor at 3 and tag "7", "7" is inserted at index 3.
        if (start < end) {
            editable.replace(start, end, keyView.getTag().toString(),
                    0, keyView.getTag().toString().length());
        } else if (start == end) {
            editable.replace(start, end, keyView.getTag().toString(),
                    0, keyView.getTag().toString().length());
        } else {
            // For a reversed selection the bounds are swapped before replacing. The cursor is then
            // set to the selection end read after the replace, plus the length of the inserted
            // text.
            editable.replace(end, start, keyView.getTag().toString(),
                    0, keyView.getTag().toString().length());
            end = editor.editText.getSelectionEnd();
            Selection.setSelection(editor.editText.getEditableText(), end + keyView.getTag().toString().length());
        }
    }
}
