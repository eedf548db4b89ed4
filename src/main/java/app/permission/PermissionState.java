package app.permission;

import java.util.List;

import app.permission.model.PermissionItem;

/** The results gathered for the request in progress, sorted by outcome. */
public class PermissionState {
    public List<PermissionItem> grantedList;
    public List<PermissionItem> deniedList;
    public List<PermissionItem> neverAskList;
}
