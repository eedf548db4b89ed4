/*
 * Text menu provider styled from clTextMenuStyle that also accepts badge requests made before its
 * text view exists. With no view, getBadge sets badgePending and returns the drawable from
 * attachTo(null); populateActionView then attaches the badge to the new text view. clearBadge and
 * setTitle act only on the current text view.
 */
package app.ui.badge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.badge.CLBadgeDrawable;

import e.a.d.ui.AttrIds;
import ui.textappearance.TextAppearance;

import org.jetbrains.annotations.NotNull;

public final class TextMenuProvider extends MenuActionProvider implements BadgeProvider, TitleSetter {

    @NotNull
    public final BadgeAttacher badge;

    public TextView textView;
    /**
     * Set only by getBadge when no view exists; nothing here clears it, so every later
     * populateActionView attaches the badge again.
     */
    public boolean badgePending;

    public TextMenuProvider(@NotNull Context context) {
        super(context);
        badge = new BadgeAttacher(context);
    }

    @NotNull
    @Override
    public CLBadgeDrawable getBadge() {
        CLBadgeDrawable badge;
        TextView view = textView;
        if (view != null) {
            badge = this.badge.attachTo(view);
        } else {
            // 视图尚未创建，等创建后再挂上角标
            badgePending = true;
            // The drawable is still returned, so callers can set it up now; attaching it to a view
            // waits for populateActionView.
            badge = this.badge.attachTo(null);
        }

        return badge;
    }

    @Override
    public void clearBadge() {
        TextView view = textView;
        // 仅当角标挂在当前文本视图上时才移除
        if (badge.anchorView == view) {
            badge.getBadgeDrawable().detachFrom(view);
            badge.anchorView = null;
        }
    }

    @Override
    public void populateActionView(@NotNull MenuItem item, @NotNull ViewGroup container) {
        // Clears the action button background from the frame so only the text is drawn.
        container.setBackground(null);
        AppCompatTextView textView2 = new AppCompatTextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        textView2.setLayoutParams(layoutParams);
        this.textView = textView2;
        TypedValue typedValue = new TypedValue();
        // A zero resourceId means the theme gives no style for this attribute, and the text keeps
        // its defaults.
        getContext().getTheme().resolveAttribute(R.attr.clTextMenuStyle, typedValue, true);
        int style = typedValue.resourceId;
        TypedArray a;
        int textAppearance = 0;
        if (style != 0) {
            a = getContext().obtainStyledAttributes(style, AttrIds.TextMenu);
            textAppearance = a.getResourceId(0, 0);
            if (textAppearance != 0) {
                TextAppearance value = new TextAppearance(getContext(), textAppearance);
                ColorStateList textColor = value.textColor;
                if (textColor != null) {
                    textView2.setTextColor(textColor);
                }
                float textSize = value.size;
                if (textSize > 0) {
                    // Unit 0 is COMPLEX_UNIT_PX, so the size is taken in pixels; a size of 0 or
                    // less is ignored.
                    textView2.setTextSize(0, textSize);
                }
            }
            a.recycle();
        }
        textView2.setText(item.getTitle());

        // Completes a badge request that getBadge made while textView was still null.
        if (badgePending) {
            badge.attachTo(textView2);
        }

        container.addView(textView2);
    }

    @Override
    public void setTitle(@NotNull CharSequence value) {
        // Requires populateActionView to have run; textView is null before then.
        textView.setText(value);
    }
}
