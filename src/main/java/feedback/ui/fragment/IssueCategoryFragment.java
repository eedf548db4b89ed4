/*
 * Shows a list of issue categories passed in through fragment arguments. newInstance stores the
 * list under "extraCategory", and onCreateView finds the list, empty-container and alert views.
 * onActivityCreated then builds an IssueCategoryAdapter whose callback and preselected id come
 * from the hosting FeedbackIssueCategoriesActivity. Without arguments it hides the list container
 * and shows a no-content alert instead.
 */
package feedback.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.PageAlertView;
import com.dratetia.module.feedback.FeedbackIssueCategoriesActivity;

import app.feedback.model.IssueCategory;
import app.feedback.photo.IssueCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class IssueCategoryFragment extends BaseFeedbackFragment {

    public RecyclerView recyclerView;

    public RelativeLayout emptyContainer;

    public PageAlertView alertView;

    public List<IssueCategory> categories;

    /**
     * Use this factory rather than the constructor, since only it sets the arguments that
     * onActivityCreated needs to show a list.
     */
    public static IssueCategoryFragment newInstance(ArrayList<IssueCategory> categories) {
        IssueCategoryFragment f = new IssueCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("extraCategory", categories);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // The views were set in onCreateView, which runs before onActivityCreated.
            alertView.reset();

            // An empty list still goes to the adapter; only missing arguments lead to the alert
            // branch.
            categories = getArguments().getParcelableArrayList("extraCategory");

            IssueCategoryAdapter adapter = new IssueCategoryAdapter(getContext(), categories);
            // The host must be a FeedbackIssueCategoriesActivity, or these casts throw
            // ClassCastException.
            adapter.issueCallback = ((FeedbackIssueCategoriesActivity) getActivity()).callback;
            adapter.selectedId = ((FeedbackIssueCategoriesActivity) getActivity()).lastCategoryId;

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            emptyContainer.setVisibility(View.GONE);
            alertView.showAlert(getString(R.string.clfb_no_content), 5);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.clfb_fragment_issue_category, container, false);
        recyclerView = contentView.findViewById(R.id.fb_issue_category_rv);
        emptyContainer = contentView.findViewById(R.id.fb_issue_category_ll);
        alertView = contentView.findViewById(R.id.alert_view);
        return contentView;
    }
}
