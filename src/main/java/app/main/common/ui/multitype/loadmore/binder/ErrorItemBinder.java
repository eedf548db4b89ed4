package app.main.common.ui.multitype.loadmore.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.libraries.clui.tips.PageAlertView;
import com.dratetia.rentaria.R;

import app.ui.multitype.ItemBinder;
import app.ui.multitype.loadmore.placeholder.ErrorItem;

/**
 * 错误条目 Binder: a page alert row telling that loading failed.
 */
public class ErrorItemBinder extends ItemBinder<ErrorItem, ErrorItemBinder.ErrorViewHolder> {

    public static class ErrorViewHolder extends RecyclerView.ViewHolder {
        public ErrorViewHolder(PageAlertView itemView) {
            super(itemView);
        }
    }

    @Override
    public void bind(@NonNull ErrorViewHolder viewHolder, @NonNull ErrorItem item) {
        ((PageAlertView) viewHolder.itemView).showAlert("网络异常, 请稍后再试", PageAlertView.Alert_NO_NETWORK);
    }

    @NonNull
    @Override
    public ErrorViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ErrorViewHolder((PageAlertView) inflater.inflate(R.layout.item_page_alert, parent, false));
    }
}
