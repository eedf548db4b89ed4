/*
 * Lists issue categories and sends taps to a callback held on the adapter. Categories with
 * sub-categories show an arrow and open the next level through SubCategoryClickListener. Leaf
 * categories show a check mark when their id matches selectedId and report the choice through
 * IssueCategoryClickListener. Both listeners read issueCallback at click time, so it may be
 * assigned after binding; while it is null, taps do nothing.
 */
package app.feedback.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.feedback.model.IssueCategory;
import com.dratetia.rentaria.R;
import com.dratetia.module.feedback.FeedbackIssueCategoriesActivity;

import java.util.List;

public class IssueCategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<IssueCategory> categories;
    public FeedbackIssueCategoriesActivity.CategoryCallback issueCallback;
    /**
     * Compared against leaf ids only during binding, so the rows must be rebound after a change
     * for the check mark to move.
     */
    public String selectedId;

    public IssueCategoryAdapter(Context context, List<IssueCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.clfb_issue_category_item, parent, false);
        return new IssueCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null category list is shown as an empty list.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IssueCategoryViewHolder viewHolder = (IssueCategoryViewHolder) holder;
        IssueCategory issueCategory = categories.get(position);
        viewHolder.name.setText(issueCategory.getName());
        // A null or empty sub-category list makes the row a leaf.
        if (issueCategory.getSubCategories() != null && !issueCategory.getSubCategories().isEmpty()) {
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.selector.setVisibility(View.GONE);
            viewHolder.container.setOnClickListener(new SubCategoryClickListener(this, issueCategory));
        } else {
            viewHolder.arrow.setVisibility(View.GONE);
            // TextUtils.equals treats two nulls as equal, so a leaf with a null id is marked when
            // selectedId is also null.
            if (TextUtils.equals(issueCategory.getId(), selectedId)) {
                viewHolder.selector.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selector.setVisibility(View.GONE);
            }
            viewHolder.container.setOnClickListener(new IssueCategoryClickListener(this, issueCategory));
        }
    }

    public static class IssueCategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView name;
        public ImageView arrow;
        public ImageView selector;

        public IssueCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fb_issue_category_rl);
            arrow = itemView.findViewById(R.id.fb_issue_subcategory_arrow);
            name = itemView.findViewById(R.id.fb_issue_category_name);
            selector = itemView.findViewById(R.id.fb_issue_category_selector);
        }
    }
}
