/*
 * Callback for key input events and changes of a primary/non-primary mode.
 */
package ui.input;

public interface InputListener {
    void onKeyInput(char c, int keyType, float f);

    void onModeChanged(boolean isPrimary);
}
