/*
 * Displays the state of one order that is passed in through the fragment arguments. onCreateView
 * inflates the layout once and caches it in rootView, together with the child views.
 * onActivityCreated then reads the order, loads its evaluation, and does one of two things: it
 * redraws the last progress step and fills in the refund details, or it wires the violation-query
 * button. Each refund entry becomes a TextView built by createRefundInfoView. That row opens the
 * entry's URL when tapped, unless setHtmlMessage reports true for it.
 */
package app.inspection.freecheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.EvaluateView;

import app.carservice.base.BroadcastFragment;
import app.carservice.model.RefundInfo;
import app.carservice.model.RefundOrder;
import app.carservice.model.ServiceType;
import app.support.base.update.AppUtils;

public class InspectionFreeCheckFragment extends BroadcastFragment {
    public TextView checkViolationButton;
    public EvaluateView evaluateView;
    public LinearLayout refundInfoLayout;
    public TextView refundReasonView;
    public TextView failedReasonView;
    public TextView progressSubtitle;
    public TextView progressTitle;
    public View progress2Line;
    public View progress3Line;
    public ImageView progress3Icon;
    public View rootView;
    /**
     * Set in onActivityCreated. ViolationQueryClickListener also reads carNumber from it, and that
     * listener is attached only after this field is set.
     */
    public RefundOrder orderDetail;
    public Group violationQueryGroup;

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Requires arguments that hold a parcelable under "orderDetail". A missing bundle or entry
        // makes the dereferences below throw.
        this.orderDetail = getArguments().getParcelable("orderDetail");
        this.evaluateView.loadEvaluate(this.orderDetail.orderId, ServiceType.HANDLE_YEARLY_INSPECTION.getValue(), "年检代办");
        // status is compared as a string, so it must be exactly "4". Any other value, null
        // included, skips this branch and only wires the violation-query button.
        if (TextUtils.equals(this.orderDetail.status, String.valueOf(4))) {
            this.progressTitle.setText("已退款");
            this.progressSubtitle.setText("退款金额会在2个工作日内退回到您的支付账户，请注意查收");
            // Both connector lines and the third icon are recoloured with the primary colour.
            this.progress2Line.setBackgroundResource(R.color.clColorPrimary);
            this.progress3Line.setBackgroundResource(R.color.clColorPrimary);
            this.progress3Icon.setImageResource(R.drawable.clcs_svg_icon_in_progress_yellow);
            this.violationQueryGroup.setVisibility(View.GONE);
            // failReason and remark are each shown only when non-empty. Otherwise their views keep
            // the visibility set in the layout.
            if (!TextUtils.isEmpty(this.orderDetail.failReason)) {
                this.failedReasonView.setText(this.orderDetail.failReason);
                this.failedReasonView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(this.orderDetail.remark)) {
                this.refundReasonView.setText(this.orderDetail.remark);
                this.refundReasonView.setVisibility(View.VISIBLE);
            }
            // A null or empty list leaves refundInfoLayout as it is. Otherwise the layout is
            // cleared first, so running this again doesn't stack duplicate rows.
            if (this.orderDetail.refundInfoList != null && !this.orderDetail.refundInfoList.isEmpty()) {
                this.refundInfoLayout.setVisibility(View.VISIBLE);
                this.refundInfoLayout.removeAllViews();
                for (RefundInfo refundInfo : this.orderDetail.refundInfoList) {
                    // Entries with an empty message produce null and are skipped.
                    if (createRefundInfoView(refundInfo) != null) {
                        this.refundInfoLayout.addView(createRefundInfoView(refundInfo));
                    }
                }
                // Both returns end the method inside this branch, so the violation-query click
                // listener is never attached for this status.
                return;
            }
            return;
        }
        this.checkViolationButton.setOnClickListener(new ViolationQueryClickListener(this));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The views are inflated and looked up only on the first call. Later calls return the
        // cached rootView, so every field stays bound to the same view objects.
        if (this.rootView == null) {
            View inflate = layoutInflater.inflate(R.layout.clcs_fragment_inspection_free_check_data_check, viewGroup, false);
            this.rootView = inflate;
            this.evaluateView = (EvaluateView) inflate.findViewById(R.id.eva);
            this.progressTitle = (TextView) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_progress3_title);
            this.progressSubtitle = (TextView) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_progress3_subtitle);
            this.checkViolationButton = (TextView) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_check_violation_query);
            this.progress2Line = this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_progress2_line_bottom);
            this.progress3Line = this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_progress3_line);
            this.progress3Icon = (ImageView) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_progress3_icon);
            this.violationQueryGroup = (Group) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_check_violation_group);
            this.failedReasonView = (TextView) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_failed_reason);
            this.refundInfoLayout = (LinearLayout) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_refund);
            this.refundReasonView = (TextView) this.rootView.findViewById(R.id.clcs_inspection_free_check_data_check_refund_reason);
        }
        return this.rootView;
    }

    /**
     * Returns null when the entry's message is empty. Otherwise it returns a TextView styled
     * through the app.util.AppUtils helpers: 10dp padding values, text size 14, and a pressable
     * white background.
     */
    public final View createRefundInfoView(RefundInfo refundInfo) {
        if (TextUtils.isEmpty(refundInfo.getMessage())) {
            return null;
        }
        TextView textView = new TextView(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the width and wraps its
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = AppUtils.dpToPxSystemInt(5.0f);
        app.util.AppUtils.stylePaddedTextView(10.0f, textView, app.util.AppUtils.applyLayoutAndBackground(textView, layoutParams, R.drawable.clcs_selector_default_white_pressed_grey, 10.0f), AppUtils.dpToPxSystemInt(10.0f), AppUtils.dpToPxSystemInt(10.0f), 14.0f);
        // When setHtmlMessage returns false, the row gets a right arrow and opens the entry's URL
        // through OpenUrlClickListener. When it returns true, no click listener is set here.
        if (!app.util.AppUtils.setHtmlMessage(refundInfo, textView)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clcs_icon_arrow_right_gray, 0);
            textView.setOnClickListener(new OpenUrlClickListener(this, refundInfo));
        }
        return textView;
    }
}
