/*
 * Handles the confirm menu item in the photo viewer by toggling whether the photo on the current
 * page is selected. The current page is read from the activity's startPosition, which the
 * page-change listener keeps in step. After each change, the shown count is refreshed from the
 * size of the selected list.
 */
package app.album;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.rentaria.R;
import com.dratetia.support.calravik.pickPhoto.CLPMPhotoViewActivity;

import photopick.model.PhotoModel;

import java.util.Locale;

// 菜单选择监听器
public final class MenuSelectListener implements Toolbar.OnMenuItemClickListener {
    public final CLPMPhotoViewActivity activity;

    public MenuSelectListener(CLPMPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Other menu items are ignored, and the method returns false for every item.
        if (menuItem.getItemId() == R.id.clpm_menu_sure) {
            // 切换当前图片的选中状态，并刷新已选数量
            View selectView = this.activity.toolbar.findViewById(menuItem.getItemId());
            PhotoModel photoModel;
            if (selectView.isSelected()) {
                selectView.setSelected(false);
                photoModel = this.activity.photoData.get(this.activity.startPosition);
                this.activity.selectedPhotos.remove(photoModel);
                this.activity.selectedCountView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(this.activity.selectedPhotos.size())}));
            } else {
                selectView.setSelected(true);
                photoModel = this.activity.photoData.get(this.activity.startPosition);
                // The contains check keeps the list free of duplicates, so the displayed count
                // equals the number of distinct selected photos.
                if (!this.activity.selectedPhotos.contains(photoModel)) {
                    this.activity.selectedPhotos.add(photoModel);
                }
                this.activity.selectedCountView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(this.activity.selectedPhotos.size())}));
            }
        }
        return false;
    }
}
