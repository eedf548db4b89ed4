package app.feedback.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratetia.module.feedback.FillFeedbackActivity;

import java.util.List;

public class StringListAdapter extends ArrayAdapter {

    public final List<String> items;
    public final FillFeedbackActivity activity;

    public StringListAdapter(FillFeedbackActivity activity, Context context,
                             int resource, int textViewResourceId, List objects, List<String> items) {
        super(context, resource, textViewResourceId, objects);
        this.activity = activity;
        this.items = items;
    }

    @Nullable
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        String item = items.get(position);
        ((TextView) convertView).setText(item);
        return convertView;
    }
}
