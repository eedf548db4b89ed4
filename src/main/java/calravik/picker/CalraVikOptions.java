/*
 * Collects camera, scale, crop and extra option objects plus a features bitmask into one
 * Parcelable that is handed to CLPMActionActivity. The nested builder is the entry point: each
 * section method ORs a feature bit into the builder and returns a sub-builder that holds the
 * parent. Each sub-builder later writes its finished option object back into the matching parent
 * field. start() snapshots the builder into a new options object, puts it under the "options"
 * extra and launches the activity for a result with PHOTO_REQUEST_CODE.
 */
package calravik.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.dratetia.support.calravik.CLPMActionActivity;
import com.dratetia.support.calravik.CLPMCameraOptions;
import com.dratetia.support.calravik.CLPMCropOptions;

public class CalraVikOptions implements Parcelable {
    // 拍摄选择的请求码
    public static final int PHOTO_REQUEST_CODE = 55556;

    public CLPMCameraOptions cameraOptions;
    public ScaleOptions scaleOptions;
    public CLPMCropOptions cropOptions;
    public ExtraOptions extraOptions;

    /**
     * Bitmask of requested sections: 1 camera, 2 crop, 4 scale, 8 extra; for example, calling
     * camera() and then crop() gives 3.
     */
    public int features = 0;

    private CalraVikOptions(CalraVikOptionsBuilder builder) {
        cameraOptions = builder.cameraOptions;
        scaleOptions = builder.scaleOptions;
        cropOptions = builder.cropOptions;
        extraOptions = builder.extraOptions;
        features = builder.features;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and reordering either side
     * shifts every later value.
     */
    public CalraVikOptions(Parcel in) {
        cameraOptions = in.readParcelable(CLPMCameraOptions.class.getClassLoader());
        scaleOptions = in.readParcelable(ScaleOptions.class.getClassLoader());
        cropOptions = in.readParcelable(CLPMCropOptions.class.getClassLoader());
        extraOptions = in.readParcelable(ExtraOptions.class.getClassLoader());
        features = in.readInt();
    }

    /**
     * The platform uses this to rebuild the options from the intent extra on the receiving side.
     */
    public static final Creator<CalraVikOptions> CREATOR = new Creator<CalraVikOptions>() {
        @Override
        public CalraVikOptions createFromParcel(Parcel in) {
            return new CalraVikOptions(in);
        }

        @Override
        public CalraVikOptions[] newArray(int length) {
            return new CalraVikOptions[length];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(cameraOptions, flags);
        out.writeParcelable(scaleOptions, flags);
        out.writeParcelable(cropOptions, flags);
        out.writeParcelable(extraOptions, flags);
        out.writeInt(features);
    }

    public static class CalraVikOptionsBuilder {
        public CLPMCameraOptions cameraOptions;
        public ScaleOptions scaleOptions;
        public CLPMCropOptions cropOptions;
        public ExtraOptions extraOptions;

        public Activity activity;
        public Fragment fragment;

        public Context context;

        public int features = 0;

        public CalraVikOptionsBuilder(Activity activity) {
            this.activity = activity;
            context = activity;
        }

        public CalraVikOptionsBuilder(Fragment fragment) {
            this.fragment = fragment;
            context = fragment.getContext();
        }

        // 添加可选的相机参数
        public CLPMCameraOptions.CameraOptionsBuilder camera() {
            // The bit is set by this call itself, before the sub-builder stores anything, so it
            // can be set while cameraOptions is still null.
            features = features | 1;
            return new CLPMCameraOptions.CameraOptionsBuilder(this);
        }

        // 添加可选的额外参数
        public ExtraOptions.ExtraOptionsBuilder extra() {
            features = features | 8;
            return new ExtraOptions.ExtraOptionsBuilder(this);
        }

        // 添加可选的裁剪参数
        public CLPMCropOptions.CropOptionsBuilder crop() {
            features = features | 2;
            return new CLPMCropOptions.CropOptionsBuilder(this);
        }

        // 添加可选的缩放参数
        public ScaleOptions.ScaleOptionsBuilder scale() {
            features = features | 4;
            return new ScaleOptions.ScaleOptionsBuilder(this);
        }

        // 启动拍摄选择页面
        public void start() {
            // Takes the builder's fields as they are now; reassigning a builder field afterwards
            // does not reach this object.
            CalraVikOptions calraVikOptions = new CalraVikOptions(this);
            // The activity takes precedence when it is set; with neither an activity nor a
            // fragment, nothing is launched.
            if (activity != null) {
                Intent intent = new Intent(activity, CLPMActionActivity.class);
                intent.putExtra("options", calraVikOptions);

                activity.startActivityForResult(intent, PHOTO_REQUEST_CODE);
                // Passing 0 for both animations suppresses the transition; the fragment branch
                // keeps the default animation.
                activity.overridePendingTransition(0, 0);
            } else if (fragment != null) {
                Intent intent = new Intent(fragment.getContext(), CLPMActionActivity.class);
                intent.putExtra("options", calraVikOptions);

                // Starting through the fragment makes the result arrive in the fragment's
                // onActivityResult, which is what PhotoResultFragment handles.
                fragment.startActivityForResult(intent, PHOTO_REQUEST_CODE);
            }
        }
    }
}
