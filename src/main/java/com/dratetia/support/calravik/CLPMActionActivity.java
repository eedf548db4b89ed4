/*
 * Runs a photo pipeline as a middle activity that reads a CalraVikOptions from its launch intent.
 * The options' features bitmask selects take photo (1), crop (2), pick from album (4) and compress
 * (8). After runtime permissions are granted, launchTargetActivity starts the first stage.
 * onActivityResult then chains the rest: a camera or album result goes to cropping when bit 2 is
 * set, then to compression when bit 8 is set, otherwise it is returned unchanged. The caller gets
 * 2222 with a "photoData" path list, 3333 on cancel, or 4444 with a CLPMException under
 * "exception".
 */
package com.dratetia.support.calravik;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dratetia.support.calravik.crop.CLPMCropImageActivity;
import com.dratetia.support.calravik.pickPhoto.CLPMAlbumsActivity;
import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

import permission.ui.PermissionDialog;
import app.lib.calravik.picker.BaiduWalletChannelHandler;
import calravik.picker.CancelClickListener;
import calravik.picker.PermissionDeniedListener;
import calravik.picker.PermissionDeniedResultListener;
import calravik.picker.PermissionRequestCallback;
import calravik.picker.CalraVikOptions;
import app.lib.calravik.picker.compress.CompressListener;
import app.lib.calravik.picker.compress.CompressTask;
import app.lib.calravik.picker.compress.Compressor;
import app.ui.dialog.LoadingDialog;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hold the request and set result
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLPMActionActivity extends AppCompatActivity {

    public static final int flagNone = 0;

    /**
     * Set from the launch intent in onCreate or restored from saved state. Every routing method
     * reads its features bits, so it must be set before any of them runs.
     */
    public CalraVikOptions options;
    /**
     * Created in onCreate on every creation, including recreation; the compression listener shows
     * and dismisses it.
     */
    public LoadingDialog progressDialog;
    /**
     * Checked only when album picking (bit 4) is requested without take photo (bit 1).
     */
    public final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
            .WRITE_EXTERNAL_STORAGE};
    /**
     * Checked whenever take photo (bit 1) is set, even if album picking is also enabled.
     */
    public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};


    /**
     * Collects the permissions not yet granted. If any remain, it shows a PermissionDialog for
     * just those and hands the outcome to PermissionRequestCallback; otherwise it starts the
     * target activity at once. For example, with camera already granted the list is empty and
     * launchTargetActivity runs immediately.
     */
    @TargetApi(23)
    public final void checkPermissions(String[] permissions) {
        ArrayList<String> notGrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permission);
            }
        }
        if (!notGrantedPermissions.isEmpty()) {
            // The tip map holds a single entry, keyed by the camera permission; storage
            // permissions get no entry.
            HashMap<String, String> tips = AppUtils.newSingleEntryMap(Manifest.permission.CAMERA, "为了拍摄照片, 请授权我们使用相机权限");
            PermissionDialog permissionDialog = PermissionDialog.show(notGrantedPermissions.toArray(new String[0]), tips, getSupportFragmentManager());
            permissionDialog.setListener(new PermissionRequestCallback(this, notGrantedPermissions));
        } else {
            //launch
            launchTargetActivity();
        }
    }

    /**
     * Returns true when the compress bit (8) is set; the final result is then delivered
     * asynchronously by the listener below, which also finishes the activity. Returns false so the
     * caller can return the photos unchanged.
     */
    public final boolean compressPhotos(List<String> photoData) {
        // 8: compress
        if ((options.features & 8) == 8) {
            //compress
            Compressor.Builder builder = new Compressor.Builder(this, null);
            builder.sourcePaths.addAll(photoData);
            // Quality comes from extraOptions, the same object the camera receives as
            // compressOptions in the take-and-compress case.
            builder.quality = options.extraOptions.value;
            builder.listener = new CompressListener() {
                @Override
                public void onStart() {
                    LoadingDialog dialog = progressDialog;
                    dialog.message = "正在压缩……";
                    dialog.show();
                }

                @Override
                public void onSuccess(@NonNull List<File> result, @NonNull List<File> source) {
                    progressDialog.dismiss();

                    // Compressed files go back as absolute paths under the same "photoData" key
                    // and 2222 code that an uncompressed result uses, so callers see one format.
                    ArrayList<String> paths = new ArrayList<>();
                    for (File file : result) {
                        paths.add(file.getAbsolutePath());
                    }
                    Intent data = new Intent();
                    data.putExtra("photoData", paths);
                    setResult(2222, data);
                    finish();
                }

                @Override
                public void onError(Throwable t) {
                    progressDialog.dismiss();

                    Intent data = new Intent();
                    // Error code 5 marks a compression failure, with the cause kept as the wrapped
                    // throwable.
                    data.putExtra("exception", new CLPMException(5, t));
                    setResult(4444, data);
                    finish();
                }
            };

            Compressor compressor = new Compressor(builder, null);
            Activity activity = builder.activity;
            // With no source paths the error path runs synchronously, so the caller still gets
            // 4444 and no background task is started.
            if (compressor.sourcePaths.isEmpty()) {
                compressor.listener.onError(new IllegalArgumentException("source file cannot be empty"));
            } else {
                compressor.listener.onStart();
                // Compression runs on the shared AsyncTask pool; onStart has already shown the
                // loading dialog before the task is queued.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new CompressTask(compressor, activity));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true after starting the crop screen with request code 333 when the crop bit (2) is
     * set; the cropped result comes back through onActivityResult. The paths are appended to
     * options.cropOptions.sourcePaths, so that list is both the crop input and part of the shared
     * options state.
     */
    public final boolean cropPhotos(List<String> data) {
        // 2: crop
        if ((options.features & 2) == 2) {
            //crop
            options.cropOptions.sourcePaths.addAll(data);
            CLPMCropOptions cropOptions = options.cropOptions;
            Intent intent = new Intent(this, CLPMCropImageActivity.class);
            intent.putExtra("cropOptions", cropOptions);
            startActivityForResult(intent, 333);
            return true;
        }
        return false;
    }


    /**
     * Checks the permissions needed by the requested feature before launching it.
     */
    public final void requestRequiredPermissions() {
        // 1: take photo
        if ((options.features & 1) == 1) {
            //needCamera
            checkPermissions(cameraPermissions);
        } else if ((options.features & 4) == 4) {
            //pickPhoto
            checkPermissions(storagePermissions);
        } else {
            // Neither camera nor album is needed, so no permission is checked and crop-only or
            // compress-only masks go straight to routing.
            launchTargetActivity();
        }
    }

    /**
     * Request code 444 is handled first, before the cancel check, and only reruns the permission
     * check. Any RESULT_CANCELED then ends the flow with 3333. For 2222, camera (111) and album
     * (222) results try crop then compress, while crop (333) results try compress only; whichever
     * step returns true is responsible for finishing. Example: with features 1|2|8, a camera
     * result starts cropping, and the crop result is then compressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 444) {
            requestRequiredPermissions();
            return;
        }

        if(resultCode == RESULT_CANCELED) {
            setResult(3333);
            finish();
            return;
        }

        // The intent is read without a null check here, so a 2222 result must carry a "photoData"
        // list.
        if (resultCode == 2222) {
            List<String> paths = data.getStringArrayListExtra("photoData");
            if (requestCode == 111) {
                //take

                if (!cropPhotos(paths)) {
                    //don't crop, so compress
                    if (!compressPhotos(paths)) {
                        //don't compress, so return
                        setResult(2222, data);
                        finish();
                    }
                }
            } else if (requestCode == 222) {
                //pick

                if (!cropPhotos(paths)) {
                    //don't crop, so compress
                    if (!compressPhotos(paths)) {
                        //don't compress, so return
                        setResult(2222, data);
                        finish();
                    }
                }
            } else if (requestCode == 333) {
                //crop

                if (!compressPhotos(paths)) {
                    //don't compress, so return
                    setResult(2222, data);
                    finish();
                }
            }
        } else if(resultCode == 5555) {
            // Result 5555 asks to switch to the album, which opens only when the pick bit (4) is
            // set. It reuses request code 222, so the album's result then flows through the pick
            // branch.
            if ((options.features & 4) == 4) {
                Intent intent = new Intent(this, CLPMAlbumsActivity.class);
                intent.putExtra("pickOptions", options.scaleOptions);
                startActivityForResult(intent, 222);
            }
        } else if (resultCode == 4444) {
            // A stage's error intent is forwarded unchanged when it carries an exception;
            // otherwise only the code 4444 is returned.
            if (data != null && data.getSerializableExtra("exception") != null) {
                setResult(4444, data);
            } else {
                setResult(4444);
            }
            finish();
        }
    }

    /**
     * Only a fresh start reads options from the intent and starts routing. On recreation no stage
     * is started, and options come back through onRestoreInstanceState. Missing options end the
     * flow with 4444 and CLPMException code 2. Below API 23 runtime permissions are not requested,
     * so the target is launched directly.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            options = getIntent().getParcelableExtra("options");

            if (options == null) {
                Log.e("CLCalraVik", "cannot get CLCalraVik options!");

                Intent data = new Intent();
                data.putExtra("exception", new CLPMException(2, "cannot get CLCalraVik options!"));
                setResult(4444, data);
                finish();
            } else if (Build.VERSION.SDK_INT >= 23) {
                //check permission
                requestRequiredPermissions();
            } else {
                //launch
                launchTargetActivity();
            }
        }
        // Created outside the fresh-start branch so a recreated activity also has a dialog for the
        // compression listener.
        progressDialog = new LoadingDialog(this);
    }

    /**
     * Acts only on request code 5050 and stops scanning at the first denied permission. If a
     * rationale can still be shown, the user only refused, so a retry prompt appears. If not, the
     * user chose not to be asked again, so a dialog pointing to system settings appears. The
     * target starts only when no result is denied; an empty grantResults array also counts as
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5050) {
            boolean restart = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //denied
                    restart = false;
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        //clicked refuse
                        showTipsDialog(permissions[i]);
                    } else {
                        //clicked refuse & never request again
                        showAlertDialog(permissions[i]);
                    }
                    break;
                }
            }
            if (restart) {
                launchTargetActivity();
            }
        }
    }

    /**
     * Starts the first stage in the priority order take photo, pick, crop. A compress-only mask (8
     * without 1, 2 or 4) is rejected with 4444 and CLPMException code 2, and a mask of 0 starts
     * nothing.
     */
    public final void launchTargetActivity() {
        if ((options.features & 1) == 1) {
            // only take photo and compress (1 | 8)
            if((options.features ^ 9) == 0) {
                Intent intent = new Intent(this, CLPMCameraActivity.class);
                intent.putExtra("cameraOptions", options.cameraOptions);
                intent.putExtra("compressOptions", options.extraOptions);
                intent.putExtra("showAlbum", (options.features & 4) == 4);
                startActivityForResult(intent, 111);
            } else {
                Intent intent = new Intent(this, CLPMCameraActivity.class);
                intent.putExtra("cameraOptions", options.cameraOptions);
                // Lets the camera screen know whether album picking (bit 4) was also requested.
                intent.putExtra("showAlbum", (options.features & 4) == 4);
                startActivityForResult(intent, 111);
            }
        } else if ((options.features & 4) == 4) {
            //pickPhoto
            Intent intent = new Intent(this, CLPMAlbumsActivity.class);
            intent.putExtra("pickOptions", options.scaleOptions);
            startActivityForResult(intent, 222);
        } else if ((options.features & 2) == 2) {
            //crop
            Intent intent = new Intent(this, CLPMCropImageActivity.class);
            intent.putExtra("cropOptions", options.cropOptions);
            startActivityForResult(intent, 333);
        } else if ((options.features & 8) == 8) {
            Intent data = new Intent();
            data.putExtra("exception", new CLPMException(2, "takePhotoOptions can not just set compress!"));
            setResult(4444, data);
            finish();
        }
    }

    /**
     * 权限拒绝二次提示
     *
     * @param permission 被拒绝的权限
     */
    private void showTipsDialog(final String permission) {
        // Not cancelable, so back or outside taps cannot dismiss it; the flow only continues
        // through one of the two button listeners.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(String.format("请允许获取%s", getPermissionName(permission)));
        builder.setMessage(String.format("我们需要获取%s,否则您将无法正常使用。", getPermissionName(permission)));
        builder.setNegativeButton("取消", new PermissionDeniedResultListener(this, permission));
        builder.setPositiveButton("确认", new CancelClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Gives the display name used in both denial dialogs; write storage and any other permission
     * fall through to the generic name.
     */
    public final String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE: {
                return "读取外部存储权限";
            }
            case Manifest.permission.CAMERA: {
                return "相机权限";
            }
        }
        return "相应权限";
    }

    /**
     * Looks up the app label through its resource id. It returns null if the lookup throws, and
     * String.format then prints "null" where the name would go.
     */
    public final String getAppName() {
        String appName = null;
        try {
            int labelRes = getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * 权限被拒绝且不再询问时，提示去系统设置开启
     *
     * @param permission 被拒绝的权限
     */
    private void showAlertDialog(final String permission) {
        // Not cancelable either; the app name appears twice, once in the explanation and once as
        // the step in the settings path.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(String.format("请允许获取%s", getPermissionName(permission)));
        builder.setMessage(String.format("由于%s无法获取%s，不能正常运行，请开启权限后再使用。\n设置路径：系统设置->%s->权限", getAppName(), getPermissionName(permission), getAppName()));
        builder.setNegativeButton("拒绝", new PermissionDeniedListener(this, permission));
        builder.setPositiveButton("去设置", new BaiduWalletChannelHandler(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Runs after onCreate on recreation; onCreate does not read options in that case, so nothing
     * sees it before it is restored here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        options = savedInstanceState.getParcelable("options");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "options" key that onRestoreInstanceState reads, so feature
        // routing keeps working after recreation.
        outState.putParcelable("options", options);
    }
}
