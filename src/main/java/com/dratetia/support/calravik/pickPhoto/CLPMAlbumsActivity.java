/*
 * A list screen whose rows come from the view model's folders data. init reads the pick options,
 * sets up a vertical list with the album adapter and shows a loading dialog. It then registers an
 * observer that receives this activity, and sets folderTrigger to start the data flow. When the
 * screen opened with request code 1 returns OK, its data is passed upward and this screen closes.
 */
package com.dratetia.support.calravik.pickPhoto;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.PageAlertView;

import kotlin.Unit;
import calravik.picker.ScaleOptions;
import app.album.AlbumListObserver;
import app.album.AlbumViewModel;
import photopick.ui.AlbumListAdapter;
import app.ui.base2.BaseActivity;
import app.ui.dialog.LoadingDialog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLPMAlbumsActivity extends BaseActivity {

    /**
     * 视图
     */
    public PageAlertView alertView;

    public RecyclerView recyclerView;

    /**
     * 数据
     */
    public AlbumListAdapter albumsAdapter;

    public LoadingDialog loadingDialog;

    public AlbumViewModel viewModel;

    public ScaleOptions pickOptions;

    @Override
    public int getLayoutId() {
        return R.layout.clpm_activity_albums;
    }

    @Override
    public void init() {
        // Null when the launching intent has no pickOptions extra; it is handed to the adapter as
        // it is.
        pickOptions = getIntent().getParcelableExtra("pickOptions");
        viewModel = new ViewModelProvider(this).get(AlbumViewModel.class);

        recyclerView = findViewById(R.id.clpm_multi_photo_rv);
        alertView = findViewById(R.id.clpm_alert_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        albumsAdapter = new AlbumListAdapter(this, pickOptions);
        recyclerView.setAdapter(albumsAdapter);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        setTitle("相册列表");

        // The observer is attached before folderTrigger is set, so whatever folders emits in
        // response to that value reaches it.
        viewModel.folders.observe(this, new AlbumListObserver(this));
        viewModel.folderTrigger.setValue(Unit.INSTANCE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is forwarded, as result code 2222 with the same
        // data, and this screen then finishes; any other result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(2222, data);
            finish();
        }
    }
}
