/*
 * Updates the licence-point section of the payment screen when the free-point result arrives. If
 * free is "0" the points text is hidden. Otherwise, including for a null model, it sums the points
 * of the selected records and lists a title row followed by those records. It then wires the click
 * listeners, shows the section and displays the point total.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.carservice.adapter.TitleItem;
import app.carservice.adapter.MultiTypeItemAdapter;
import app.carservice.model.DecisionRecord;
import app.carservice.model.FreePointModel;
import app.util.CommonUtils;
import app.ui.multitype.ItemList;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

/**
 * 订单的驾驶证扣分信息
 */
public final class PaymentOrderSummaryObserver implements Observer {

    public PaymentOrderSummaryObserver(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    public final PaymentOrderActivity activity;

    @Override
    public final void onChanged(Object model) {

        FreePointModel freePointModel = (FreePointModel) model;
        if (freePointModel != null && TextUtils.equals(freePointModel.getFree(), "0")) {
            activity.violationPointsTv.setVisibility(View.GONE);
        } else {
            // Points that cannot be parsed are skipped by the catch, so points "3", "", "x" and
            // "2" total 5.
            int point = 0;
            if (activity.selectedPaymentList != null) {
                for (DecisionRecord record : activity.selectedPaymentList) {
                    try {
                        if (!TextUtils.isEmpty(record.point)) {
                            point += Integer.parseInt(record.point);
                        }

                        // Only the first non-empty overdueExplain is kept, and only if the
                        // activity has none yet. A record whose point fails to parse never reaches
                        // this check.
                        if (activity.overdueExplain == null && !TextUtils.isEmpty(record.overdueExplain)) {
                            activity.overdueExplain = record.overdueExplain;
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }

                /*
                * 更新罚单列表
                * */
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                // A new layout manager and adapter are set on every change, so earlier list
                // contents are discarded.
                activity.violationDetailList.setLayoutManager(manager);
                MultiTypeItemAdapter adapter = new MultiTypeItemAdapter();
                activity.violationDetailList.setAdapter(adapter);
                ItemList items = new ItemList();
                items.add(new TitleItem());
                items.addAll(activity.selectedPaymentList);
                if (!CommonUtils.isNull(items)) {
                    adapter.items.clear();
                    adapter.items.addAll(items);
                    adapter.notifyDataSetChanged();
                }

                /*
                * 支付订单
                * */
                activity.violationListClose.setOnClickListener(new PaymentOrderPayClickListener(activity));
                activity.violationDetailLayout.setOnClickListener(activity);
                activity.violationDetailBase.setOnClickListener(activity);
                activity.violationLayout.setVisibility(View.VISIBLE);
            } else {
                activity.violationLayout.setVisibility(View.GONE);
            }
            // With no selected list the total stays 0 and the section is hidden, but the points
            // text still shows 0.
            activity.violationPointsTv.setText(String.format("驾驶证扣%s分", (Object) Integer.valueOf(point)));
            activity.violationPointsTv.setVisibility(View.VISIBLE);
        }

    }
}
