package app.carservice.violation.pay;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.carservice.adapter.HeaderItem;
import app.carservice.adapter.MultiTypeItemAdapter;
import app.carservice.model.DecisionRecord;
import app.carservice.model.FreePointModel;
import app.update.CollectionUtils;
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

    /**
     * A free flag of "0" hides the points line. Otherwise, a null model included, the record
     * points are summed and the list and pay actions are set up.
     */
    @Override
    public final void onChanged(Object model) {

        FreePointModel freePointModel = (FreePointModel) model;
        if (freePointModel != null && TextUtils.equals(freePointModel.getFree(), "0")) {
            activity.pointsView.setVisibility(View.GONE);
        } else {
            int point = 0;
            if (activity.violationRecords != null) {
                for (DecisionRecord record : activity.violationRecords) {
                    // A record whose point is not a number is skipped by the catch, and its
                    // overdue explanation is not read either. For example, points "3" and "6" sum
                    // to 9.
                    try {
                        if (!TextUtils.isEmpty(record.point)) {
                            point += Integer.parseInt(record.point);
                        }

                        // Only the first non-empty overdue explanation is kept; later ones never
                        // replace it.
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
                activity.recordList.setLayoutManager(manager);
                MultiTypeItemAdapter adapter = new MultiTypeItemAdapter();
                activity.recordList.setAdapter(adapter);
                ItemList items = new ItemList();
                // The header item always comes before the records.
                items.add(new HeaderItem());
                items.addAll(activity.violationRecords);
                if (!CollectionUtils.isNull(items)) {
                    adapter.items.clear();
                    adapter.items.addAll(items);
                    adapter.notifyDataSetChanged();
                }

                /*
                * 支付订单
                * */
                activity.payButton.setOnClickListener(new PaymentOrderPayClickListener(activity));
                activity.priceDetailView.setOnClickListener(activity);
                activity.ruleView.setOnClickListener(activity);
                activity.recordContainer.setVisibility(View.VISIBLE);
            } else {
                // With no records the list section is hidden, but the points line still shows
                // "驾驶证扣0分".
                activity.recordContainer.setVisibility(View.GONE);
            }
            // For example, 9 points gives "驾驶证扣9分".
            activity.pointsView.setText(String.format("驾驶证扣%s分", (Object) Integer.valueOf(point)));
            activity.pointsView.setVisibility(View.VISIBLE);
        }

    }
}
