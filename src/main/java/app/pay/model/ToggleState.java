/*
 * Holds a boolean flag that is set at construction and can be changed afterwards.
 */
package app.pay.model;

public class ToggleState {
    public boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }


}
