/*
 * Validates the number of selected photos against the activity's ScaleOptions. When the count
 * passes, the selected photos' file paths go back to the caller as the photoData string list, and
 * the activity finishes with RESULT_OK (-1).
 */
package app.album;

import android.content.Intent;
import android.view.View;

import com.dratetia.support.calravik.pickPhoto.CLPMMultiPhotoPickerActivity;

import calravik.picker.ScaleOptions;
import photopick.model.PhotoModel;
import e.a.d.ui.ToolbarMenuUtils;

import java.util.ArrayList;

// 图片选择完成监听器
public final class SelectConfirmListener implements View.OnClickListener {
    public final CLPMMultiPhotoPickerActivity activity;

    public SelectConfirmListener(CLPMMultiPhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean valid;
        int count = this.activity.photosAdapter.selectedCount;
        ScaleOptions options = this.activity.pickOptions;
        // 校验已选数量是否满足最少、最多及固定张数的要求
        if (options.maxSize <= 0 || count >= options.maxSize) {
            if (options.minSize > 0 && count > options.minSize) {
                ToolbarMenuUtils.showShortToast(this.activity, new StringBuilder("最多只能选择").append(this.activity.pickOptions.minSize).append("张图片").toString());
                valid = false;
            } else if (options.ratio <= 0 || count == options.ratio) {
                valid = true;
            } else {
                ToolbarMenuUtils.showShortToast(this.activity, new StringBuilder("必须选择").append(this.activity.pickOptions.ratio).append("张图片").toString());
                valid = false;
            }
        } else {
            ToolbarMenuUtils.showShortToast(this.activity, new StringBuilder("最少需要选择").append(this.activity.pickOptions.maxSize).append("张图片").toString());
            valid = false;
        }
        if (!valid) {
            return;
        }
        CLPMMultiPhotoPickerActivity pickerActivity = this.activity;
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoModel photo : pickerActivity.selectedPhotos) {
            paths.add(photo.path);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("photoData", paths);
        pickerActivity.setResult(-1, intent);
        pickerActivity.finish();
    }
}
