/*
 * Shows one album's photos in a four-column grid, with a horizontal strip of chosen photos, a
 * count view and a complete button. init finds the views and builds both adapters from the same
 * pick options. It shows the loading dialog, observes the view model's mergedImages and then sets
 * exactly one trigger, chosen by the album id from the intent. The photo observer and the confirm
 * listener both receive this activity, so they can reach its public fields such as selectedPhotos
 * and the adapters. An OK result for request code 1 is passed back unchanged, and the picker
 * closes.
 */
package com.dratetia.support.calravik.pickPhoto;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.PageAlertView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import calravik.picker.ScaleOptions;
import app.album.AlbumViewModel;
import app.album.PhotoListObserver;
import app.album.SelectConfirmListener;
import photopick.model.PhotoModel;
import photopick.ui.PhotoGridAdapter;
import photopick.ui.SelectedPhotoAdapter;
import app.ui.base2.BaseActivity;
import app.ui.dialog.LoadingDialog;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLPMMultiPhotoPickerActivity extends BaseActivity {

    public static final int defaultIndex = 0;

    /**
     * 视图
     */
    public PageAlertView alertView;

    public RecyclerView photosRecyclerView;

    public RecyclerView selectedRecyclerView;

    public TextView completeButton;

    public TextView selectedCountView;

    /**
     * 适配器
     */
    public PhotoGridAdapter photosAdapter;

    public LoadingDialog loadingDialog;

    public SelectedPhotoAdapter selectedAdapter;

    public ScaleOptions pickOptions;

    /**
     * 数据
     */
    public AlbumViewModel viewModel;

    /**
     * Starts empty on every launch; nothing is preselected here.
     */
    public ArrayList<PhotoModel> selectedPhotos;

    public String albumId;

    @Override
    public int getLayoutId() {
        return R.layout.clpm_activity_pick_multi_photo;
    }

    @Override
    public void init() {
        photosRecyclerView = findViewById(R.id.clpm_pick_photo_photos_rv);
        selectedRecyclerView = findViewById(R.id.clpm_selected_photos_rv);
        completeButton = findViewById(R.id.clpm_selected_complete_tv);
        selectedCountView = findViewById(R.id.clpm_selected_count_tv);
        alertView = findViewById(R.id.clpm_alert_view);
        // The listener holds this activity, so it sees the selection as it stands when the button
        // is pressed.
        completeButton.setOnClickListener(new SelectConfirmListener(this));
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown before any data is requested, so it covers the whole first load.
        loadingDialog.show();

        // May be null if the extra is missing; Intrinsics.areEqual treats null as unequal to
        // "CLPMAllPhoto", so bucketTrigger would then receive null.
        albumId = getIntent().getStringExtra("albumId");
        pickOptions = getIntent().getParcelableExtra("pickOptions");
        viewModel = new ViewModelProvider(this).get(AlbumViewModel.class);
        selectedPhotos = new ArrayList<>();
        photosAdapter = new PhotoGridAdapter(this, pickOptions);
        selectedAdapter = new SelectedPhotoAdapter(this, pickOptions);

        photosRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        photosRecyclerView.setAdapter(photosAdapter);
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedRecyclerView.setAdapter(selectedAdapter);

        // Registered before either trigger is set, so the first merged result reaches the
        // observer.
        viewModel.mergedImages.observe(this, new PhotoListObserver(this));

        // The "all photos" album loads every image; any other id loads that bucket only
        if (Intrinsics.areEqual(albumId, "CLPMAllPhoto")) {
            viewModel.imageTrigger.setValue(Unit.INSTANCE);
        } else {
            viewModel.bucketTrigger.setValue(albumId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keeps RESULT_OK and the child's data as they are, so the screen that opened this picker
        // gets the same payload.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
