/*
 * Moves the pager to the page that matches the tapped thumbnail.
 */
package photopick.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class ThumbnailClickListener implements View.OnClickListener {

    public final ThumbnailStripAdapter adapter;
    public final SelectedPhotoAdapter.SelectedPhotoViewHolder holder;


    public ThumbnailClickListener(ThumbnailStripAdapter adapter, SelectedPhotoAdapter.SelectedPhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ViewPager viewPager = this.adapter.pager;
        // Assumes thumbnail order equals page order; the position is read from the holder at click
        // time.
        int currentItem = this.holder.getAdapterPosition();
        viewPager.setCurrentItem(currentItem);

    }
}
