/*
 * Renders the top-up order detail reply into the detail activity's views. After the destroyed
 * check and dialog dismissal, a code-0 reply with data fills in the order number, time, title,
 * coloured status, phone label and number, top-up type, and an HTML amount line. It then shows an
 * optional refund reason, up to two status memo lines, and a list of refund-info rows built at
 * runtime. Rows are added to refundInfoLayout without clearing it first.
 */
package app.telephone.topup;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;

import app.net.model.ApiResponse;
import app.carservice.model.RefundInfo;
import app.carservice.model.RefundOrderInfo;
import app.support.base.update.AppUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpDetailCallback implements Callback<ApiResponse<RefundOrderInfo>> {
    public final TelephoneTopUpDetailActivity activity;

    public TopUpDetailCallback(TelephoneTopUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Call<ApiResponse<RefundOrderInfo>> call,
                                     Response<ApiResponse<RefundOrderInfo>> response) {
        // A reply that arrives after the activity is finishing or destroyed is dropped before any
        // view is touched.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // Every reply that gets past the isFinishingOrDestroyed() check dismisses the loading dialog, whatever
        // its code.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismissAllowingStateLoss();
        }
        ApiResponse<RefundOrderInfo> refundOrderInfo = response.body();
        if (refundOrderInfo != null) {
            // A null body, a non-zero code or null data leaves every view as it was.
            if (refundOrderInfo.getCode() == 0) {
                RefundOrderInfo orderInfo = refundOrderInfo.getData();
                if (orderInfo != null) {
                    RefundOrderInfo.RefundDesc desc = orderInfo.getDesc();
                    activity.orderIdView.setText(desc.getOrderCode());
                    activity.orderDateView.setText(desc.getOrderTime());
                    activity.titleView.setText(desc.getTitle());
                    // The server colour string must be a format Color.parseColor accepts, such as
                    // "#FF6600"; otherwise parseColor throws IllegalArgumentException.
                    String color = desc.getStatusInfo().getColor();
                    String text = desc.getStatusInfo().getText();
                    activity.payStatusView.setText(text);
                    activity.payStatusView.setTextColor(Color.parseColor(color));
                    activity.telephoneLabelView.setText(desc.getRechargeMobileTitle());
                    activity.telephoneNumberView.setText(desc.getRechargeMobile());
                    activity.topUpTypeView.setText(desc.getRechargeQuantityTitle());
                    activity.descriptionView.setText(desc.getRechargeQuantity());
                    // Builds HTML so that only the amount is red: an actual fee of 30 becomes
                    // 支付金额:<font color='#FF0000'>¥30</font> before Html.fromHtml renders it.
                    activity.paySumView.setText(Html.fromHtml(app.util.AppUtils.newBuilderFromString("支付金额:<font color='#FF0000'>¥")
                            .append(desc.getActualFee()).append("</font>").toString()));
                    // The reason view is made visible only when the reason has text; otherwise it
                    // keeps the visibility it already had.
                    RefundOrderInfo.StatusTag refundReason = desc.getRefundReason();
                    if (refundReason != null) {
                        String reasonColor = refundReason.getColor();
                        String reasonText = refundReason.getText();
                        if (!TextUtils.isEmpty(reasonText)) {
                            activity.refundReasonView.setVisibility(View.VISIBLE);
                            // The reason text is parsed as HTML, so any markup in it is rendered
                            // rather than shown literally.
                            activity.refundReasonView.setText(Html.fromHtml(reasonText));
                            activity.refundReasonView.setTextColor(Color.parseColor(reasonColor));
                        }
                    }
                    // Only the first two memo entries are shown: index 0 goes to explainView1 and
                    // index 1 to explainView2. With three entries, the third is unused. With one
                    // entry, explainView2 keeps its previous text.
                    if (!desc.getStatusMemo().isEmpty()) {
                        for (int i = 0; i < desc.getStatusMemo().size(); i++) {
                            if (i == 0) {
                                // Each entry is cast to CharSequence, so the memo list is expected
                                // to hold string-like values.
                                activity.explainView1.setText((CharSequence) desc.getStatusMemo().get(i));
                            }
                            if (i == 1) {
                                activity.explainView2.setText((CharSequence) desc.getStatusMemo().get(i));
                            }
                        }
                    }
                    // A null or empty refund list hides the whole layout. Otherwise the layout is
                    // shown and one row is added for each entry that has a message.
                    List<RefundInfo> refundInfoList = orderInfo.getRefundInfoList();
                    if (refundInfoList != null && !refundInfoList.isEmpty()) {
                        activity.refundInfoLayout.setVisibility(View.VISIBLE);
                        for (RefundInfo refundInfo : refundInfoList) {
                            TextView view;
                            // An entry with an empty message produces no row, so the layout can be
                            // visible with fewer rows than entries, or with none.
                            if (TextUtils.isEmpty(refundInfo.getMessage())) {
                                view = null;
                            } else {
                                view = new TextView(activity);
                                // Each row spans the full layout width, wraps its height, and
                                // leaves a 5dp gap below itself.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.bottomMargin = AppUtils.dpToPxSystemInt(5.0F);
                                // The helpers apply these params with a pressable white background
                                // drawable, then set 10dp paddings and the text size on the row.
                                app.util.AppUtils.stylePaddedTextView(10.0F, view,
                                        app.util.AppUtils.applyLayoutAndBackground(view, params,
                                                R.drawable.clcs_selector_default_white_pressed_grey, 10.0F),
                                        AppUtils.dpToPxSystemInt(10.0F), AppUtils.dpToPxSystemInt(10.0F), 16.0F);
                                // entries that carry a link get an arrow and open it on click
                                if (!app.util.AppUtils.setHtmlMessage(refundInfo, view)) {
                                    // The arrow is drawn at the end of the row using the
                                    // drawable's own bounds. The listener keeps the entry so a tap
                                    // can open it.
                                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                            R.drawable.clcs_icon_arrow_right_gray, 0);
                                    view.setOnClickListener(new OpenUrlClickListener(activity, refundInfo));
                                }
                            }
                            // view is null only for the entries with an empty message skipped
                            // above.
                            if (view != null) {
                                activity.refundInfoLayout.addView(view);
                            }
                        }
                    } else {
                        // Hiding the layout does not remove rows added by an earlier reply.
                        activity.refundInfoLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * A failure dismisses the dialog if it exists and changes nothing else on screen.
     */
    @Override public void onFailure(Call<ApiResponse<RefundOrderInfo>> call, Throwable e1) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismissAllowingStateLoss();
        }
    }

}
