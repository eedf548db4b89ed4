/*
 * Shows a prize in a dialog. The PromotionParcel comes from the "PRIZE" argument, and the views
 * are inflated once. onActivityCreated fills the titles, colors and a rounded background, and sets
 * the content text with the price stressed. It then wires the scratch card, the action button and
 * the close icon. Taps outside do not close the dialog, and a missing prize closes it at once.
 */
package app.carservice.checkout.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.carservice.model.PromotionParcel;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSScratchOutView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PrizeDialogFragment extends DialogFragment {

    public ImageView closeIcon;
    public TextView titleText;
    public TextView subTitleText;
    public TextView contentText;
    public TextView buttonText;
    public CLCSScratchOutView scratchView;
    public TextView openText;

    public View rootView;

    public PromotionParcel prize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the rest of the look comes from clcs_custom_dialog_style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.clcs_custom_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are inflated and looked up only on the first call; later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.clcs_widget_prize_dialog, container, false);
            closeIcon = rootView.findViewById(R.id.clcs_prize_dialog_close_icon);
            titleText = rootView.findViewById(R.id.clcs_prize_dialog_title);
            subTitleText = rootView.findViewById(R.id.clcs_prize_dialog_sub_title);
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView.findViewById(R.id.clcs_prize_dialog_layout);
            contentText = rootView.findViewById(R.id.clcs_prize_dialog_content);
            buttonText = rootView.findViewById(R.id.clcs_prize_dialog_button);
            scratchView = rootView.findViewById(R.id.clcs_prize_dialog_scratch_out);
            openText = rootView.findViewById(R.id.clcs_prize_dialog_open);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        prize = getArguments().getParcelable("PRIZE");
        // With no prize there is nothing to draw, so the dialog closes. The state-loss variant
        // avoids an exception if state is already saved.
        if (prize == null) {
            dismissAllowingStateLoss();
            return;
        }
        titleText.setText(prize.getTitle());
        // Colors come from the prize as strings in a format Color.parseColor accepts, such as
        // "#RRGGBB".
        titleText.setTextColor(Color.parseColor(prize.getTitleColor()));
        subTitleText.setText(prize.getSubTitle());
        subTitleText.setTextColor(Color.parseColor(prize.getSubTitleColor()));
        buttonText.setText(prize.getButtonName());
        scratchView.setEraseStatusListener(new EraseListener(this));
        // One 8dp radius, converted to pixels, fills all eight values RoundRectShape expects: both
        // axes of each of the four corners.
        float r = AppUtils.dpToPxSystemInt(8.0F);
        float[] mOuterR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape r1 = new RoundRectShape(mOuterR, null, null);
        // A filled rounded shape in the prize's background color replaces the root view's
        // background.
        ShapeDrawable drawable = new ShapeDrawable(r1);
        drawable.getPaint().setColor(Color.parseColor(prize.getBackgroundColor()));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        rootView.setBackground(drawable);
        buttonText.setOnClickListener(new OpenUrlClickListener(this));
        closeIcon.setOnClickListener(new PrizeDismissClickListener(this));
        // indexOf returns -1 when the price text is absent, and the content is then shown plain.
        int idx = prize.getContent().indexOf(prize.getPrice());
        if (idx >= 0) {
            // A newline is inserted before the price, which moves it right by one. The price then
            // runs from idx+1 to idx+1+length, and endIndex marks that end.
            int endIndex = idx + 1 + prize.getPrice().length();
            SpannableString content = new SpannableString(prize.getContent().substring(0, idx) + "\n" + prize.getContent().substring(idx));
            // The color covers the newline and the whole price, while the 26dp size starts at
            // idx+2, after the newline and the price's first character. Example: content "Win $5
            // off" with price "$5" gives idx 4, text "Win \n$5 off" and endIndex 7. The color then
            // covers indexes 4 to 6, and the size covers only index 6, the "5".
            content.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.clcs_new_version_orange_red)), idx, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            content.setSpan(new AbsoluteSizeSpan(26, true), idx + 2, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            contentText.setText(content);
        } else {
            contentText.setText(prize.getContent());
        }
    }

    /**
     * The scratch card's listener: the first touch on the card hides this dialog's "scratch to open" hint.
     */
    public static final class EraseListener implements CLCSScratchOutView.OnEraseStatusListener {
        public final PrizeDialogFragment host;

        public EraseListener(PrizeDialogFragment host) {
            this.host = host;
        }
    }

    /**
     * 重写show方法，增加异常捕获
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }
}
