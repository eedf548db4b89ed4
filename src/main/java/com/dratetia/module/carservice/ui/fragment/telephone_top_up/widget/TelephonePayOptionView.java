/*
 * Lays out phone top-up options as tags, where a tap selects exactly one option. selectOption
 * restyles the previously and newly selected TextViews, moves the selected flag between items and
 * pushes the chosen option into the TelephoneTopUpFragment reached through the callback.
 * setDataRefresh and setOptionEnable redraw through updateItems, and the constructor installs
 * PayOptionBinder as the item listener.
 */
package com.dratetia.module.carservice.ui.fragment.telephone_top_up.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.carservice.model.BillFlowInfo;
import app.carservice.topup.PayOptionListener;
import app.carservice.topup.TelephoneTopUpFragment;
import app.topup.option.PayOptionBinder;
import app.carservice.checkout.ui.TagFlowLayout;

import java.util.List;

public class TelephonePayOptionView extends TagFlowLayout<BillFlowInfo.TopupOption> {

    /**
     * The view currently styled as selected, so the next selection can restore it.
     */
    public TextView lastSelectedTextView;
    public SelectedListener callback;

    public BillFlowInfo.TopupOption selectedBrandItem;
    public List<BillFlowInfo.TopupOption> dataList;

    /**
     * -1 means no option is selected yet.
     */
    public int selectedIndex = -1;
    /**
     * 1 when options are enabled and 0 when they are not; setOptionEnable sets it.
     */
    public int enableType = 0;

    public TelephonePayOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listener = new PayOptionBinder(this);
    }

    public void selectOption(TextView textView, int index, BillFlowInfo.TopupOption item) {
        selectedIndex = index;
        if (lastSelectedTextView != null) {
            lastSelectedTextView.setTextColor(getResources().getColor(R.color.clcs_text_black));
            lastSelectedTextView.setBackgroundResource(R.drawable.clcarservice_shape_gray_rect_stroke);
            // For order type 56 the deselected view is rebuilt with its description at 12dp in
            // red, for example a title "10\n" sets spans from index 3 to the end.
            if (selectedBrandItem != null && selectedBrandItem.getOrder_type() == 56) {
                // the deselected option shows its description in red
                String title = selectedBrandItem.getTopup() + "\n";
                SpannableStringBuilder builder = new SpannableStringBuilder(title + selectedBrandItem.getDesc());
                builder.setSpan(new AbsoluteSizeSpan(12, true), title.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6666")), title.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                lastSelectedTextView.setText(builder);
            }
        }
        lastSelectedTextView = textView;

        // Only type 56 rebuilds the text; for other types the existing label is kept.
        if (item.getOrder_type() == 56) {
            textView.setText(buildSpannableText(item.getTopup(), item.getDesc()));
        }
        lastSelectedTextView.setTextColor(getResources().getColor(R.color.clTextColorPrimary));
        lastSelectedTextView.setBackgroundResource(R.drawable.clcs_shape_yellow_rect_solid);
        if (selectedBrandItem != null) {
            selectedBrandItem.setSelected(-1);
        }
        item.setSelected(1);
        selectedBrandItem = item;
        if (callback != null) {
            // The callback must be a PayOptionListener or this cast throws ClassCastException.
            TelephoneTopUpFragment fragment = ((PayOptionListener) callback).fragment;
            fragment.selectedOrder = item;
            int topUpType = fragment.topUpType;
            // When topUpType is 0, types 41 and 56 set up the discount view, and showExplainTexts
            // runs for every type. When topUpType is 1, the fixed code 42 is used. Any other
            // topUpType only updates selectedOrder and priceIndex.
            if (topUpType == 0) {
                if (item.getOrder_type() == 41) {
                    // parseDouble throws NumberFormatException if the price string is not numeric,
                    // and NullPointerException if it is null.
                    fragment.preferentialView.initialize(41, 11, Double.parseDouble(fragment.selectedOrder.getPrice()), null, 1);
                } else if (fragment.selectedOrder.getOrder_type() == 56) {
                    fragment.preferentialView.initialize(56, 11, Double.parseDouble(fragment.selectedOrder.getPrice()), null, 1);
                }
                fragment.showExplainTexts(fragment.selectedOrder.getOrder_type());
            } else if (topUpType == 1) {
                fragment.preferentialView.initialize(42, 12, Double.parseDouble(item.getPrice()), null, 1);
            }
            fragment.priceIndex = index;
        }
    }

    /**
     * Returns the title, a newline and then the content, with only the content at 12dp.
     */
    public final Spannable buildSpannableText(String title, String content) {
        String text = title + "\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(text + content);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        builder.setSpan(sizeSpan, text.length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public void setDataRefresh(List<BillFlowInfo.TopupOption> data) {
        // A null or empty list keeps the previous selected item; a non-empty list clears it before
        // the redraw.
        if (data != null && data.size() != 0) {
            selectedBrandItem = null;
        }
        dataList = data;

        updateItems(data);
    }

    public void setOptionEnable(boolean enable) {
        enableType = enable ? 1 : 0;
        // Passing null redraws without replacing the data.
        updateItems(null);
    }

    public void setSelectedListener(SelectedListener listener) {
        this.callback = listener;
    }

    /**
     * Declares no methods; it is only the type of callback, which selectOption casts to
     * PayOptionListener.
     */
    public interface SelectedListener {
    }
}
