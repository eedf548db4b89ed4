/*
 * Item binder for a fixed empty-state row that always shows the 暂无违章 (no violations) alert. The
 * alert text is set once in the holder's constructor, so bind has nothing to update and only
 * null-checks its arguments. A recycled holder keeps the same alert.
 */
package app.orderlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.tips.PageAlertView;

import app.ui.multitype.ItemBinder;
import app.main.violation.ui.item.PageAlertItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PageAlertAdapter extends ItemBinder {

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        PageAlertItem pageAlertItem = (PageAlertItem) obj;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(pageAlertItem, "c");
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.item_page_alert, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…age_alert, parent, false)");
        return new PageAlertViewHolder(inflate);
    }

    public static final class PageAlertViewHolder extends RecyclerView.ViewHolder {

        public final PageAlertView alertView;

        public PageAlertViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // The cast requires the root view of item_page_alert to be a PageAlertView; otherwise
            // creating the holder throws ClassCastException.
            this.alertView = (PageAlertView) view;
            this.alertView.showAlert("暂无违章", 5);
        }
    }
}
