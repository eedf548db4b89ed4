/*
 * Observer for inspection info load results on the inspection start screen. Each result first
 * dismisses the activity's dialog if there is one; a null response or null data stops there.
 * Otherwise it stores the data on the activity, saves the current car number to preferences, and
 * then binds the data to the views.
 */
package inspection.listeners;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;

import app.net.model.ApiResponse;
import app.carservice.model.InspectionInfo;

/**
 * 车辆年检信息加载结果监听
 */
public final class InspectionCarChangeObserver implements Observer<ApiResponse<InspectionInfo>> {

    public final CLCSInspectionStartActivity activity;

    public InspectionCarChangeObserver(CLCSInspectionStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ApiResponse<InspectionInfo> apiResponse) {
        DialogFragment dialog = activity.dialogFragment;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        if (apiResponse == null || apiResponse.getData() == null) return;
        InspectionInfo data = apiResponse.getData();
        activity.inspectionData = data;
        // save to preference
        String carn = activity.carNumber;
        // The saved value is the activity's current carNumber, not a value from the response;
        // apply writes it asynchronously.
        activity.getSharedPreferences("prefs_inspection", Context.MODE_PRIVATE)
                .edit().putString("inspection_carn", carn)
                .apply();
        CLCSInspectionStartActivity.bindInspectionData(activity);
    }
}
