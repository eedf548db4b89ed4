/*
 * Android screen for filling in and sending one feedback entry: an optional car number, an issue
 * category path, a contact, text of up to 300 characters and photos. onCreate reads the feedback
 * config, then initViews binds the views and picks which rows are visible, then loadIntentData
 * fills the form from the launch extras. On submit, if no category is chosen, the whole form is
 * handed to FeedbackIssueCategoriesActivity. Otherwise the photos are uploaded through uploadImage
 * before submitFeedback posts the form; with no photos the form is posted directly. The fields
 * images (local paths), imageUrls (uploaded URLs), uploadIndex and selectedIssueCategories are the
 * state these steps share.
 */
package com.dratetia.module.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;

import app.feedback.ui.FeedbackConstants;
import app.feedback.ui.FillCategoriesCallback;
import app.feedback.ui.FillFeedbackCallback;
import app.feedback.ui.ImageUploadCallback;
import app.feedback.ui.OpenRecordsFillMenuListener;
import app.feedback.ui.SelectItemListener;
import app.feedback.ui.StringListAdapter;
import app.feedback.api.FeedbackApi;
import app.feedback.api.PhotoUploadApi;
import app.lib.module.feedback.ui.BaseFeedbackActivity;
import feedback.config.FeedbackConfigLoader;
import app.feedback.model.FeedbackConfig;
import app.feedback.model.FeedbackResponse;
import app.feedback.model.IssueCategory;
import app.feedback.photo.PhotoAdapter2;
import feedback.widget.ProgressDialogFragment;
import ad.banner2.AdUtils;
import app.router.CourierRouter;
import app.converter.ServiceLocator;
import e.a.d.ui.ToolbarMenuUtils;
import app.analytics2.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
/**
 * 用于填写反馈模块
 */
public class FillFeedbackActivity extends BaseFeedbackActivity implements View.OnClickListener {
    /**
     * extraData: 附加data
     * extra:  附加data
     */
    public static void start(Context context, @Nullable String categoryId, @Nullable String content,
                             @Nullable HashMap<String, String> extraData, @Nullable String extra) {
        // Every extra here may be null. loadIntentData reads these four keys back, and it also
        // reads "carNumber" and "extraPicture", which this method never sets.
        Intent intent = new Intent(context, FillFeedbackActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("content", content);
        intent.putExtra("extraData", extraData);
        intent.putExtra("extra", extra);
        context.startActivity(intent);
    }

    /**
     * View references are bound in initViews and are null before it runs.
     */
    public RelativeLayout carNumberLayout;
    public EditText carNumberEdit;
    public RelativeLayout issueCategoryLayout;
    public EditText issueCategoryText;
    public RelativeLayout contactLayout;
    public EditText contactEdit;
    public EditText contentEdit;
    public TextView contentCountText;
    public RecyclerView photosRecycler;
    public TextView submitButton;

    /**
     * Position in images of the photo passed to the upload API by uploadImage.
     */
    public int uploadIndex;
    /**
     * Created on first use and shared by the image upload and the submit steps, so only one
     * progress dialog is ever added.
     */
    public ProgressDialogFragment loadingDialog;

    /**
     * Filled only when the car number row is enabled by config or by categoryType 1; the row is
     * made visible only when this list is non-empty.
     */
    public List<String> carNumbers;
    public String carNumber = null;
    public ArrayList<IssueCategory> selectedIssueCategories;
    /**
     * Recomputed by updateSubmitState: true when the content is non-empty and no issue category is
     * selected.
     */
    public boolean directSubmit = false;
    /**
     * Fallback contact, sent when the contact field is left empty.
     */
    public String feedbackPhone;
    /**
     * Local photo paths; loadIntentData gives this same list instance to the adapter as
     * photoPaths.
     */
    public ArrayList<String> images;
    public PhotoAdapter2 photoAdapter;
    /**
     * Created in loadIntentData; joined with commas into a single field at submit.
     */
    public ArrayList<String> imageUrls;

    public FeedbackConfig feedbackConfig;
    public HashMap<String, String> extraData;
    /**
     * When non-empty, this raw string is sent in place of the serialized extraData.
     */
    public String extraValue;
    public String initialContent;
    public String categoryId;
    public MenuItem recordMenuItem;

    @Override
    public int getLayoutId() {
        return R.layout.clfb_activity_fill_feedback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config is read before initViews, which picks the visible rows from it. A null config
        // falls back to FeedbackConstants.categoryType.
        feedbackConfig = FeedbackConfigLoader.getConfig();
        toolbar.setTitle(R.string.clfb_feedback);
        recordMenuItem = ToolbarMenuUtils.addTextMenu(toolbar, 0, 0, 0, "反馈记录")
                .setOnMenuItemClickListener(new OpenRecordsFillMenuListener(this));
        // initViews must run before loadIntentData, because loadIntentData writes into images and
        // photoAdapter, which initViews creates.
        initViews();
        loadIntentData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current category selection and the form as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Result of the category picker started with request 101 from onClick; a null list is
        // ignored by applyIssueCategories.
        if (requestCode == 101) {
            List<IssueCategory> list = data.getParcelableArrayListExtra("selectIssueCategory");
            applyIssueCategories(list);
        }
        // Result of the direct-submit handoff started with request 103; an OK result closes this
        // form as well.
        if (requestCode == 103) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so directSubmit is recomputed here
        // after a new category selection has been applied.
        updateSubmitState();
        // The unread check is asynchronous; its result is handled by FillFeedbackCallback.
        ServiceLocator
                .create(FeedbackApi.class)
                .checkUnread()
                .enqueue(new FillFeedbackCallback(this));
    }

    public final void loadIntentData() {
        // Unchecked cast of the serializable extra. Any exception is swallowed, leaving extraData
        // null.
        try{
            extraData = (HashMap<String, String>) getIntent().getSerializableExtra("extraData");
        }catch (Exception e){
        }
        extraValue = getIntent().getStringExtra("extra");
        initialContent = getIntent().getStringExtra("content");
        categoryId = getIntent().getStringExtra("categoryId");

        // Preloaded pictures are added before the adapter is synced. With two extra pictures,
        // addIndex becomes 2, which counts toward the camera limit in onPhotosSelected.
        final ArrayList<String> extraPicture = getIntent().getStringArrayListExtra("extraPicture");
        if (extraPicture != null) {
            images.addAll(extraPicture);
        }
        // The adapter shares the images list, so later listener changes only need
        // notifyDataSetChanged to show.
        photoAdapter.photoPaths = images;
        photoAdapter.addIndex = images.size();
        photoAdapter.notifyDataSetChanged();
        final Handler uiHandler = new Handler();

        // Reset here; onClick reads its size to choose the first photo to upload.
        imageUrls = new ArrayList<>();

        // The config flags decide the car number row when present; otherwise
        // FeedbackConstants.categoryType decides it.
        if (feedbackConfig != null && feedbackConfig.fillFeedbackConfig != null) {
            if (feedbackConfig.fillFeedbackConfig.showCarNumber){
                // A car number passed in the intent wins over the list. With no extra and a list
                // of ["X1", "X2"], "X1" is shown.
                carNumbers = CourierRouter.instance.getService(AppCourierClient.class).getCarNumber();
                if (carNumbers != null && !carNumbers.isEmpty()) {
                    carNumberLayout.setVisibility(View.VISIBLE);
                    carNumber = getIntent().getStringExtra("carNumber");
                    if (TextUtils.isEmpty(carNumber)) {
                        carNumber = carNumbers.get(0);
                    }
                    carNumberEdit.setText(carNumber);
                } else {
                    carNumberLayout.setVisibility(View.GONE);
                }
            }else{
                carNumberLayout.setVisibility(View.GONE);
            }
        }else{
            // Without config, only categoryType 1 shows the car number row, and only when the
            // courier service exists and returns at least one number.
            switch (FeedbackConstants.categoryType) {
                case 1:
                    AppCourierClient courierClient = CourierRouter.instance.getService(AppCourierClient.class);
                    if (courierClient == null) {
                        carNumberLayout.setVisibility(View.GONE);
                    } else {
                        carNumbers = courierClient.getCarNumber();
                        if (carNumbers == null || carNumbers.isEmpty()) {
                            carNumberLayout.setVisibility(View.GONE);
                        } else {
                            carNumberLayout.setVisibility(View.VISIBLE);
                            carNumber = getIntent().getStringExtra("carNumber");
                            if (TextUtils.isEmpty(carNumber)) {
                                carNumber = carNumbers.get(0);
                            }
                            carNumberEdit.setText(carNumber);
                        }
                    }
                    break;
                default:
                    carNumberLayout.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(initialContent)) {
            contentEdit.setText(initialContent);
        }

        // A given category id triggers a category fetch behind the inherited loading dialog;
        // FillCategoriesCallback receives this activity and the id.
        if (!TextUtils.isEmpty(categoryId)) {
            String id = categoryId;
            progressDialog.showLoading(getString(R.string.clfb_loading));
            ServiceLocator
                    .create(FeedbackApi.class)
                    .getCategories()
                    .enqueue(new FillCategoriesCallback(this, id));
        }
    }

    public final void initViews() {
        carNumberLayout = (RelativeLayout) findViewById(R.id.fb_feedback_car_number_rl);
        carNumberEdit = (EditText) findViewById(R.id.fb_feedback_car_number);
        issueCategoryLayout = (RelativeLayout) findViewById(R.id.fb_feedback_issue_category_rl);
        issueCategoryText = (EditText) findViewById(R.id.fb_feedback_issue_category_text);
        contactLayout = (RelativeLayout) findViewById(R.id.fb_feedback_contact_rl);
        contactEdit = (EditText) findViewById(R.id.fb_feedback_contact_et);
        contentEdit = (EditText) findViewById(R.id.fb_feedback_content);
        contentCountText = (TextView) findViewById(R.id.fb_feedback_content_count);
        photosRecycler = (RecyclerView) findViewById(R.id.fb_feedback_photos);
        submitButton = (TextView) findViewById(R.id.fb_submit_feedback_tv);

        carNumberLayout.setOnClickListener(this);
        issueCategoryLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The contact row shows when config enables it; without config it shows only for
        // categoryType 6, 3 or 4. The issue category row always shows in the fallback branch.
        if(feedbackConfig != null && feedbackConfig.fillFeedbackConfig != null){
            if (feedbackConfig.fillFeedbackConfig.showContact) {
                contactLayout.setVisibility(View.VISIBLE);
                // Pre-fills the contact field with the feedback phone when one is available.
                feedbackPhone = CourierRouter.instance.getService(AppCourierClient.class).getFeedbackPhone();
                if (!TextUtils.isEmpty(feedbackPhone)) {
                    contactEdit.setText(feedbackPhone);
                }
            }else{
                contactLayout.setVisibility(View.GONE);
            }
            if (feedbackConfig.fillFeedbackConfig.showIssueCategory) {
                issueCategoryLayout.setVisibility(View.VISIBLE);
            }else{
                issueCategoryLayout.setVisibility(View.GONE);
            }
        }else{
            switch (FeedbackConstants.categoryType) {
                case 6:
                case 3:
                case 4:
                    contactLayout.setVisibility(View.VISIBLE);
                    AppCourierClient courierClient = CourierRouter.instance.getService(AppCourierClient.class);
                    if (courierClient != null) {
                        feedbackPhone = courierClient.getFeedbackPhone();
                        if (!TextUtils.isEmpty(feedbackPhone)) {
                            contactEdit.setText(feedbackPhone);
                        }
                    }
                    break;
                default:
                    contactLayout.setVisibility(View.GONE);
            }
            issueCategoryLayout.setVisibility(View.VISIBLE);
        }

        // Counter starts at 0 of a fixed 300-character limit.
        contentCountText.setText(getString(R.string.clfb_feedback_editor_number, 0, 300));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 300 characters the keyboard is hidden. Longer input, such as a paste giving
                // 350 characters, is cut to the first 300. That setText fires this watcher again
                // with length 300, and that second pass updates the counter.
                if (s.length() >= 300) {
                    hideKeyboard();
                    if (s.length() > 300) {
                        contentEdit.setText(s.toString().substring(0, 300));
                    }
                }
                contentCountText.setText(getString(R.string.clfb_feedback_editor_number, s.length(), 300));
                // The submit button and directSubmit follow every text change.
                updateSubmitState();
            }
        });

        photoAdapter = new PhotoAdapter2(this);
        // Capacity 4 matches the four-column grid and the camera limit in onPhotosSelected.
        images = new ArrayList<>(4);
        photoAdapter.recyclerView = photosRecycler;
        // The adapter reports photo changes through this listener, which edits images and
        // refreshes the grid.
        photoAdapter.listener = new PhotoChangeListener() {
            @Override
            public void onPhotoTaken(String path) {
                images.add(path);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPhotosPicked(List<String> paths) {
                images.addAll(paths);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void removePhoto(String path) {
                // List.remove(Object) drops only the first entry equal to the path.
                images.remove(path);
                photoAdapter.notifyDataSetChanged();
            }
        };
        photosRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        photosRecycler.setAdapter(photoAdapter);

        // Created last in initViews. updateSubmitState, called from the text watcher, still treats
        // a null list as no selection.
        selectedIssueCategories = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fb_feedback_car_number_rl) {
            // An empty list only shows a toast. Otherwise the numbers are copied into a
            // single-choice dialog with nothing preselected (-1), and the choice is handled by
            // SelectItemListener.
            if (carNumbers.isEmpty()) {
                Toast.makeText(this, getString(R.string.clfb_feedback_no_car_toast), Toast.LENGTH_SHORT).show();
            } else {
                ArrayList<String> values = new ArrayList<>();
                values.addAll(carNumbers);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setSingleChoiceItems(
                        new StringListAdapter(this, this, android.R.layout.simple_list_item_1,
                                android.R.id.text1, values, values),
                        -1,
                        new SelectItemListener(this, values)
                );
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else if (view.getId() == R.id.fb_feedback_issue_category_rl) {
            // The picker receives the current selection and the category id; its result returns
            // with request 101.
            Intent intent = new Intent(this, FeedbackIssueCategoriesActivity.class);
            intent.putParcelableArrayListExtra("issueCategoryResult", selectedIssueCategories);
            intent.putExtra("categoryId", categoryId);
            startActivityForResult(intent, 101);
        } else if (view.getId() == R.id.fb_submit_feedback_tv) {
            // The "612_fankui" event is always reported, and with sourceType 2 it is also logged.
            if (FeedbackConstants.sourceType == 2) {
                Log.i("事件", "612_fankui");
            }
            Analytics.onEvent(this, "612_fankui", (String) null);
            // Disabled to block repeated taps. The submit callbacks turn it back on, and on the
            // handoff path updateSubmitState turns it back on in onResume.
            submitButton.setEnabled(false);
            // With no category selected, every form value goes to FeedbackIssueCategoriesActivity
            // with directSubmit=true, and this screen waits for request 103.
            if (directSubmit) {
                Intent intent = new Intent(this, FeedbackIssueCategoriesActivity.class);
                intent.putExtra("directSubmit", true);
                intent.putExtra("carNumber", carNumber);
                intent.putExtra("content", contentEdit.getText().toString());
                intent.putExtra("contact", contactEdit.getText().toString());
                intent.putStringArrayListExtra("images", images);
                intent.putParcelableArrayListExtra("issueCategoryResult", selectedIssueCategories);
                intent.putExtra("extraData", extraData);
                intent.putExtra("extra", extraValue);
                startActivityForResult(intent, 103);
            } else {
                // With no photos there is nothing to upload, so the form is posted straight away.
                if (images.isEmpty()) {
                    submitFeedback();
                } else {
                    // Uploading starts at position imageUrls.size() in images. On the first submit
                    // that is 0.
                    uploadIndex = imageUrls.size();
                    uploadImage();
                }
            }
        }
    }

    /**
     * Depth-first search for the category with id dsetId. Parents are appended after their
     * matching child, so path ends up leaf first: for a tree A > B > C with target C, path is [C,
     * B, A]. Entries are added only on success, so path is unchanged when false is returned.
     */
    public final boolean findCategoryPath(List<IssueCategory> src, List<IssueCategory> path, String dsetId) {
        for (IssueCategory c : src) {
            if (TextUtils.equals(c.getId(), dsetId)) {
                path.add(c);
                return true;
            } else if (c.getSubCategories() != null && !c.getSubCategories().isEmpty()
                    && findCategoryPath(c.getSubCategories(), path, dsetId)) {
                path.add(c);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPhotosSelected(@NonNull List<String> photos) {
        // 自建图片控件回调
        PhotoAdapter2 adapter = photoAdapter;
        // A camera result adds only the first photo, and only while addIndex is below 4. With
        // addIndex 3 it becomes 4 and the photo is added; at 4 the photo is ignored.
        if (TextUtils.equals(adapter.source, "camera")) {
            int count = adapter.addIndex;
            if (count < 4) {
                count++;
                adapter.addIndex = count;
                PhotoChangeListener listener = adapter.listener;
                if (listener != null) {
                    listener.onPhotoTaken(photos.get(0));
                }
            }
        } else if (TextUtils.equals(adapter.source, "pick")) {
            // Picked photos raise addIndex by the number picked, with no cap applied here.
            adapter.addIndex = photos.size() + adapter.addIndex;
            PhotoChangeListener listener = adapter.listener;
            if (listener != null) {
                listener.onPhotosPicked(photos);
            }
        }
    }

    @Override
    public void onPhotoError(@Nullable Throwable error) {
    }

    @Override
    public void onCancelled() {
    }

    public final void submitFeedback() {
        // Disabled again because this method is also entered from outside onClick.
        submitButton.setEnabled(false);
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogFragment();
        }
        loadingDialog.message = getString(R.string.clfb_submitting);
        // The dialog may already be showing from the image upload; in that case only its message
        // is changed.
        if (!loadingDialog.isAdded()) {
            loadingDialog.showSafely(getSupportFragmentManager());
        }
        FeedbackApi feedbackApi = ServiceLocator.create(FeedbackApi.class);

        // Uploaded URLs are joined with commas: ["u1", "u2"] gives "u1,u2", and an empty list
        // gives "".
        StringBuilder sb = new StringBuilder();
        for (Iterator<String> it = imageUrls.iterator(); it.hasNext(); ) {
            String imageUrl = it.next();
            sb.append(imageUrl);
            if (it.hasNext()) {
                sb.append(",");
            }
        }

        // The selection is sent by position as up to three levels; missing levels are null and any
        // fourth entry is dropped.
        String category1 = selectedIssueCategories.size() > 0 ? selectedIssueCategories.get(0).getId() : null;
        String category2 = selectedIssueCategories.size() > 1 ? selectedIssueCategories.get(1).getId() : null;
        String category3 = selectedIssueCategories.size() > 2 ? selectedIssueCategories.get(2).getId() : null;
        String extraJson;
        // A non-empty extra string wins; otherwise extraData is serialized with Gson.
        if (!TextUtils.isEmpty(extraValue)) {
            extraJson = extraValue;
        } else {
            extraJson = AdUtils.getGson().toJson(extraData);
        }

        // An empty contact field falls back to feedbackPhone, which may itself be null.
        feedbackApi.submitFeedback(carNumber,
                category1, category2, category3,
                contentEdit.getText().toString(),
                contactEdit.getText().length() == 0 ? feedbackPhone : contactEdit.getText().toString(),
                sb.toString(),
                extraJson
        ).enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                // Both callbacks return early once the activity is gone, so views and the dialog
                // are not touched after teardown.
                if (isActivityGone()) {
                    return;
                }
                loadingDialog.dismiss();
                submitButton.setEnabled(true);
                ToolbarMenuUtils.showShortToast(FillFeedbackActivity.this, "网络异常");
            }

            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                if (isActivityGone()) {
                    return;
                }
                FeedbackResponse resp = response.body();
                loadingDialog.dismiss();
                submitButton.setEnabled(true);

                // Success needs a non-null body with code 0 and non-null data; it then opens the
                // records screen and closes this form. A non-2xx reply has a null body and takes
                // the failure branch.
                if (resp != null && resp.getCode() == 0 && resp.getData() != null) {
                    String id = resp.getData().getId();
                    ToolbarMenuUtils.showShortToast(FillFeedbackActivity.this, getString(R.string.clfb_submit_done));
                    Intent intent = new Intent(FillFeedbackActivity.this, FeedbackRecordsActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    String message2 = "反馈提交失败，请稍后重试";
                    ToolbarMenuUtils.showShortToast(FillFeedbackActivity.this, message2);
                }
            }
        });
    }

    public final void uploadImage() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogFragment();
        }
        loadingDialog.message = getString(R.string.clfb_uploading_image);
        if (!loadingDialog.isAdded()) {
            loadingDialog.showSafely(getSupportFragmentManager());
        }

        // Precondition: uploadIndex must be a valid position in images.
        String path = images.get(uploadIndex);
        File file = new File(path);
        // The whole file is sent as the request body with a multipart/form-data media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        PhotoUploadApi photoUploadApi = ServiceLocator.create(PhotoUploadApi.class);
        // ImageUploadCallback receives this activity and handles the upload result.
        photoUploadApi.uploadPhoto(5, requestBody).enqueue(new ImageUploadCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from dismissing the dialog during teardown is swallowed.
        try{
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 201, the first denied permission shows a toast and stops the loop; granted
        // results need no action here.
        if (requestCode == 201) {
            for (int res : grantResults) {
                if (res == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "请授权相应的权限，以便我们为您提供更好的服务", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    public final void updateSubmitState() {
        // Empty content only disables the button; directSubmit keeps its previous value until
        // content is entered.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
            directSubmit = selectedIssueCategories == null || selectedIssueCategories.isEmpty() ? true :false;
        }
    }

    /**
     * A null list keeps the current selection. Otherwise the selection is replaced, not merged.
     */
    public final void applyIssueCategories(List<IssueCategory> list) {
        if (list == null) {
            return;
        }
        selectedIssueCategories.clear();
        selectedIssueCategories.addAll(list);

        // Names are joined in list order with "-": categories named "Car" and "Lights" give
        // "Car-Lights".
        StringBuilder sb = new StringBuilder();
        for (Iterator<IssueCategory> it = selectedIssueCategories.iterator(); it.hasNext(); ) {
            IssueCategory category = it.next();
            sb.append(category.getName());
            if (it.hasNext()) {
                sb.append("-");
            }
        }
        String category = sb.toString();
        // An empty joined name leaves the text field showing its previous value.
        if (TextUtils.isEmpty(category)) {
            // 未选择
        } else {
            issueCategoryText.setText(category);
            // For categoryType 6 or 3, a single selected category that still has subcategories
            // clears the shown text. The selection list still holds that category.
            boolean needHint = FeedbackConstants.categoryType == 6 || FeedbackConstants.categoryType == 3;
            if (needHint && list.size() == 1 && list.get(0).getSubCategories() != null
                    && list.get(0).getSubCategories().size() > 0) {
                issueCategoryText.setText("");
            }
        }
    }

    public static final int ZERO = 0;

    /**
     * Receives photos taken or picked through the photo adapter.
     */
    public interface PhotoChangeListener {
        void onPhotoTaken(String path);

        void onPhotosPicked(List<String> paths);

        void removePhoto(String path);
    }
}
