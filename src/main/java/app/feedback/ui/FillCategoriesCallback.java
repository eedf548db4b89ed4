package app.feedback.ui;

import android.text.TextUtils;

import com.dratetia.module.feedback.FillFeedbackActivity;

import java.util.ArrayList;
import java.util.Collections;

import e.a.d.ui.ToolbarMenuUtils;
import app.feedback.model.IssueCategory;
import app.feedback.model.ResultWrapper;
import t1.a0;

public class FillCategoriesCallback implements t1.f<ResultWrapper<IssueCategory>> {
    public final FillFeedbackActivity activity;
    public final String categoryId;

    public FillCategoriesCallback(FillFeedbackActivity activity, String categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    @Override
    public void b(t1.d<ResultWrapper<IssueCategory>> call,
                  a0<ResultWrapper<IssueCategory>> response) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        activity.presenter.dismiss();
        ResultWrapper<IssueCategory> wrapper = response.b;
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
        activity.presenter.showNetworkError();
    }

    @Override
    public void a(t1.d<ResultWrapper<IssueCategory>> call, Throwable t) {
        if (activity.isDestroyedOrFinishing()) {
            return;
        }
        activity.presenter.dismiss();
        activity.presenter.showNetworkError();
    }
}
