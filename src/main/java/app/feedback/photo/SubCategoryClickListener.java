/*
 * Asks the adapter's callback to open the sub-categories of the tapped category. The callback is
 * read at click time, and the tap does nothing while it is null.
 */
package app.feedback.photo;

import android.view.View;

import app.feedback.model.IssueCategory;

public class SubCategoryClickListener implements View.OnClickListener {
    public final IssueCategoryAdapter adapter;
    public final IssueCategory issueCategory;

    public SubCategoryClickListener(IssueCategoryAdapter adapter, IssueCategory issueCategory) {
        this.adapter = adapter;
        this.issueCategory = issueCategory;
    }

    public void onClick(View v) {
        if (adapter.issueCallback != null) {
            adapter.issueCallback.showSubCategory(issueCategory);
        }
    }
}
