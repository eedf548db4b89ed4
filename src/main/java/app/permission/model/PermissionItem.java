package app.permission.model;

/** One runtime permission and how the user answered it. */
public class PermissionItem {

    public final String permission;
    public final boolean granted;
    /** true while the system may still show its dialog again (denied without "never ask again"). */
    public final boolean shouldShowRationale;

    public PermissionItem(String name, boolean granted) {
        this(name, granted, false);
    }

    public PermissionItem(String name, boolean granted, boolean shouldRationale) {
        this.permission = name;
        this.granted = granted;
        this.shouldShowRationale = shouldRationale;
    }
}
