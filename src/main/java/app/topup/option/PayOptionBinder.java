/*
 * Binds each top-up option chip of TelephonePayOptionView. The chip's data comes from the view's
 * dataList at the given position, not from the passed object. When enableType is 0, every chip is
 * drawn disabled. Otherwise each chip gets a click listener that calls selectOption. Some chips
 * are also clicked from code during binding, so an option is selected right away.
 */
package app.topup.option;

import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.fragment.telephone_top_up.widget.TelephonePayOptionView;

import app.carservice.checkout.ui.TagFlowLayout;
import app.carservice.model.BillFlowInfo;

// 绑定 android layout的 value 值
public final class PayOptionBinder implements TagFlowLayout.ItemListener {
    public final TelephonePayOptionView payOptionView;

    @Override
    public final void bindOption(TextView optionTextView, int position, Object obj) {
        TelephonePayOptionView payOptionView = this.payOptionView;
        BillFlowInfo.TopupOption option = (BillFlowInfo.TopupOption) obj;
        // position must be a valid index into dataList.
        BillFlowInfo.TopupOption topupOption = payOptionView.dataList.get(position);
        // When enableType is 0, every option is drawn gray and made unclickable. Any other value
        // makes the options selectable.
        if (payOptionView.enableType == 0) {
            // 不允许选择
            if (topupOption.getOrder_type() == 56) {
                String str = topupOption.getTopup();
                optionTextView.setText(payOptionView.buildSpannableText(str, topupOption.getDesc()));
            } else {
                // 不是特殊类型
                optionTextView.setText(topupOption.getTopup());
            }
            optionTextView.setTextColor(payOptionView.getResources().getColor(R.color.clcs_text_light));
            optionTextView.setBackground(payOptionView.getResources().getDrawable(R.drawable.clcarservice_shape_gray_rect_stroke));
            optionTextView.setClickable(false);
        } else {
            optionTextView.setClickable(true);
            // An option whose selected value is 1 is handed straight to selectOption for its
            // styling. All other options get the primary text colour and the gray stroke.
            if (topupOption.getSelected() == 1) {
                optionTextView.setText(topupOption.getTopup());
                payOptionView.selectOption(optionTextView, position, topupOption);
            } else {
                optionTextView.setText(topupOption.getTopup());
                optionTextView.setTextColor(payOptionView.getResources().getColor(R.color.clTextColorPrimary));
                optionTextView.setBackground(payOptionView.getResources().getDrawable(R.drawable.clcarservice_shape_gray_rect_stroke));
            }
            // The listener is attached before the performClick calls below, which is what lets
            // those clicks reach selectOption.
            optionTextView.setOnClickListener(new PayOptionClickListener(payOptionView, position, topupOption));
            // For order type 56, the text is rebuilt with its description through
            // buildSpannableText, replacing the plain text set above. The chip is then clicked at
            // once.
            if (topupOption.getOrder_type() == 56) {
                String str2 = topupOption.getTopup();
                optionTextView.setText(payOptionView.buildSpannableText(str2, topupOption.getDesc()));
                optionTextView.performClick();
            }
            // The first chip is also auto-clicked when selectedIndex is 0 or below. For example,
            // with selectedIndex -1, position 0 is selected while it binds. A chip at position 0
            // with type 56 is clicked twice.
            if (position == 0 && payOptionView.selectedIndex <= 0) {
                optionTextView.performClick();
            }
        }
    }

    public PayOptionBinder(TelephonePayOptionView telephonePayOptionView) {
        this.payOptionView = telephonePayOptionView;
    }
}
