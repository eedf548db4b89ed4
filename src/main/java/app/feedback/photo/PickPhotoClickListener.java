/*
 * Opens a bottom menu for adding a photo to PhotoAdapter2's list. It first hides the soft keyboard
 * if some view holds focus. It then builds the popup once and caches it on the parent, wiring its
 * three rows to listeners that take the same parent, and shows it at the bottom of the parent's
 * window.
 */
package app.feedback.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetia.rentaria.R;

public class PickPhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter2 parent;

    public PickPhotoClickListener(PhotoAdapter2 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // The context must be an Activity, since it is cast to find the focused view.
        View currentFocus = ((Activity) parent.context).getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) parent.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
        // The popup is built once per parent; later taps only show the cached popup again.
        if (parent.popupWindow == null) {
            View root = View.inflate(parent.context, R.layout.clfb_select_picture_dialog, null);
            TextView takePhotoTV = root.findViewById(R.id.take_photo_tv);
            TextView selectPictureTV = root.findViewById(R.id.select_picture_tv);
            TextView cancelTV = root.findViewById(R.id.cancel_tv);
            takePhotoTV.setOnClickListener(new CameraClickListener(parent));
            selectPictureTV.setOnClickListener(new PickPhotoClickListener2(parent));
            cancelTV.setOnClickListener(new DismissClickListener(parent));
            parent.popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.popupWindow.setOutsideTouchable(true);
            parent.popupWindow.setTouchable(true);

            //添加弹出、弹入的动画
            parent.popupWindow.setAnimationStyle(R.style.clfb_SelectPhotoMenu);

            // A fully transparent background, so only the inflated layout is visible.
            parent.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            parent.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // recyclerView supplies the window the popup is shown in, so it must be attached when this
        // runs.
        parent.popupWindow.showAtLocation(parent.recyclerView, Gravity.BOTTOM, 0, 0);
    }
}
