package app.permission.model;

/** One runtime permission and how the user answered it. */
public class PermissionItem {

    public final String name;
    public final boolean granted;
    /** true while the system may still show its dialog again (denied without "never ask again"). */
    public final boolean shouldRationale;

    public PermissionItem(String name, boolean granted) {
        this(name, granted, false);
    }

    public PermissionItem(String name, boolean granted, boolean shouldRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldRationale = shouldRationale;
    }
}
