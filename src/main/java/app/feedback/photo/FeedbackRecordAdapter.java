/*
 * Binds feedback records into list rows; footer handling is done in the base adapter. Each bind
 * picks a look by item type and decides whether the text is long enough to need an expand button.
 * It also formats the creation time and, when the record has image URLs, attaches a fresh
 * four-column photo grid. Expansion state is kept on each item and toggled by an
 * ExpandClickListener that rebinds the row, so binding must restore max lines from that flag.
 */
package app.feedback.photo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feedback.model.FeedbackItem;
import app.support.base.update.AppUtils;
import com.dratetia.rentaria.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedbackRecordAdapter extends RecordBaseAdapter<FeedbackRecordAdapter.RecordViewHolder, FeedbackItem> {
    public Context context;

    public FeedbackRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the row's views once per inflated layout. carNo also shows the user name for
     * records that are not type 1.
     */
    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public TextView carNo;
        public TextView category;
        public TextView date;
        public RecyclerView imagesRecycler;
        public LinearLayout container;
        public TextView expandButton;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.fb_record_content_tv);
            carNo = itemView.findViewById(R.id.fb_record_car_no_tv);
            category = itemView.findViewById(R.id.fb_record_category_tv);
            date = itemView.findViewById(R.id.fb_record_date_tv);
            imagesRecycler = itemView.findViewById(R.id.fb_record_imgs_rv);
            container = itemView.findViewById(R.id.fb_record_item_ll);
            expandButton = itemView.findViewById(R.id.clfb_content_expandTv);
        }
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder2(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.clfb_feedback_record_item, parent, false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder2(@NonNull RecordViewHolder holder, int position) {
        final FeedbackItem feedbackItem = position < 0 ? null : dataItems.get(position);
        // Type 1 rows show the car number and a category path on white. Other types reuse carNo
        // for the user name, hide the category and use a light blue background. Visibility is set
        // in both branches because holders are recycled and would otherwise keep the last row's
        // state.
        if (feedbackItem.getType() == 1) {
            if (!TextUtils.isEmpty(feedbackItem.getCarNumber())) {
                holder.carNo.setVisibility(View.VISIBLE);
                holder.carNo.setText(feedbackItem.getCarNumber());
            } else {
                holder.carNo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feedbackItem.getCategoryDesc())) {
                holder.category.setVisibility(View.VISIBLE);
                // Each level is appended only if it is non-empty, independently of the level
                // before. Category "A", an empty sub-category and third level "C" give "A-C"; "A",
                // "B" and "C" give "A-B-C".
                StringBuilder categoryName = new StringBuilder();
                categoryName.append(feedbackItem.getCategoryDesc());
                if (!TextUtils.isEmpty(feedbackItem.getSubCategoryDesc())) {
                    categoryName.append("-").append(feedbackItem.getSubCategoryDesc());
                }
                if (!TextUtils.isEmpty(feedbackItem.getSubCategory3Desc())) {
                    categoryName.append("-").append(feedbackItem.getSubCategory3Desc());
                }
                holder.category.setText(categoryName.toString());
            } else {
                holder.category.setVisibility(View.GONE);
            }
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.clfb_white));
        } else {
            if (!TextUtils.isEmpty(feedbackItem.getUserName())) {
                holder.carNo.setVisibility(View.VISIBLE);
                holder.carNo.setText(feedbackItem.getUserName());
            } else {
                holder.carNo.setVisibility(View.GONE);
            }

            holder.category.setVisibility(View.GONE);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.clfb_bg_light_blue));
        }

        if (!TextUtils.isEmpty(feedbackItem.getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(feedbackItem.getContent());

            // 按屏幕宽度估算每行字数，超过五行时显示展开按钮
            String content = feedbackItem.getContent();
            // Adding 0.5 before the int cast rounds the pixel size to the nearest whole number, so
            // 41.6 becomes 42.
            int textSize = (int) (holder.content.getTextSize() + 0.5F);
            // The screen metrics are read from the window, so the context must be an Activity for
            // the cast below to work.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Estimates how many characters fit on one line: the screen width minus 10dp on each
            // side, divided by the text size. With a width of 1080, dp2px(10) returning 30 and a
            // size of 42, this gives (1080 - 60) / 42 = 24.
            int charsPerLine = (metrics.widthPixels - AppUtils.dp2px(10.0F) * 2) / textSize;
            int length = content.length();
            int lineCount = length / charsPerLine;
            // The button is needed for more than five full lines, or exactly five plus a
            // remainder. At 24 characters per line, 121 characters gives 5 lines with remainder 1,
            // so the button shows; 120 gives 5 with remainder 0, so it is hidden.
            if (lineCount > 5 || (lineCount == 5 && length % charsPerLine > 0)) {
                holder.expandButton.setVisibility(View.VISIBLE);
                if (feedbackItem.isExpanded()) {
                    holder.content.setMaxLines(Integer.MAX_VALUE);
                    holder.expandButton.setText(R.string.clfb_close);
                } else {
                    holder.content.setMaxLines(5);
                    holder.expandButton.setText(R.string.clfb_expand);
                }
                // A new listener is attached on each bind so that it captures this row's item and
                // position.
                holder.expandButton.setOnClickListener(new ExpandClickListener(this, feedbackItem, holder, position));
            } else {
                holder.expandButton.setVisibility(View.GONE);
            }
        } else {
            holder.content.setVisibility(View.GONE);
            holder.expandButton.setVisibility(View.GONE);
        }
        // The pattern given to the constructor is replaced at once. The output is the date, two
        // spaces, then hours and minutes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        dateFormat.applyPattern("yyyy-MM-dd  HH:mm");
        // cTime is in seconds, hence the × 1000. A cTime of 0 shows the current time instead.
        holder.date.setText(dateFormat.format(new Date(feedbackItem.getcTime() != 0 ? feedbackItem.getcTime() * 1000L : System.currentTimeMillis())));
        // A null or empty URL list hides the grid. Otherwise each bind builds a new PhotoAdapter
        // and a four-column layout manager.
        if (feedbackItem.getImageUrl() == null || feedbackItem.getImageUrl().isEmpty()) {
            holder.imagesRecycler.setVisibility(View.GONE);
        } else {
            if (!feedbackItem.getImageUrl().isEmpty()) {
                holder.imagesRecycler.setVisibility(View.VISIBLE);
                PhotoAdapter photoAdapter = new PhotoAdapter(context, feedbackItem.getImageUrl());
                holder.imagesRecycler.setLayoutManager(new GridLayoutManager(context, 4));
                holder.imagesRecycler.setAdapter(photoAdapter);
            }
        }
    }
}
