package app.permission.model;

/**
 * One runtime permission and how its request ended: granted, or denied with or without the
 * system still offering to ask again (shouldShowRationale).
 */
public class PermissionItem {
    public final String permission;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionItem(String permission, boolean granted) {
        this(permission, granted, false);
    }

    public PermissionItem(String permission, boolean granted, boolean shouldShowRationale) {
        this.permission = permission;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
