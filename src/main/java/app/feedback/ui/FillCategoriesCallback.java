package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FillFeedbackActivity;

import java.util.ArrayList;
import java.util.Collections;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.IssueCategory;
import app.feedback.model.ResultWrapper;
import retrofit2.Response;
public class FillCategoriesCallback implements retrofit2.Callback<ResultWrapper<IssueCategory>> {
    public final FillFeedbackActivity activity;
    public final String categoryId;

    public FillCategoriesCallback(FillFeedbackActivity activity, String categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(retrofit2.Call<ResultWrapper<IssueCategory>> call,
                  Response<ResultWrapper<IssueCategory>> response) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.progressDialog.dismiss();
        ResultWrapper<IssueCategory> wrapper = response.body();
        if (wrapper != null && wrapper.getCode() == 0) {
            if (wrapper.getData() != null && !wrapper.getData().isEmpty()) {
                ArrayList<IssueCategory> ids = new ArrayList<>();
                activity.findCategoryPath(wrapper.getData(), ids, categoryId);
                Collections.reverse(ids);
                activity.applyIssueCategories(ids);

                activity.issueCategoryLayout.setClickable(ids.isEmpty()
                        || activity.getIntent().getBooleanExtra("canCategoryModified", true));
                return;
            }
        } else {
            if (wrapper != null && !TextUtils.isEmpty(wrapper.getMsg())) {
                ToolbarMenuUtils.showShortToast(activity, wrapper.getMsg());
                return;
            }
        }
        activity.progressDialog.showNetworkError();
    }

    @Override
    public void onFailure(retrofit2.Call<ResultWrapper<IssueCategory>> call, Throwable t) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.progressDialog.dismiss();
        activity.progressDialog.showNetworkError();
    }
}
