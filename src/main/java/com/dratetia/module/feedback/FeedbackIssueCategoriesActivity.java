/*
 * Lets the user choose a feedback category by walking down a tree, one fragment per level. It then
 * either returns the chosen path to the caller or, in direct-submit mode, uploads the form's
 * images and submits the feedback itself. The fragments list and issueCategories grow together
 * through CategoryCallback and shrink together in onBackPressed, while showLastFragment swaps the
 * visible level. In direct-submit mode the chosen leaf stays at the end of issueCategories,
 * flagged by leafSelected, until dropSelectedLeaf removes it on a back press or a new choice.
 * submitFeedback sends the first three path entries as the category ids.
 */
package com.dratetia.module.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.PageAlertView;
import com.dratetia.support.courier.AppCourierClient;

import app.feedback.api.FeedbackApi;
import app.feedback.model.FeedbackResponse;
import app.feedback.model.IssueCategory;
import app.feedback.ui.BaseFeedbackActivity;
import app.feedback.ui.FeedbackConstants;
import app.feedback.ui.ImageCompressTask;
import app.feedback.ui.IssueCategoriesCallback;
import feedback.ui.fragment.IssueCategoryFragment;
import feedback.widget.ProgressDialogFragment;
import app.converter.ServiceLocator;
import app.router.CourierRouter;
import ad.banner2.AdUtils;
import e.a.d.ui.ToolbarMenuUtils;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 选择反馈类型的Activity
 */
public class FeedbackIssueCategoriesActivity extends BaseFeedbackActivity {

    public static final int initialState = 0;

    public FragmentManager         fragmentManager;
    /** 承载问题分类Fragment的栈 */
    public List<Fragment>          fragments;
    /** 用户的选择结果 */
    public ArrayList<IssueCategory> issueCategories;
    public PageAlertView           alertView;
    public ProgressDialogFragment  progressDialog2;
    /** imageUrls 是要上传的照片的Url列表 */
    public ArrayList<String>       imageUrls;
    /** imagePaths 是要上传的照片的路径列表 */
    public List<String>            imagePaths;
    public Handler                 handler;
    public FeedbackApi             feedbackService;

    public String lastCategoryId;
    public String categoryId = "";
    public String carNumber;
    public String content;
    public String contact;
    public HashMap<String, String> extraData;
    public String extra;
    public int    imageIndex;

    public CategoryCallback callback;
    public boolean          directSubmit;
    /** 直接提交模式下，选择列表末尾是否为上一次选中的叶子分类 */
    private boolean         leafSelected;

    /** 展示栈顶的Fragment */
    public static void showLastFragment(FeedbackIssueCategoriesActivity activity) {
        // Callers append the new level to fragments first. This then replaces the level below it,
        // or just adds the only fragment when it is the first level.
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        if (activity.fragments.size() > 1) {
            Fragment previous = activity.fragments.get(activity.fragments.size() - 2);
            Fragment latest = activity.fragments.get(activity.fragments.size() - 1);
            transaction.remove(previous).add(R.id.fb_issue_category_fl, latest);
        } else {
            transaction.add(R.id.fb_issue_category_fl, activity.fragments.get(0));
        }
        transaction.commitAllowingStateLoss();
    }

    /** 上传图片 */
    public static void uploadImage(FeedbackIssueCategoriesActivity activity) {
        // The dialog is created lazily and shared with submitFeedback, which only changes its
        // message.
        if (activity.progressDialog2 == null) {
            activity.progressDialog2 = new ProgressDialogFragment();
        }
        activity.progressDialog2.message = activity.getString(R.string.clfb_uploading_image);
        if (!activity.progressDialog2.isAdded()) {
            activity.progressDialog2.showSafely(activity.getSupportFragmentManager());
        }
        // imageIndex picks the path to compress next; selectIssueCategory resets it to 0 and
        // clears imageUrls before the first call.
        String path = activity.imagePaths.get(activity.imageIndex);
        // Compression runs off the main thread; the task receives this activity and one path, so
        // whatever happens after each image is driven from there.
        new Thread(new ImageCompressTask(activity, path)).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.clfb_activity_issue_category;
    }

    @Override
    public void onBackPressed() {
        // Must run first, so the removal below takes away the level being left rather than a stale
        // leaf. Example: path [A, B] plus leaf C becomes [A, B], then [A], with A's subcategories
        // showing.
        dropSelectedLeaf();
        // 如果只有一个Fragment，退出整个页面
        if (fragments.size() > 1) {
            Fragment current = fragments.get(fragments.size() - 1);
            Fragment last = fragments.get(fragments.size() - 2);
            fragmentManager.beginTransaction()
                    .remove(current).add(R.id.fb_issue_category_fl, last).commitAllowingStateLoss();
            fragments.remove(fragments.size() - 1);
            // Guards against an empty path when the fragment stack is deeper than the path.
            if (!issueCategories.isEmpty()) {
                issueCategories.remove(issueCategories.size() - 1);
            }
        } else {
            // At the root level the path and the stack are emptied and the screen closes without
            // setting a result.
            issueCategories.clear();
            fragments.clear();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Decides whether a leaf choice is returned to the caller or submitted from this screen.
        directSubmit = getIntent().getBooleanExtra("directSubmit", false);
        categoryId = getIntent().getStringExtra("categoryId");

        // A path passed in by the caller seeds the selection, and lastCategoryId records the id of
        // its last entry.
        issueCategories = getIntent().getParcelableArrayListExtra("issueCategoryResult");
        if (issueCategories == null) {
            issueCategories = new ArrayList<>();
        }
        if (!issueCategories.isEmpty()) {
            lastCategoryId = issueCategories.get(issueCategories.size() - 1)
                    .getId();
        }
        if (directSubmit) {
            carNumber = getIntent().getStringExtra("carNumber");
            content = getIntent().getStringExtra("content");
            contact = getIntent().getStringExtra("contact");
            imagePaths = getIntent().getStringArrayListExtra("images");
            // A missing or wrongly typed extraData extra leaves the map null instead of failing
            // startup.
            try {
                extraData = (HashMap<String, String>)
                        getIntent().getSerializableExtra("extraData");
            } catch (Exception ignore) {}
            extra = getIntent().getStringExtra("extra");
            // Created only in direct-submit mode; the upload and submit steps use it, and
            // selectIssueCategory reaches them only when directSubmit is set.
            imageUrls = new ArrayList<>();
        }
        fragments = new ArrayList<>();
        handler = new Handler();
        fragmentManager = getSupportFragmentManager();
        toolbar.setTitle(R.string.clfb_feedback);
        alertView = findViewById(R.id.alert_view);
        feedbackService = ServiceLocator.getService(FeedbackApi.class);
        progressDialog.showLoading(getString(R.string.clfb_loading));
        // The category tree arrives through IssueCategoriesCallback, which receives this activity.
        feedbackService.getCategories().enqueue(new IssueCategoriesCallback(this));
        callback = new CategoryCallback() {
            @Override
            public void showSubCategory(IssueCategory category) {
                // Clears a leaf left by an earlier direct-submit choice before descending, so the
                // path holds only the levels actually walked.
                dropSelectedLeaf();
                issueCategories.add(category);
                // The fragment gets a new ArrayList built from the subcategory list.
                fragments.add(IssueCategoryFragment.newInstance(new ArrayList<>(category.getSubCategories())));
                showLastFragment(FeedbackIssueCategoriesActivity.this);
            }

            @Override
            public void selectIssueCategory(IssueCategory category) {
                dropSelectedLeaf();
                issueCategories.add(category);
                // The leaf stays in the path only in direct-submit mode; otherwise the activity
                // returns the path and finishes at once.
                leafSelected = directSubmit;
                if (!directSubmit) {
                    Intent data = new Intent();
                    // The result carries the whole path, root first and leaf last.
                    data.putParcelableArrayListExtra("selectIssueCategory", issueCategories);
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
                // The form passed everything it had; the chosen category completes it.
                Intent intent = getIntent();
                // Re-read on each leaf choice, so values changed since onCreate are reset. The
                // upload then restarts from the first image with no collected urls.
                carNumber = intent.getStringExtra("carNumber");
                content = intent.getStringExtra("content");
                contact = intent.getStringExtra("contact");
                extra = intent.getStringExtra("extra");
                extraData = (HashMap<String, String>) intent.getSerializableExtra("extraData");
                imagePaths = intent.getStringArrayListExtra("images");
                imageIndex = 0;
                imageUrls.clear();
                // With no images the feedback is sent at once; otherwise uploading starts with
                // image 0.
                if (imagePaths == null || imagePaths.isEmpty()) {
                    submitFeedback();
                } else {
                    uploadImage(FeedbackIssueCategoriesActivity.this);
                }
            }
        };
    }

    /** 直接提交模式下，移除上一次选中的叶子分类 */
    private void dropSelectedLeaf() {
        if (leafSelected) {
            leafSelected = false;
            issueCategories.remove(issueCategories.size() - 1);
        }
    }

    public final void submitFeedback() {
        if (progressDialog2 == null) {
            progressDialog2 = new ProgressDialogFragment();
        }
        progressDialog2.message = getString(R.string.clfb_submitting);
        if (!progressDialog2.isAdded()) {
            progressDialog2.showSafely(getSupportFragmentManager());
        }
        // Uploaded urls are joined with commas, so [u1, u2] becomes "u1,u2", and no images give an
        // empty string.
        StringBuilder imageBuilder = new StringBuilder();
        for (Iterator<String> iterator = imageUrls.iterator(); iterator.hasNext(); ) {
            imageBuilder.append(iterator.next());
            if (iterator.hasNext()) {
                imageBuilder.append(",");
            }
        }
        String phone = null;
        // Ids go by depth: a path [A, B] sends A and B as the first two ids and null as the third.
        String id1 = issueCategories.size() > 0 ? issueCategories.get(0)
                .getId() : null;
        String id2 = issueCategories.size() > 1 ? issueCategories.get(1)
                .getId() : null;
        String id3 = issueCategories.size() > 2 ? issueCategories.get(2)
                .getId() : null;
        int type = FeedbackConstants.categoryType;
        // A phone number is sent only for category types 3, 4 and 6. It is the form's contact if
        // filled in, otherwise the number from AppCourierClient when that service is found; other
        // types send null.
        if (type == 6 || type == 3 || type == 4) {
            if (TextUtils.isEmpty(contact)) {
                AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                if (client != null) {
                    phone = client.getFeedbackPhone();
                }
            } else {
                phone = contact;
            }
        }
        // A raw extra string takes precedence over the extraData map serialized with Gson.
        String extraJson = !TextUtils.isEmpty(extra) ? extra : AdUtils.getGson().toJson(extraData);
        feedbackService.submitFeedback(
                carNumber,
                id1,
                id2,
                id3,
                content,
                phone,
                imageBuilder.toString(),
                extraJson).enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                // The call may finish after the screen is gone, so no dialog or toast is touched
                // in that case.
                if (isActivityGone()) {
                    return;
                }
                progressDialog2.dismiss();
                ToolbarMenuUtils.showShortToast(FeedbackIssueCategoriesActivity.this, "网络异常");
            }

            @Override
            public void onResponse(Call<FeedbackResponse> call,
                          Response<FeedbackResponse> response) {
                if (isActivityGone()) {
                    return;
                }
                FeedbackResponse result = response.body();
                progressDialog2.dismiss();
                // Success needs a body with code 0 and non-null data; then the records screen
                // opens and this one finishes with RESULT_OK. On any other result the dialog
                // closes and the path stays, so picking a leaf again replaces the old leaf and
                // resubmits.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    result.getData().getId();
                    ToolbarMenuUtils.showShortToast(FeedbackIssueCategoriesActivity.this,
                            getString(R.string.clfb_submit_done));

                    Intent intent = new Intent(FeedbackIssueCategoriesActivity.this,
                            FeedbackRecordsActivity.class);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    String msg = "反馈提交失败，请稍后重试";
                    ToolbarMenuUtils.showShortToast(FeedbackIssueCategoriesActivity.this, msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from dismissing the dialog during teardown are swallowed, so onDestroy always
        // completes.
        try {
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Implemented in onCreate: showSubCategory descends one level, and selectIssueCategory ends
     * the walk on a leaf.
     */
    public interface CategoryCallback {
        void showSubCategory(IssueCategory category);

        void selectIssueCategory(IssueCategory category);
    }
}
