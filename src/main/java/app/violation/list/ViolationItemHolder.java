/*
 * Holds the four text views of one arrears row, so the binder can fill them without looking them
 * up again.
 */
package app.violation.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import org.jetbrains.annotations.NotNull;

/**
 * 欠款列表item类
 */
public final class ViolationItemHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final TextView positionText;
    @NotNull
    public final TextView dateText;
    @NotNull
    public final TextView describeText;
    @NotNull
    public final TextView payInfoText;

    /**
     * The inflated view must contain these four ids as TextView instances. Any other view type
     * makes its cast throw when the holder is built.
     */
    public ViolationItemHolder(@NotNull View view) {
        super(view);
        View positionView = view.findViewById(R.id.clcs_violation_position);
        this.positionText = (TextView) positionView;
        View dateView = view.findViewById(R.id.clcs_violation_date);
        this.dateText = (TextView) dateView;
        View describeView = view.findViewById(R.id.clcs_violation_describe);
        this.describeText = (TextView) describeView;
        View payInfoView = view.findViewById(R.id.clcs_violation_pay_info);
        this.payInfoText = (TextView) payInfoView;
    }
}
