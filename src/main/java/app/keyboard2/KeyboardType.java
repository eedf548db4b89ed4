/*
 * Layout types that the keyboard listeners switch between, each with an int keyCode from -1 to 9.
 * KeyboardActionListener and SwitchKeyboardClickListener compare the constants themselves, not
 * keyCode.
 */
package app.keyboard2;

public enum KeyboardType{
    INVALID_KEYBOARD_TYPE(-1),
    NORMAL_KEYBOARD_TYPE(0),
    NUMBER_ONLY_KEYBOARD_TYPE(1),
    NUMBER_WITH_DOT_KEYBOARD_TYPE(2),
    NUMBER_WITH_X_KEYBOARD_TYPE(3),
    NUMBER_WITH_CHANGE_KEYBOARD_TYPE(4),
    NUMBER_SYMBOL_KEYBOARD_TYPE(5),
    SYMBOL_KEYBOARD_TYPE(6),
    NEW_NUMBER_ONLY_KEYBOARD_TYPE(7),
    NEW_NORMAL_KEYBOARD_TYPE(8),
    NEW_SYMBOL_KEYBOARD_TYPE(9),
    ;

    public int keyCode;

    KeyboardType(int keyCode){
        this.keyCode = keyCode;
    }
}
