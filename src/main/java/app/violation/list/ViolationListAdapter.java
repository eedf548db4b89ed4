/*
 * Binds one DecisionRecord to an arrears row: its position title, formatted date, description and
 * a one-line payment summary. createViewHolder inflates the row and wraps it in
 * ViolationItemHolder, and bind then fills that holder's views.
 */
package app.violation.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.carservice.model.DecisionRecord;
import app.carservice.model.TitleParcel;
import app.common.DateFormatter;
import app.ui.multitype.ItemBinder;

import org.jetbrains.annotations.NotNull;

public final class ViolationListAdapter extends ItemBinder<DecisionRecord, ViolationItemHolder> {

    @NotNull
    @Override
    public ViolationItemHolder createViewHolder(@NotNull LayoutInflater inflater,
            @NotNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.clcs_violation_list_item, parent, false);
        return new ViolationItemHolder(view);
    }

    /**
     * Every view is set on each bind, because recycled holders still show the previous row's text.
     */
    @Override
    public void bind(@NotNull ViolationItemHolder violationItemHolder, @NotNull DecisionRecord c) {
        TextView textView = violationItemHolder.positionText;
        TitleParcel titleParcel = c.position;
        // A missing position or title becomes an empty string, which clears old text instead of
        // leaving it.
        String title = titleParcel != null ? titleParcel.title : null;
        textView.setText(title != null ? title : "");
        String t = DateFormatter.formatSecondsChinese(c.date, "yyyy年MM月dd日 E HH:mm");
        violationItemHolder.dateText.setText(t);
        violationItemHolder.describeText.setText(c.detail);

        TextView payInfoText = violationItemHolder.payInfoText;
        String format;
        // TextUtils.isEmpty treats null and "" alike. The late fee appears only when both
        // overdueExplain and overdueMoney are non-empty, and the other two branches give the same
        // three-figure text. For example, money 200, point 3, overdueMoney 50 and service_money 10
        // give "罚款200元  扣3分  滞纳金50元  服务费10元  ". The %s specifier turns a null field into the text
        // "null".
        if (TextUtils.isEmpty(c.overdueExplain)) {
            // 不含滞纳
            format = String
                    .format("罚款%s元  扣%s分  服务费%s元",
                            c.money,
                            c.point,
                            c.service_money);
        } else if (TextUtils.isEmpty(c.overdueMoney)) {
            format = String
                    .format("罚款%s元  扣%s分  服务费%s元",
                            c.money,
                            c.point,
                            c.service_money);
        } else {
            format = String
                    .format("罚款%s元  扣%s分  滞纳金%s元  服务费%s元  ",
                            c.money,
                            c.point,
                            c.overdueMoney,
                            c.service_money);
        }
        payInfoText.setText(format);
    }
}
