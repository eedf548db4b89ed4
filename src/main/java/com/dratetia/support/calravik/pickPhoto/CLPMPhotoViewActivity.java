/*
 * Full-screen preview of a list of photos passed in the intent, with a thumbnail strip, a selected
 * count, a toolbar "sure" menu item and a complete button. init reads photoData, the start
 * position and the pick options. It wraps each photo as an unselected SelectablePhoto for the
 * strip, which is given the pager so the two can stay linked. The pager gets an adapter only when
 * there are photos. onClick checks the selection size against the limits in the pick options, and
 * only if every check passes returns the photo paths with RESULT_OK.
 */
package com.dratetia.support.calravik.pickPhoto;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratetia.rentaria.R;
import com.github.chrisbanes.photoview.PhotoView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import calravik.picker.ScaleOptions;
import app.album.MenuSelectListener;
import app.album.PhotoPageChangeListener;
import photopick.model.PhotoModel;
import photopick.model.SelectablePhoto;
import photopick.ui.ThumbnailStripAdapter;
import app.ui.base2.BaseActivity;
import app.ui.dialog.LoadingDialog;
import e.a.d.ui.ToolbarMenuUtils;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLPMPhotoViewActivity extends BaseActivity {

    public static final int defaultIndex = 0;

    public ViewPager photoPager;

    public RecyclerView selectedRecyclerView;

    public TextView completeButton;

    public TextView selectedCountView;

    public ArrayList<PhotoModel> photoData;

    public int startPosition;

    public ThumbnailStripAdapter selectedAdapter;

    public List<SelectablePhoto> photoItems;

    public ArrayList<PhotoModel> selectedPhotos;

    public View sureMenuView;

    public ScaleOptions pickOptions;

    @Override
    public int getLayoutId() {
        return R.layout.clpm_activity_photo_view;
    }

    @Override
    public void init() {
        photoPager = findViewById(R.id.clpm_photo_view_vp);
        selectedRecyclerView = findViewById(R.id.clpm_selected_photos_rv);
        completeButton = findViewById(R.id.clpm_selected_complete_tv);
        selectedCountView = findViewById(R.id.clpm_selected_count_tv);

        // Clicks are routed to this activity's onClick, which only acts on the complete button.
        completeButton.setOnClickListener(this);

        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, the strip redraws its thumbnails at once when they change.
        selectedRecyclerView.setItemAnimator(null);

        new LoadingDialog(this);

        photoData = getIntent().getParcelableArrayListExtra("photoData");
        // Falls back to 0 when no start_position extra is given.
        startPosition = getIntent().getIntExtra("start_position", defaultIndex);
        pickOptions = getIntent().getParcelableExtra("pickOptions");
        // A missing photoData extra becomes an empty list, so the count shows 0 and the pager
        // setup below is skipped.
        if (photoData == null) {
            photoData = new ArrayList<>();
        }
        selectedCountView.setText(String.valueOf(photoData.size()));

        selectedPhotos = new ArrayList<>();
        selectedPhotos.addAll(photoData);

        photoItems = new ArrayList<>();
        // Each strip item points at the same PhotoModel as photoData and starts unselected, e.g.
        // three photos give three items with selected false.
        for (PhotoModel item : photoData) {
            SelectablePhoto model = new SelectablePhoto();
            model.photo = item;
            model.selected = false;
            photoItems.add(model);

        }

        // The strip gets the pager, and its item list is replaced wholesale with photoItems before
        // the adapter is attached.
        selectedAdapter = new ThumbnailStripAdapter(this, photoPager);
        selectedAdapter.items.clear();
        selectedAdapter.items.addAll(photoItems);
        selectedAdapter.notifyDataSetChanged();
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedPhotos = new ArrayList<>(photoData);

        setTitle("图片预览");
        toolbar.toolbar.inflateMenu(R.menu.clpm_photo_view_menu);
        sureMenuView = toolbar.findViewById(R.id.clpm_menu_sure);
        // Toolbar menu clicks go to a listener holding this activity; sureMenuView is kept so its
        // selected state can be set.
        toolbar.setOnMenuItemClickListener(new MenuSelectListener(this));

        // When the list is empty, the pager gets no adapter or page listener and the sure item
        // stays unselected.
        if (!(photoData.isEmpty() || selectedPhotos.isEmpty())) {
            sureMenuView.setSelected(true);
            photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
            PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter();
            photoPager.setAdapter(pagerAdapter);
            // Called after setAdapter so the pager already knows the page count when it jumps to
            // startPosition.
            photoPager.setCurrentItem(startPosition);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == completeButton){
            // Check the selected count against the minimum, maximum and exact limits
            int selectBucketPhotoCount = selectedPhotos.size();
            boolean result = true;
            int minCount = pickOptions.maxSize;
            if ((minCount > 0) && (selectBucketPhotoCount < minCount)) {
                ToolbarMenuUtils.showShortToast(this, "最少需要选择" + minCount + "张图片");
                result = false;
            }
            int maxCount = pickOptions.minSize;
            if ((result) && (maxCount > 0)) {
                if (selectBucketPhotoCount > maxCount) {
                    ToolbarMenuUtils.showShortToast(this, "最多只能选择" + maxCount + "张图片");
                    result = false;
                }
            }
            int exactCount = pickOptions.ratio;
            if ((result) && (exactCount > 0)) {
                if (selectBucketPhotoCount != exactCount) {
                    ToolbarMenuUtils.showShortToast(this, "必须选择" + exactCount + "张图片");
                    result = false;
                }
            }
            if (!result) {
                return;
            }
            // The result holds the path of every entry in photoData, in order, under the key
            // photoData.
            ArrayList<String> paths = new ArrayList<>();
            for (PhotoModel photo : photoData) {
                paths.add(photo.path);
            }

            Intent intent = new Intent();
            intent.putStringArrayListExtra("photoData", paths);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Builds one zoomable page per entry in photoData, reading the outer activity's list on each
     * call, so getCount follows that list's current size.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public RequestManager requestManager;

        public PhotoPagerAdapter() {
            // Glide.with on the activity ties these image loads to the activity's lifecycle.
            requestManager = Glide.with(CLPMPhotoViewActivity.this);
        }

        @Override
        public int getCount() {
            return photoData.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoModel photoModel = photoData.get(position);
            // A new PhotoView is made for each page, allows zoom up to 10x, and shows the
            // placeholder until the image at the photo's path loads.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setMaximumScale(10);
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DrawableTypeRequest<String> builder = requestManager.load(photoModel.path);
            builder.placeholder(R.drawable.clpm_photo_place_holder);
            builder.into(photoView);
            container.addView(photoView);
            // The view itself is the page key, which is why isViewFromObject compares by identity
            // and destroyItem casts the key back to a View to remove it.
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
