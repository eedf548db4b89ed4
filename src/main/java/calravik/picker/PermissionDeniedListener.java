/*
 * Dialog click handler that ends CLPMActionActivity with result code 4444. The result intent
 * carries, under "exception", a CLPMException with code 3 that names the denied permission.
 * PhotoResultActivity and PhotoResultFragment pass code 4444 on to onPhotoError.
 */
package calravik.picker;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratetia.support.calravik.CLPMActionActivity;
import com.dratetia.support.calravik.CLPMException;

/**
 * 点击后以"权限被拒绝"的错误结束页面的回调
 */
public final class PermissionDeniedListener implements DialogInterface.OnClickListener {

    public final CLPMActionActivity activity;

    public final String permission;

    public PermissionDeniedListener(CLPMActionActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("exception", new CLPMException(3, "permission " + permission + " is denied!"));
        activity.setResult(4444, intent);
        activity.finish();
    }
}
