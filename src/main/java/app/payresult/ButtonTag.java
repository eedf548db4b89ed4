package app.payresult;

/** State of a pay-way row, kept in its tag: whether it can be chosen, whether it is, and why not. */
public class ButtonTag {
    public final boolean enabled;
    public final boolean checked;
    public final String tip;

    public ButtonTag(boolean enabled, boolean checked, String tip) {
        this.enabled = enabled;
        this.checked = checked;
        this.tip = tip;
    }
}
