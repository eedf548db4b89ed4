/*
 * Base activity that turns picker results into PhotoResultListener callbacks. Code 2222 with
 * PHOTO_REQUEST_CODE delivers the "photoData" list to onPhotosSelected, or calls onPhotoError with
 * code 4 when the list is missing or empty. Code 4444 passes the serialized exception to
 * onPhotoError, and code 3333 calls onCancelled.
 */
package calravik.picker;

import android.content.Intent;

import androidx.annotation.CallSuper;

import com.dratetia.support.calravik.CLPMException;

import e.a.d.ui.DarkStatusBarActivity;

import java.util.List;

/**
 * 拍摄选择完成的回调组件
 */
public abstract class PhotoResultActivity extends DarkStatusBarActivity implements PhotoResultListener {
    /**
     * Subclasses that override this must call super, otherwise the listener callbacks are never
     * made.
     */
    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including the platform's own OK and cancel codes, is ignored.
        if (resultCode == 2222) {
            switch (requestCode) {
                case CalraVikOptions.PHOTO_REQUEST_CODE:
                    List<String> result = data.getStringArrayListExtra("photoData");
                    if (result != null && !result.isEmpty()) {
                        onPhotosSelected(result);
                    } else {
                        onPhotoError(new CLPMException(4, "result is empty!"));
                    }
                    break;
            }
        } else if (resultCode == 4444) {
            onPhotoError((Throwable) data.getSerializableExtra("exception"));
        } else if (resultCode == 3333) {
            onCancelled();
        }
    }
}
