/*
 * Binds coupon list rows. Each CouponDetailModel is shown with its goods picture, goods name, an
 * expiry line and a value line, and taps go to CouponClickListener. The mode passed at
 * construction picks one of two looks. Mode 1 shows a large red price and may highlight a near
 * expiry date. Any other mode shows a small grey used or expired status.
 */
package app.orderlist;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.coupon.CouponDetailModel;
import com.dratetia.rentaria.model.coupon.CouponGoods;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ui.multitype.ItemBinder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CouponListAdapter extends ItemBinder {
    /**
     * Caches the four child views of item_coupon_list once per inflated row so bind does no
     * lookups; a missing id makes the Intrinsics check throw when the holder is created.
     */
    public static final class CouponViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        public final SimpleDraweeView cover;

        @NotNull
        public final TextView expireText;

        @NotNull
        public final TextView titleText;

        @NotNull
        public final TextView valueText;

        public CouponViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.coupon_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.coupon_icon)");
            this.cover = (SimpleDraweeView) findViewById;
            View findViewById2 = view.findViewById(R.id.coupon_value);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.coupon_value)");
            this.valueText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.coupon_title);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.coupon_title)");
            this.titleText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.coupon_expire);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.coupon_expire)");
            this.expireText = (TextView) findViewById4;
        }
    }

    /**
     * One instance is reused for every bind. The pattern puts the five-character literal "到期时间:"
     * (expiry time) before the date, which is why the highlight span in bind starts at index 5.
     */
    @NotNull
    public final SimpleDateFormat dateFormat;
    /**
     * 1 selects the active-coupon look; any other value selects the used or expired look.
     */
    public final int mode;

    public CouponListAdapter(int mode) {
        this.mode = mode;
        this.dateFormat = new SimpleDateFormat("到期时间: yyyy/MM/dd", Locale.getDefault());
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        double d;
        String str;
        CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
        CouponDetailModel couponDetailModel = (CouponDetailModel) obj;
        Intrinsics.checkNotNullParameter(couponViewHolder, "holder");
        Intrinsics.checkNotNullParameter(couponDetailModel, "model");
        CouponGoods iconGoods = couponDetailModel.getGoods();
        couponViewHolder.cover.setImageURI(iconGoods == null ? null : iconGoods.getPicture());
        Long validityEnd = couponDetailModel.getValidityEnd();
        if (validityEnd != null) {
            // validityEnd is in seconds, so it is scaled to milliseconds before formatting.
            String format = this.dateFormat.format(Long.valueOf(validityEnd.longValue() * 1000));
            if (this.mode == 1) {
                long currentTimeMillis = System.currentTimeMillis();
                // highlight the date when the coupon expires within the next seven days
                if (validityEnd.longValue() <= (TimeUnit.DAYS.toMillis(7) + currentTimeMillis) / 1000) {
                    TextView textView = couponViewHolder.expireText;
                    SpannableString spannableString = new SpannableString(format);
                    View view = couponViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
                    // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE; only the date after the prefix takes
                    // the danger color, and setting the text on every bind keeps a span from
                    // carrying over to a later row.
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(view.getContext(), R.color.clColorDangerAccent)), 5, spannableString.length(), 17);
                    textView.setText(spannableString);
                } else {
                    couponViewHolder.expireText.setText(format);
                }
            } else {
                couponViewHolder.expireText.setText(format);
            }
            // 0 is VISIBLE; with no end date the line is set INVISIBLE (4) instead.
            couponViewHolder.expireText.setVisibility(0);
        } else {
            couponViewHolder.expireText.setVisibility(4);
        }
        TextView textView2 = couponViewHolder.titleText;
        CouponGoods goods = couponDetailModel.getGoods();
        textView2.setText(goods == null ? null : goods.getName());
        if (this.mode == 1) {
            CouponGoods goods2 = couponDetailModel.getGoods();
            // The origin-price path is taken unless the goods type is "1" and the coupon type is
            // "7" or "8". A null goods also takes it, and getGoods() in the second half is only
            // reached when goods exist.
            if (!Intrinsics.areEqual(goods2 == null ? null : goods2.getType(), "1") || (!Intrinsics.areEqual(couponDetailModel.getGoods().getCouponType(), "7") && !Intrinsics.areEqual(couponDetailModel.getGoods().getCouponType(), "8"))) {
                CouponGoods goods3 = couponDetailModel.getGoods();
                Double originPrice;
                // Prefers the goods' origin price. When that is absent, the value is the discount
                // negated: a discount of 5 gives -5, and no discount gives 0.
                if (goods3 == null || (originPrice = goods3.getOriginPrice()) == null) {
                    Double discountPrice = couponDetailModel.getDiscountPrice();
                    d = 0.0d - (discountPrice == null ? 0.0d : discountPrice.doubleValue());
                } else {
                    d = originPrice.doubleValue();
                }
                // "0.##" drops trailing zeros and keeps at most two decimals: 10.0 becomes "10",
                // 12.5 stays "12.5", 3.456 becomes "3.46".
                str = new DecimalFormat("0.##").format(d);
                Intrinsics.checkNotNullExpressionValue(str, "DecimalFormat(\"0.##\").format(price)");
            } else {
                // For these coupon types, price type "3" shows 随机 (random) instead of a number.
                // Otherwise the model's own origin price is shown, not the goods' price, and it
                // defaults to 0.
                if (Intrinsics.areEqual(couponDetailModel.getGoods().getPriceType(), "3")) {
                    str = "随机";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("0.##");
                    double doubleValue = 0.0d;
                    Double originPrice = couponDetailModel.getOriginPrice();
                    if (originPrice != null) {
                        doubleValue = originPrice.doubleValue();
                    }
                    str = decimalFormat.format(doubleValue);
                }
                Intrinsics.checkNotNullExpressionValue(str, "if (model.goods.priceTyp….0)\n                    }");
            }
            CharSequence priceText = str;
            TextView textView3 = couponViewHolder.valueText;
            // numeric prices get a smaller currency sign in front
            if (TextUtils.isDigitsOnly(str)) {
                // isDigitsOnly is false for "12.5", "-5" or 随机, so only whole non-negative amounts
                // such as "10" become "¥10". The sign alone gets 16dip and normal style over span
                // 0..1 with exclusive bounds (33).
                SpannableString spannableString2 = new SpannableString("¥" + str);
                spannableString2.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, 33);
                spannableString2.setSpan(new StyleSpan(0), 0, 1, 33);
                priceText = spannableString2;
            }
            textView3.setText(priceText);
            TextView textView4 = couponViewHolder.valueText;
            View view2 = couponViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
            textView4.setTextColor(ContextCompat.getColor(view2.getContext(), R.color.clColorDangerAccent));
            // Unit 2 is sp; the active look uses 32 sp against 16 sp in the other mode.
            couponViewHolder.valueText.setTextSize(2, 32.0f);
        } else {
            TextView textView5 = couponViewHolder.valueText;
            View view3 = couponViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "holder.itemView");
            textView5.setTextColor(ContextCompat.getColor(view3.getContext(), R.color.clTextColorSecondary));
            couponViewHolder.valueText.setTextSize(2, 16.0f);
            // Status "2" shows 已使用 (used); every other status, null included, shows 已过期 (expired).
            if (Intrinsics.areEqual(couponDetailModel.getStatus(), "2")) {
                couponViewHolder.valueText.setText("已使用");
            } else {
                couponViewHolder.valueText.setText("已过期");
            }
        }
        // A new listener is attached on each bind so a recycled row opens the coupon it currently
        // shows.
        couponViewHolder.itemView.setOnClickListener(new CouponClickListener(couponDetailModel));
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull LayoutInflater layoutInflater, @NotNull ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View inflate = layoutInflater.inflate(R.layout.item_coupon_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…upon_list, parent, false)");
        return new CouponViewHolder(inflate);
    }
}
