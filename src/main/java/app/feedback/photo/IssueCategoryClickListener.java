/*
 * Reports a tapped leaf issue category to the adapter's callback. The callback is read at click
 * time, and the tap is ignored while it is null.
 */
package app.feedback.photo;

import android.view.View;

import app.feedback.model.IssueCategory;

public class IssueCategoryClickListener implements View.OnClickListener {
    public final IssueCategoryAdapter adapter;
    public final IssueCategory issueCategory;

    public IssueCategoryClickListener(IssueCategoryAdapter adapter, IssueCategory issueCategory) {
        this.adapter = adapter;
        this.issueCategory = issueCategory;
    }

    public void onClick(View v) {
        if (adapter.issueCallback != null) {
            adapter.issueCallback.selectIssueCategory(issueCategory);
        }
    }
}
