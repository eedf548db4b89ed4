package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.rentaria.R;
import com.dratetia.module.feedback.FeedbackIssueCategoriesActivity;

import java.util.ArrayList;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.IssueCategory;
import app.feedback.model.ResultWrapper;
import feedback.ui.fragment.IssueCategoryFragment;
import retrofit2.Response;
public class IssueCategoriesCallback implements retrofit2.Callback<ResultWrapper<IssueCategory>> {
    public final FeedbackIssueCategoriesActivity activity;

    public IssueCategoriesCallback(FeedbackIssueCategoriesActivity activity) {
        this.activity = activity;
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
                activity.alertView.reset();
                activity.issueCategories.clear();
                ArrayList<IssueCategory> list = (ArrayList<IssueCategory>) wrapper.getData();

                boolean stickerType = FeedbackConstants.categoryType == 6
                        || FeedbackConstants.categoryType == 3;

                IssueCategoryFragment fragment;
                if (stickerType && !TextUtils.isEmpty(activity.categoryId)) {
                    // 只显示指定分类下的子分类，找不到时显示全部
                    ArrayList<IssueCategory> newSubCategories = new ArrayList<>();
                    for (IssueCategory issueCategory : list) {
                        if (issueCategory != null && !TextUtils.isEmpty(issueCategory.getId())
                                && issueCategory.getId().equals(activity.categoryId)) {
                            newSubCategories.addAll(issueCategory.getSubCategories());
                            activity.issueCategories.add(issueCategory);
                            break;
                        }
                    }

                    if (newSubCategories.size() == 0) {
                        newSubCategories.addAll(list);
                    }

                    fragment = IssueCategoryFragment.newInstance(newSubCategories);
                } else {
                    fragment = IssueCategoryFragment.newInstance(list);
                }
                activity.fragments.add(fragment);
                FeedbackIssueCategoriesActivity.showLastFragment(activity);
                return;
            } else {
                if (!TextUtils.isEmpty(wrapper.getMsg())) {
                    ToolbarMenuUtils.showShortToast(activity, wrapper.getMsg());
                }
            }
        } else {
            activity.progressDialog.showNetworkError();
        }
        activity.alertView.showAlert(activity.getString(R.string.clfb_no_content), 5);
    }

    @Override
    public void onFailure(retrofit2.Call<ResultWrapper<IssueCategory>> call, Throwable t) {
        if (activity.isActivityGone()) {
            return;
        }
        activity.progressDialog.showNetworkError();
        activity.alertView.showAlert(activity.getString(R.string.clfb_no_content), 4);
    }
}
