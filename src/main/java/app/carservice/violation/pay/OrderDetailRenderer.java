/*
 * Renders a violation order detail model onto the order detail activity in four sections: status,
 * money summary, the list of violations and common order info. Each section checks its part of the
 * model for null and shows or hides its layout to match. Money strings share one rule: null
 * becomes empty, and blank shows as "--" inside the money-unit string. The violation list adds one
 * inflated row per violation, with a 1dp separator between rows.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.carservice.model.OrderDetailCommonInfoModel;
import app.carservice.model.OrderDetailStatusModel;
import app.carservice.model.ViolationOrderDetailModel;
import app.support.base.update.AppUtils;
import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

/**
 * A Kotlin Function1 that is called with the model. It always returns Unit and touches only views
 * of the activity it holds.
 */
public final class OrderDetailRenderer extends Lambda<kotlin.Unit> implements Function1<Object, kotlin.Unit> {
    public final CLCSViolationOrderDetailActivity activity;

    public OrderDetailRenderer(CLCSViolationOrderDetailActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public kotlin.Unit invoke(Object o) {
        // The cast throws ClassCastException if anything other than a ViolationOrderDetailModel is
        // passed.
        ViolationOrderDetailModel it = (ViolationOrderDetailModel) o;
        CLCSViolationOrderDetailActivity statusActivity = activity;
        OrderDetailStatusModel status = it.getStatus();
        Objects.requireNonNull(statusActivity);
        // A null status leaves the status text, image and buttons as they already are.
        if (status != null) {
            statusActivity.getOrderStatusTextView().setText(status.getText());
            statusActivity.getOrderStatusDescriptionTextView().setText(status.getDescription());
            final Integer statusCode = status.getStatus();
            // Status 0 shows the unpaid icon with the cancel and pay actions visible. Any code
            // other than 0 or 1, or a null code, leaves the image and buttons unchanged.
            if (statusCode != null && statusCode == 0) {
                statusActivity.getOrderStatusImageView().setImageResource(R.drawable.clcs_order_status_unpay);
                statusActivity.getCancelOrderTextView().setVisibility(View.VISIBLE);
                statusActivity.getPayTextView().setVisibility(View.VISIBLE);
            } else if (statusCode != null && statusCode == 1) {
                statusActivity.getOrderStatusImageView().setImageResource(R.drawable.clcs_order_status_canceled);
                // INVISIBLE rather than GONE keeps the space of the hidden buttons, so the layout
                // does not shift for a canceled order.
                statusActivity.getCancelOrderTextView().setVisibility(View.INVISIBLE);
                statusActivity.getPayTextView().setVisibility(View.INVISIBLE);
            }
        }
        CLCSViolationOrderDetailActivity orderInfoActivity = activity;
        ViolationOrderDetailModel.OrderInfoModel orderInfo = it.getOrderInfo();
        if (orderInfo != null) {
            orderInfoActivity.getOrderInfoLayout().setVisibility(View.VISIBLE);
            orderInfoActivity.getCarNumberTextView().setText(orderInfo.getCarNumber());
            // Objects.toString with a null default gives null text when the count is missing,
            // instead of the string "null".
            orderInfoActivity.getViolationCountsTextView().setText(
                    Objects.toString(orderInfo.getViolationsCount(), null)
            );
            // Null is turned into an empty string so the blank check below handles both cases. For
            // example, null or "  " shows "--" and "200" is formatted into clcs_money_unit.
            String fineMoney = orderInfo.getFineMoney();
            if (fineMoney == null) {
                fineMoney = "";
            }
            orderInfoActivity.getFineTextView().setText(orderInfoActivity.getString(
                    R.string.clcs_money_unit,
                    StringsKt.isBlank(fineMoney) ? "--" : fineMoney
            ));
            String serviceMoney = orderInfo.getServiceMoney();
            if (serviceMoney == null) {
                serviceMoney = "";
            }
            orderInfoActivity.getServiceMoneyTextView().setText(orderInfoActivity.getString(
                    R.string.clcs_money_unit,
                    StringsKt.isBlank(serviceMoney) ? "--" : serviceMoney
            ));
            String discountMoney = orderInfo.getDiscountMoney();
            if (discountMoney == null) {
                discountMoney = "";
            }
            // The discount goes through the coupon text resource instead of the plain money unit,
            // but it uses the same "--" fallback.
            orderInfoActivity.getDiscountTextView().setText(orderInfoActivity.getString(
                    R.string.clcs_coupon_money_text,
                    StringsKt.isBlank(discountMoney) ? "--" : discountMoney
            ));
            String totalMoney = orderInfo.getTotalMoney();
            if (totalMoney == null) {
                totalMoney = "";
            }
            orderInfoActivity.getTotalMoneyTextView().setText(orderInfoActivity.getString(
                    R.string.clcs_money_unit,
                    StringsKt.isBlank(totalMoney) ? "--" : totalMoney
            ));
        } else {
            // A missing order info hides the whole money section rather than showing empty fields.
            orderInfoActivity.getOrderInfoLayout().setVisibility(View.GONE);
        }

        CLCSViolationOrderDetailActivity violationActivity = activity;
        List<ViolationOrderDetailModel.OrderViolationModel> violations = it.getViolations();
        Objects.requireNonNull(violationActivity);
        // A null list and an empty list both hide the violations section.
        if (violations != null && !violations.isEmpty()) {
            violationActivity.getViolationsLayout().setVisibility(View.VISIBLE);
            int index = 0;
            for (Object item : violations) {
                int currentIndex = index;
                index++;
                // Guards against the running int index wrapping negative past Integer.MAX_VALUE
                // items; throwIndexOverflow throws, so the throw null after it is never reached.
                if (currentIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ViolationOrderDetailModel.OrderViolationModel violation = (ViolationOrderDetailModel.OrderViolationModel) item;
                // A separator goes before every row except the first, so n violations get n-1
                // lines. For example, 3 violations add 2 separators and 5 views in all.
                if (currentIndex > 0) {
                    View view = new View(violationActivity);
                    view.setBackgroundColor(ContextCompat.getColor(violationActivity, R.color.clSeparatorColor));
                    // Width fills the parent and height is 1dp, converted to pixels.
                    violationActivity.getViolationsContainer().addView(
                            view,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            AppUtils.dpToPxSystemInt(1.0F)
                    );
                }
                // 违章信息
                ViewGroup container = violationActivity.getViolationsContainer();
                // Inflated with the container as parent for its layout params but not attached
                // (false), because it is added explicitly below once its fields are set.
                View view = violationActivity.getLayoutInflater().inflate(
                        R.layout.clcs_item_violation_order_detail_violation, container, false
                );
                // Same null-to-"--" money rule as the order summary, applied to each violation's
                // fine and, below, its service money.
                String fineMoney = violation.getFineMoney();
                if (fineMoney == null) {
                    fineMoney = "";
                }
                ((TextView) view.findViewById(R.id.clcs_item_violation_fine)).setText(
                        violationActivity.getString(
                                R.string.clcs_money_unit,
                                StringsKt.isBlank(fineMoney) ? "--" : fineMoney
                        )
                );
                ((TextView) view.findViewById(R.id.clcs_item_violation_score)).setText(
                        Objects.toString(violation.getPoint(), null)
                );
                String serviceMoney = violation.getServiceMoney();
                if (serviceMoney == null) {
                    serviceMoney = "";
                }
                ((TextView) view.findViewById(R.id.clcs_item_violation_service_money)).setText(
                        violationActivity.getString(
                                R.string.clcs_money_unit,
                                StringsKt.isBlank(serviceMoney) ? "--" : serviceMoney
                        )
                );
                ((TextView) view.findViewById(R.id.clcs_item_violation_time)).setText(violation.getHappenedTime());
                // Rows are appended to whatever the container already holds; nothing in this
                // method removes earlier rows.
                violationActivity.getViolationsContainer().addView(view);
            }
        } else {
            violationActivity.getViolationsLayout().setVisibility(View.GONE);
        }

        CLCSViolationOrderDetailActivity commonInfoActivity = activity;
        OrderDetailCommonInfoModel commonInfo = it.getCommonInfo();
        // Each common info line goes through the activity's formatPriceLine with a fixed label and
        // the model value.
        if (commonInfo != null) {
            commonInfoActivity.getCommonInfoLayout().setVisibility(View.VISIBLE);
            commonInfoActivity.getOrderNumberTextView().setText(
                    commonInfoActivity.formatPriceLine(
                            "订单编号",
                            commonInfo.getOrderNumber()
                    )
            );
            commonInfoActivity.getOrderTimeTextView().setText(
                    commonInfoActivity.formatPriceLine(
                            "下单时间",
                            commonInfo.getOrderTime()
                    )
            );
            commonInfoActivity.getDeliveryTextView().setText(
                    commonInfoActivity.formatPriceLine(
                            "配送方式",
                            commonInfo.getDeliveryType()
                    )
            );
        } else {
            // A missing common info hides its layout, the same as the other sections.
            commonInfoActivity.getCommonInfoLayout().setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
