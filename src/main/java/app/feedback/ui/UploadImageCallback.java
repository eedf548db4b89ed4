package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FeedbackIssueCategoriesActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.module.feedback.ui.model.FeedbackResponse;
import t1.a0;

public class UploadImageCallback implements t1.f<FeedbackResponse> {
    public final FeedbackIssueCategoriesActivity activity;

    public UploadImageCallback(FeedbackIssueCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(t1.d<FeedbackResponse> call, a0<FeedbackResponse> response) {
        if (activity.isActivityGone()) {
            return;
        }
        FeedbackResponse body = response.b;
        if (body != null && body.getCode() == 0) {
            String url = (String) body.getData().get("temp");
            if (!TextUtils.isEmpty(url)) {
                activity.imageUrls.add(url);
                activity.imageIndex++;
                if (activity.imageIndex == activity.imagePaths.size()) {
                    activity.imageIndex = 0;
                    activity.uploadDialog.dismiss();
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
        activity.uploadDialog.dismiss();
    }

    @Override
    public void a(t1.d<FeedbackResponse> call, Throwable t) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.uploadDialog.dismiss();
        ToolbarMenuUtils.showShortToast(activity, "网络异常，请稍后重试");
        activity.imageIndex = 0;
        activity.imageUrls.clear();
    }
}
