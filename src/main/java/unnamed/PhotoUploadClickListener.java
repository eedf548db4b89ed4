package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.SelectRegionActivity;

import java.util.regex.Pattern;

import app.inspection.mandate.InspectionMandateUploadFragment;

public final class PhotoUploadClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public PhotoUploadClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean valid;
        switch (this.caseId) {
            case 0:
                InspectionMandateUploadFragment.showPictureDialog((InspectionMandateUploadFragment) this.target, 1);
                return;
            case 1:
                InspectionMandateUploadFragment.showPictureDialog((InspectionMandateUploadFragment) this.target, 2);
                return;
            case 2:
                InspectionMandateUploadFragment.showPictureDialog((InspectionMandateUploadFragment) this.target, 3);
                return;
            case 3:
                InspectionMandateUploadFragment.showPictureDialog((InspectionMandateUploadFragment) this.target, 4);
                return;
            case 4:
                SelectRegionActivity.launchForResult((InspectionMandateUploadFragment) this.target, 1, 2, 101);
                return;
            case 5:
                InspectionMandateUploadFragment fragment = (InspectionMandateUploadFragment) this.target;
                EditText receiverInput = fragment.receiverEditText;
                Toast toast = null;
                if (receiverInput == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("receiverEditText");
                    throw null;
                } else if (TextUtils.isEmpty(receiverInput.getText().toString())) {
                    Context context = fragment.getContext();
                    toast = Toast.makeText(context, "请输入收件人姓名", Toast.LENGTH_SHORT);
                    valid = false;
                } else {
                    EditText phoneInput = fragment.phoneEditText;
                    if (phoneInput == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("phoneEditText");
                        throw null;
                    } else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                        Context context = fragment.getContext();
                        toast = Toast.makeText(context, "请输入联系电话", Toast.LENGTH_SHORT);
                        valid = false;
                    } else {
                        EditText phoneFormatInput = fragment.phoneEditText;
                        if (phoneFormatInput == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("phoneEditText");
                            throw null;
                        } else if (!Pattern.compile("^((1\\d{10})|(0(10|2[0-5789]|\\d{3})\\d{7,8}))$").matcher(phoneFormatInput.getText().toString()).matches()) {
                            Context context = fragment.getContext();
                            toast = Toast.makeText(context, "联系电话格式不正确，请重新输入", Toast.LENGTH_SHORT);
                            valid = false;
                        } else {
                            TextView cityView = fragment.cityTextView;
                            if (cityView == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cityTextView");
                                throw null;
                            } else if (TextUtils.isEmpty(cityView.getText().toString())) {
                                Context context = fragment.getContext();
                                toast = Toast.makeText(context, "请选择所在省市", Toast.LENGTH_SHORT);
                                valid = false;
                            } else {
                                EditText addressInput = fragment.addressEditText;
                                if (addressInput == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("addressEditText");
                                    throw null;
                                } else if (TextUtils.isEmpty(addressInput.getText().toString())) {
                                    Context context = fragment.getContext();
                                    toast = Toast.makeText(context, "请填写详细地址", Toast.LENGTH_SHORT);
                                    valid = false;
                                } else if (fragment.getPicturePaths().indexOfKey(1) < 0) {
                                    Context context = fragment.getContext();
                                    toast = Toast.makeText(context, "请选择行驶证主页照片", Toast.LENGTH_SHORT);
                                    valid = false;
                                } else if (fragment.getPicturePaths().indexOfKey(2) < 0) {
                                    Context context = fragment.getContext();
                                    toast = Toast.makeText(context, "请选择行驶证副页照片", Toast.LENGTH_SHORT);
                                    valid = false;
                                } else if (fragment.getPicturePaths().indexOfKey(3) < 0) {
                                    Context context = fragment.getContext();
                                    toast = Toast.makeText(context, "请选择身份证正面照片", Toast.LENGTH_SHORT);
                                    valid = false;
                                } else if (fragment.getPicturePaths().indexOfKey(4) < 0) {
                                    Context context = fragment.getContext();
                                    toast = Toast.makeText(context, "请选择身份证反面照片", Toast.LENGTH_SHORT);
                                    valid = false;
                                } else {
                                    valid = true;
                                }
                            }
                        }
                    }
                }
                if (toast != null) {
                    toast.show();
                }
                if (valid) {
                    InspectionMandateUploadFragment submitFragment = (InspectionMandateUploadFragment) this.target;
                    submitFragment.getLoadingDialog().message = "正在上传照片…";
                    submitFragment.getLoadingDialog().showProgress(((InspectionMandateUploadFragment) this.target).getChildFragmentManager());
                    InspectionMandateUploadFragment.submitMandate((InspectionMandateUploadFragment) this.target);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
