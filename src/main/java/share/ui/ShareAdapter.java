/*
 * RecyclerView adapter for the share menu: each ShareModel in items becomes a row with icon and
 * label, and a click on a row reports its channel to listener through ShareItemClickListener.
 */
package share.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import share.model.ShareModel;

public final class ShareAdapter extends RecyclerView.Adapter {

    /**
     * Rows follow this list by position and getItemCount reads its size, so callers must notify
     * the adapter after changing it.
     */
    public final List<ShareModel> items = new ArrayList<>();

    /**
     * Read at click time by ShareItemClickListener; while null, clicks do nothing.
     */
    public ShareSheet.OnShareListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates ShareViewHolder instances.
        ShareViewHolder viewHolder = (ShareViewHolder) holder;
        ShareModel itemTitle = items.get(i);
        viewHolder.icon.setImageResource(itemTitle.icon);
        viewHolder.label.setText(itemTitle.title);
        // A new click listener is set on every bind because holders are recycled and must carry
        // the model now shown.
        viewHolder.itemView.setOnClickListener(new ShareItemClickListener(this, itemTitle, viewHolder));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.clshare_row_share_view, parent, false);
        return new ShareViewHolder(inflate);
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public ImageView icon;

        @NotNull
        public TextView label;

        public ShareViewHolder(@NotNull View view) {
            super(view);
            View findViewById = view.findViewById(R.id.share_icon);
            this.icon = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.share_tv);
            this.label = (TextView) findViewById2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
