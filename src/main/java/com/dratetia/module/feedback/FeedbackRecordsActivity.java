/*
 * Lists the user's submitted feedback with the replies to each, ten records per page, under a
 * pull-to-refresh header and a load-more footer. loadPage requests the page held in the page field
 * and appends the returned records to feedbackItems. fillDisplayItems then flattens those records
 * into displayItems, the list the adapter reads. The refresh handler and the load-more listener
 * both receive this activity, and the failure branch moves page back when a later page fails.
 */
package com.dratetia.module.feedback;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.PageAlertView;

import app.feedback.api.FeedbackApi;
import app.feedback.model.FeedbackDetail;
import app.feedback.model.FeedbackItem;
import app.feedback.model.FeedbackListResponse;
import app.feedback.photo.FeedbackRecordAdapter;
import app.feedback.ui.BaseFeedbackActivity;
import app.feedback.ui.RecordsLoadMoreListener;
import app.feedback.ui.RecordsRefreshHandler;
import feedback.widget.LoadMoreFooter;
import feedback.widget.PullRefreshHeader;
import app.converter.ServiceLocator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
/** 反馈列表 */
public class FeedbackRecordsActivity extends BaseFeedbackActivity {

    public RecyclerView        recyclerView;
    public PtrFrameLayout      refreshLayout;
    public PageAlertView       alertView;
    public FeedbackRecordAdapter recordsAdapter;
    public LoadMoreFooter        loadMoreAdapter;

    /**
     * Raw records in the order their pages arrived, and the only input to fillDisplayItems.
     */
    public List<FeedbackDetail> feedbackItems  = new ArrayList<>();
    /**
     * Same list object as the adapter's dataItems, so it is refilled in place and never replaced.
     */
    public List<FeedbackItem>   displayItems   = new ArrayList<>();
    /**
     * One-based page number sent with each request.
     */
    public int                  page           = 1;

    public static void fillDisplayItems(FeedbackRecordsActivity activity) {
        // Rebuilt from scratch on each call, so the rows always mirror feedbackItems.
        activity.displayItems.clear();
        for (FeedbackDetail detail : activity.feedbackItems) {
            FeedbackItem item = new FeedbackItem();
            // Type 1 marks a record row and type 2 a reply row, and each record is followed by its
            // replies. For example, two records with one and zero replies give three rows: record,
            // reply, record.
            item.setType(1);
            item.setId(detail.getId());
            item.setUid(detail.getUid());
            item.setUserName(detail.getUserName());
            item.setPhone(detail.getPhone());
            item.setCarNumber(detail.getCarNumber());
            item.setCategory(detail.getCategory());
            item.setSubCategory(detail.getSubCategory());
            item.setSubCategory3(detail.getSubCategory3());
            item.setCategoryDesc(detail.getCategoryDesc());
            item.setSubCategoryDesc(detail.getSubCategoryDesc());
            item.setSubCategory3Desc(detail.getSubCategory3Desc());
            item.setContent(detail.getContent());
            item.setImageUrl(detail.getImageUrl());
            item.setOpenUDID(detail.getOpenUDID());
            item.setcTime(detail.getcTime());
            activity.displayItems.add(item);
            for (FeedbackDetail.FeedbackReply reply : detail.getReplyList()) {
                FeedbackItem replyItem = new FeedbackItem();
                replyItem.setType(2);
                replyItem.setFid(reply.getFid());
                replyItem.setImageUrl(reply.getImageUrl());
                replyItem.setContent(reply.getContent());
                replyItem.setcTime(reply.getcTime());
                replyItem.setUserName(reply.getUserName());
                activity.displayItems.add(replyItem);
            }
        }
        // A full notify is used because rows may have changed anywhere in the list.
        activity.recordsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.clfb_feedback_records));
        recyclerView = findViewById(R.id.fb_feedback_records_rv);
        alertView = findViewById(R.id.fb_alert);
        refreshLayout = findViewById(R.id.ptr_frame_layout);

        PullRefreshHeader header = new PullRefreshHeader(this);
        refreshLayout.setHeaderView(header);
        // The header is also registered as a UI handler, so it follows the pull state.
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new RecordsRefreshHandler(this));

        loadMoreAdapter = new LoadMoreFooter(this, R.drawable.clfb_selector_shape_list_item_white_bg);
        loadMoreAdapter.setOnMoreListener(new RecordsLoadMoreListener(this));
        loadMoreAdapter.setListView(recyclerView);
        recordsAdapter = new FeedbackRecordAdapter(this);
        // 底部加载更多只添加一次
        if (!recordsAdapter.hasFooter) {
            recordsAdapter.hasFooter = true;
            recordsAdapter.footerView0 = loadMoreAdapter;
            recordsAdapter.notifyItemInserted(recordsAdapter.getItemCount() - 1);
        }
        // Linking the list before any data loads ties the adapter and the activity to one shared
        // list.
        recordsAdapter.dataItems = displayItems;
        recordsAdapter.notifyDataSetChanged();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordsAdapter);
        // Both outcomes of loadPage dismiss this dialog.
        progressDialog.showLoading(getString(R.string.clfb_loading));
        loadPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.clfb_activity_feedback_records;
    }

    public final void loadPage() {
        FeedbackApi service = ServiceLocator.getService(FeedbackApi.class);
        // The page size of 10 is also the threshold below which the footer is hidden.
        service.getFeedbackList(String.valueOf(page), String.valueOf(10))
                .enqueue(new Callback<FeedbackListResponse>() {
                    @Override
                    public void onFailure(Call<FeedbackListResponse> call,
                                  Throwable t) {
                        // Skips all UI work once the screen is gone.
                        if (isActivityGone()) {
                            return;
                        }
                        progressDialog.dismiss();
                        // A failure on the first page discards every record loaded so far, and
                        // the rows are rebuilt from what remains.
                        if (page == 1) {
                            feedbackItems.clear();
                        }
                        // Pull-to-refresh is ended on both outcomes, so the header retracts.
                        refreshLayout.refreshComplete();
                        // A failure on the first page shows a full-page network error. Later pages
                        // offer a retry in the footer instead, which loads the failed page again.
                        if (page == 1) {
                            alertView.showAlert(
                                    getString(R.string.clfb_network_error),
                                    4);
                        } else {
                            // For example, a failure while page is 3 sets it back to 2.
                            page--;
                            loadMoreAdapter.showFooter("点击重新加载", true);
                            alertView.reset();
                        }
                        // Runs on both branches, so after a first-page failure an empty list sits
                        // behind the error.
                        fillDisplayItems(FeedbackRecordsActivity.this);
                    }

                    @Override
                    public void onResponse(Call<FeedbackListResponse> call,
                                  Response<FeedbackListResponse> response) {
                        if (isActivityGone()) {
                            return;
                        }
                        progressDialog.dismiss();
                        refreshLayout.refreshComplete();
                        FeedbackListResponse feedbackListResponse = response.body();
                        // A missing body, data or list counts as no feedback on any page, and
                        // hides the list even if earlier pages had loaded.
                        if (feedbackListResponse != null
                                && feedbackListResponse.getData() != null
                                && feedbackListResponse.getData().getList() != null) {
                            // Records are appended, and no branch of this callback clears earlier
                            // pages.
                            if (!feedbackListResponse.getData().getList()
                                    .isEmpty()) {
                                recyclerView.setVisibility(View.VISIBLE);
                                feedbackItems
                                        .addAll(feedbackListResponse.getData()
                                                .getList());
                                alertView.reset();
                                // A short page is taken as the last one: 7 records hide the
                                // footer, while exactly 10 offer more, even if the next page turns
                                // out empty.
                                if (feedbackListResponse.getData().getList()
                                        .size() < 10) {
                                    loadMoreAdapter.hideFooter();
                                } else {
                                    loadMoreAdapter.showFooter("查看更多", false);
                                }
                                fillDisplayItems(FeedbackRecordsActivity.this);
                            } else if (feedbackListResponse.getData().getList()
                                    .isEmpty()) {
                                // An empty page after the first leaves the list and the footer as
                                // they were.
                                if (page == 1) {
                                    loadMoreAdapter.hideFooter();
                                    alertView.showAlert("没有反馈",
                                            5);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            loadMoreAdapter.hideFooter();
                            recyclerView.setVisibility(View.GONE);
                            alertView.showAlert("没有反馈",
                                    5);
                        }
                    }
                });
    }
}
