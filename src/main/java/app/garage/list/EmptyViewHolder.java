/*
 * Holds the PageAlertView of the placeholder row, looked up once in the constructor so binders
 * only call showAlert on it. The cast requires clgarage_page_alert in the inflated layout to be a
 * PageAlertView.
 */
package app.garage.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.PageAlertView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 错误、数据空的 View 也是同一个。
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final PageAlertView alertView;

    public EmptyViewHolder(@NotNull View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        View view = itemView.findViewById(R.id.clgarage_page_alert);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.clgarage_page_alert)");
        this.alertView = (PageAlertView) view;
    }
}
