/*
 * Toggles one grid photo in or out of the selection. The tick's current state decides the
 * direction, and adding is refused with a toast once the count reaches the limit. After that come
 * updates to the counter, the activity's selected set, the selected-photo strip and the count
 * label, and the tick is flipped last.
 */
package photopick.ui;

import android.view.View;
import android.widget.ImageView;

import com.dratetia.support.calravik.pickPhoto.CLPMMultiPhotoPickerActivity;

import e.a.d.ui.ToolbarMenuUtils;

import calravik.picker.ScaleOptions;
import photopick.model.PhotoModel;

import java.util.Objects;

public final class PhotoSelectListener implements View.OnClickListener {

    public final PhotoGridAdapter adapter;
    public final PhotoGridAdapter.PhotoViewHolder holder;
    public final PhotoModel      photo;

    public PhotoSelectListener(PhotoGridAdapter adapter, PhotoGridAdapter.PhotoViewHolder holder, PhotoModel photo) {
        this.adapter = adapter;
        this.holder = holder;
        this.photo = photo;
    }

    @Override
    public final void onClick(View v) {
        PhotoGridAdapter gridAdapter = this.adapter;
        Objects.requireNonNull(gridAdapter);
        int count;
        if (!this.holder.selector.isSelected()) {
            ScaleOptions options = gridAdapter.options;
            // The limit comes from options.minSize, or from options.ratio when minSize is 0; for
            // example, minSize 0 and ratio 9 give a limit of 9.
            int maxSelectedCount = options.minSize;
            if (maxSelectedCount == 0) {
                maxSelectedCount = options.ratio;
            }
            // A limit of 0 means the selection is unlimited
            if (maxSelectedCount != 0 && gridAdapter.selectedCount >= maxSelectedCount) {
                // Returns before any state changes, so a refused click leaves the counter, the
                // lists and the tick untouched.
                ToolbarMenuUtils.showShortToast(gridAdapter.activity, "最多只能选择" + maxSelectedCount + "张图片");
                return;
            }

            count = gridAdapter.selectedCount + 1;
        } else {
            count = gridAdapter.selectedCount - 1;
        }

        gridAdapter.selectedCount = count;

        CLPMMultiPhotoPickerActivity activity = gridAdapter.activity;
        // The tick has not flipped yet, so this negation is the new state: true means the photo is
        // being added.
        boolean selected = !this.holder.selector.isSelected();
        PhotoModel photo = this.photo;
        if (selected) {
            activity.selectedPhotos.add(photo);
            SelectedPhotoAdapter selectedPhotoAdapter = activity.selectedAdapter;
            selectedPhotoAdapter.photos.add(photo);
            selectedPhotoAdapter.notifyItemInserted(selectedPhotoAdapter.photos.size() - 1);
            activity.selectedRecyclerView.smoothScrollToPosition(activity.selectedAdapter.getItemCount() - 1);
        } else {
            activity.selectedPhotos.remove(photo);
            SelectedPhotoAdapter selectedPhotoAdapter = activity.selectedAdapter;
            // The index is taken before removal because indexOf gives -1 once the photo is gone.
            int index = selectedPhotoAdapter.photos.indexOf(photo);
            selectedPhotoAdapter.photos.remove(photo);
            selectedPhotoAdapter.notifyItemRemoved(index);
        }

        activity.selectedCountView.setText(String.valueOf(activity.selectedPhotos.size()));
        ImageView selector = this.holder.selector;
        selector.setSelected(!selector.isSelected());
    }
}
