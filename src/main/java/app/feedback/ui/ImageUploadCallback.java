/*
 * Handles the result of one upload in a chain that sends the activity's images one at a time
 * before submitting feedback. Progress is kept in the activity's uploadIndex and imageUrls. Each
 * success stores the returned URL and either starts the next upload or, after the last image,
 * resets the index and submits. Any failure resets the index, drops the collected URLs and
 * re-enables the submit button so the whole upload can start again.
 */
package app.feedback.ui;

import android.text.TextUtils;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.FeedbackResponse;
import com.dratetia.module.feedback.FillFeedbackActivity;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
public class ImageUploadCallback implements Callback<FeedbackResponse> {
    public final FillFeedbackActivity activity;

    public ImageUploadCallback(FillFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        // Ignores results that arrive after the activity has gone, since everything below touches
        // its views.
        if (activity.isActivityGone()) return;

        final FeedbackResponse data = response.body();
        if (data != null) {
            if (data.getCode() == 0) {
                String imgUrl = (String) data.getData().get("temp");
                if (!TextUtils.isEmpty(imgUrl)) {
                    activity.imageUrls.add(imgUrl);
                    activity.uploadIndex++;

                    // With three images, the third success brings uploadIndex to 3, which equals
                    // the size, so the feedback is submitted.
                    if (activity.uploadIndex == activity.images.size()) {
                        activity.uploadIndex = 0;
                        activity.loadingDialog.dismiss();
                        activity.submitFeedback();
                    } else {
                        activity.uploadImage();
                    }
                    // Skips the dismiss at the end, so the loading dialog stays up while the next
                    // image uploads.
                    return;
                } else {
                    ToolbarMenuUtils.showShortToast(activity, "图片上传失败，请重新尝试");
                    activity.uploadIndex = 0;
                    activity.imageUrls.clear();
                    activity.submitButton.setEnabled(true);
                }
            } else {
                ToolbarMenuUtils.showShortToast(activity, "图片上传失败，请重新尝试");
                activity.uploadIndex = 0;
                activity.imageUrls.clear();
                activity.submitButton.setEnabled(true);
            }
        } else {
            ToolbarMenuUtils.showShortToast(activity, "图片上传失败，请重新尝试");
            activity.uploadIndex = 0;
            activity.imageUrls.clear();
            activity.submitButton.setEnabled(true);
        }

        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        if (activity.isActivityGone()) return;

        activity.loadingDialog.dismiss();
        ToolbarMenuUtils.showShortToast(activity, "网络异常，请稍后重试");
        activity.uploadIndex = 0;
        activity.imageUrls.clear();
        activity.submitButton.setEnabled(true);
    }
}
