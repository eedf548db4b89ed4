package app.annual.order;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import app.carservice.adapter.CouponAdapter;
import app.carservice.model.CouponInfo;

/**
 * Lists the adapter's coupons; a tap marks that coupon, tells the adapter's select listener and
 * closes the dialog.
 */
public class CouponChooseDialog extends Dialog {

    public CouponChooseDialog(Context context, CouponAdapter adapter) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.selectedPosition = position;
            if (adapter.selectListener != null) {
                adapter.selectListener.onCouponSelected((CouponInfo) adapter.getItem(position));
            }
            dismiss();
        });
        setContentView(listView);
    }
}
