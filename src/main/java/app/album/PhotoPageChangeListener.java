/*
 * Keeps the photo viewer's selection toggle and thumbnail strip in step with the page the user
 * swipes to; only onPageSelected does any work.
 */
package app.album;

import androidx.viewpager.widget.ViewPager;

import com.dratetia.support.calravik.pickPhoto.CLPMPhotoViewActivity;

// 照片页面滑动监听器
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CLPMPhotoViewActivity activity;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    public PhotoPageChangeListener(CLPMPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        if (this.activity.selectedPhotos.contains(this.activity.photoData.get(i))) {
            this.activity.sureMenuView.setSelected(true);
        } else {
            this.activity.sureMenuView.setSelected(false);
        }
        // 同步缩略图列表的当前项
        this.activity.selectedRecyclerView.smoothScrollToPosition(i);
        // startPosition still holds the previous page here, so that page is cleared first and
        // startPosition is updated last. Example: moving from page 2 to page 3 unmarks item 2,
        // marks item 3, then sets startPosition to 3.
        this.activity.photoItems.get(this.activity.startPosition).selected = false;
        this.activity.selectedAdapter.notifyItemChanged(this.activity.startPosition);
        this.activity.photoItems.get(i).selected = true;
        this.activity.selectedAdapter.notifyItemChanged(i);
        this.activity.startPosition = i;
    }
}
