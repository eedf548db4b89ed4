package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FeedbackIssueCategoriesActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.FeedbackResponse;
import retrofit2.Response;
public class UploadImageCallback implements retrofit2.Callback<FeedbackResponse> {
    public final FeedbackIssueCategoriesActivity activity;

    public UploadImageCallback(FeedbackIssueCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        if (activity.isActivityGone()) {
            return;
        }
        FeedbackResponse body = response.body();
        if (body != null && body.getCode() == 0) {
            String url = (String) body.getData().get("temp");
            if (!TextUtils.isEmpty(url)) {
                activity.imageUrls.add(url);
                activity.imageIndex++;
                if (activity.imageIndex == activity.imagePaths.size()) {
                    activity.imageIndex = 0;
                    activity.progressDialog2.dismiss();
                    activity.submitFeedback();
                } else {
                    FeedbackIssueCategoriesActivity.uploadImage(activity);
                }
                return;
            }
        }
        ToolbarMenuUtils.showShortToast(activity, "图片上传失败，请重新尝试");
        activity.imageIndex = 0;
        activity.imageUrls.clear();
        activity.progressDialog2.dismiss();
    }

    @Override
    public void onFailure(retrofit2.Call<FeedbackResponse> call, Throwable t) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.progressDialog2.dismiss();
        ToolbarMenuUtils.showShortToast(activity, "网络异常，请稍后重试");
        activity.imageIndex = 0;
        activity.imageUrls.clear();
    }
}
