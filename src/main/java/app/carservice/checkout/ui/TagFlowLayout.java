/*
 * Flow layout that shows a list of items as equal-size text tags, each a TextView wrapped in a
 * padded FrameLayout. On first use updateItems builds all the tags; later it reuses existing
 * children, rebinding their text through the listener, adding views for new items and removing
 * surplus ones. The layout reads the screen width once in the constructor and sizes tags and
 * padding from it.
 */
package app.carservice.checkout.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.topup.option.PayOptionBinder;

import com.dratetia.libraries.clui.flow.FlowLayout;

import java.util.List;

/**
 * 标签线性布局，可更新。
 */
public class TagFlowLayout<T> extends FlowLayout {

    /**
     * Last non-empty list passed to updateItems; a null or empty argument leaves it unchanged.
     */
    public List<T> items;

    /**
     * Binds each tag's TextView; it must be a PayOptionBinder, since every use casts it to that
     * type.
     */
    public ItemListener<T> listener;

    public interface ItemListener<T> {
        void bindOption(TextView textView, int position, T item);
    }

    /**
     * The context must be an Activity, since it is cast to read the display width into
     * screenWidth.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        Object hostContext = context;
        ((Activity) hostContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.removeAllViews();
    }

    /**
     * With existing children and a stored list, tag i is rebound in place and views are only added
     * or removed at the end, so an empty argument rebinds the previous items instead of clearing
     * them. Only the first build, with no children, sets the layout's own vertical padding.
     */
    public void updateItems(List<T> items) {
        if (items != null && items.size() != 0) {
            this.items = items;
        }
        if (this.getChildCount() > 0) {
            int count = this.getChildCount();
            if (this.items != null && this.items.size() != 0) {
                int i;
                // Example: 3 children and 5 items rebind tags 0 to 2 and create tags 3 and 4.
                if (this.items.size() > count) {
                    for (i = 0; i < this.items.size(); i++) {
                        if (i >= count) {
                            View view = this.createItemView(i, this.items.get(i));
                            this.addView(view);
                        } else {
                            ViewGroup parent = (ViewGroup) this.getChildAt(i);
                            // Each child is the FrameLayout from createItemView, whose first child
                            // is the tag TextView.
                            TextView textView = (TextView) parent.getChildAt(0);
                            TagFlowLayout.ItemListener itemListener;
                            if ((itemListener = this.listener) != null) {
                                T item = this.items.get(i);
                                PayOptionBinder binder = (PayOptionBinder) itemListener;
                                binder.bindOption(textView, i, item);
                            }
                        }
                    }
                } else {
                    for (i = 0; i < count; i++) {
                        if (i >= this.items.size()) {
                            // Extra children shift down after each removal, so the first surplus index is removed each time.
                            this.removeViewAt(this.items.size());
                        } else {
                            ViewGroup parent = (ViewGroup) this.getChildAt(i);
                            TextView textView = (TextView) parent.getChildAt(0);
                            TagFlowLayout.ItemListener itemListener;
                            if ((itemListener = this.listener) != null) {
                                T item = this.items.get(i);
                                PayOptionBinder binder = (PayOptionBinder) itemListener;
                                binder.bindOption(textView, i, item);
                            }
                        }
                    }
                }
            } else {
                this.removeAllViews();
            }
        } else {
            this.removeAllViews();
            if (this.items != null && this.items.size() != 0) {
                int i;
                i = 0;
                for (int size = this.items.size(); i < size; ++i) {
                    View v = this.createItemView(i, this.items.get(i));
                    this.addView(v);
                }
            }

            // Example: screen width 1080 gives spacing of about 27.0, padding 27 and halfPadding
            // 13.
            double spacing = this.screenWidth * 0.10000000000000009 / 4.0;
            int padding = (int) spacing;
            int halfPadding = padding / 2;
            this.setPadding(0, halfPadding, 0, halfPadding);
        }

    }

    private LinearLayout.LayoutParams getLayout() {
        // Tags are 30 percent of the screen width at a 98:38 ratio; width 1080 gives 324 by 125
        // after integer division.
        int w = (int) (this.screenWidth * 0.3);
        int h = w * 38 / 98;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /**
     * Builds one tag: a centered 16sp TextView, bound by the listener when one is set, inside a
     * FrameLayout padded on the left by padding and top and bottom by half of it.
     */
    public final View createItemView(int index, T item) {
        TextView textView = new TextView(this.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16.0F);
        LinearLayout.LayoutParams layoutParams = this.getLayout();
        textView.setLayoutParams(layoutParams);
        TagFlowLayout.ItemListener itemListener;
        if ((itemListener = this.listener) != null) {
            PayOptionBinder binder = (PayOptionBinder) itemListener;
            binder.bindOption(textView, index, item);
        }

        FrameLayout flp = new FrameLayout(this.getContext());
        double spacing = this.screenWidth * 0.10000000000000009 / 4.0;
        int padding = (int) spacing;
        int halfPadding = padding / 2;
        flp.setPadding(padding, halfPadding, 0, halfPadding);
        flp.addView(textView);
        return flp;
    }


    /**
     * Display width in pixels, captured at construction; tag and padding sizes scale from it.
     */
    public int screenWidth;
}
