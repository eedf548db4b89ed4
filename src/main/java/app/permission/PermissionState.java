package app.permission;

import app.permission.model.PermissionItem;

import java.util.List;

/** Results of the running request, sorted by answer. */
public class PermissionState {
    public List<PermissionItem> grantedList;
    public List<PermissionItem> deniedList;
    public List<PermissionItem> neverAskList;
    public List<PermissionItem> granted;
    public List<PermissionItem> denied;
    public List<PermissionItem> pending;
}
