/*
 * Mutable box around one int, changed through its public value field.
 */
package login.model;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
