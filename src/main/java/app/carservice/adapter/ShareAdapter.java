/*
 * Lists share targets, each row showing an icon and a name taken from a MenuItem2. The caller
 * fills shareItems, which starts empty, and getView reuses row views through ViewHolder so that a
 * row is inflated only when no recycled view is passed in.
 */
package app.carservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.carservice.model.MenuItem2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享
 */
public class ShareAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Owned and filled by the caller; this adapter never adds to it.
     */
    public final List<MenuItem2> shareItems = new ArrayList<>();

    public ShareAdapter(Context context) {
        Map<String, String> argHashMap = new HashMap<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return shareItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.clcarservice_item_share_view, parent, false);

            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.share_icon);
            holder.label = convertView.findViewById(R.id.share_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuItem2 item = shareItems.get(position);
        // The icon goes in as the view's background, not its image content.
        holder.icon.setBackgroundResource(item.getImgRes());
        holder.label.setText(item.getName());
        return convertView;
    }

    public static class ViewHolder {
        public TextView label;
        public ImageView icon;
    }
}
