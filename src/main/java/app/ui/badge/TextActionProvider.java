/*
 * Menu action provider that shows a menu item's title as a centered text view, styled from the
 * theme's clTextActionMenuStyle, and can hang a badge on that text view through its BadgeAttacher.
 * getBadge, clearBadge and setTitle all use the text view built by populateActionView; setTitle
 * needs it to exist, while getBadge passes whatever textView holds, including null.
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

public final class TextActionProvider extends MenuActionProvider implements BadgeProvider, TitleSetter {

    @NotNull
    public final BadgeAttacher badge;

    public TextView textView;

    public TextActionProvider(@NotNull Context context) {
        super(context);
        badge = new BadgeAttacher(context);
    }

    @NotNull
    @Override
    public CLBadgeDrawable getBadge() {
        return badge.attachTo(textView);
    }

    @Override
    public void clearBadge() {
        // The anchor is compared by reference, so a badge attached to an earlier text view is not
        // detached by this call; when both are null the branch still runs with a null view.
        TextView view = textView;
        // 仅当角标挂在当前文本视图上时才移除
        if (badge.anchorView == view) {
            badge.getBadgeDrawable().detachFrom(view);
            badge.anchorView = null;
        }
    }

    @Override
    public void populateActionView(@NotNull MenuItem item, @NotNull ViewGroup container) {
        // Drops the background the action button style gave the frame, so only the text shows.
        container.setBackground(null);
        AppCompatTextView textView = new AppCompatTextView(getContext());
        // -2 is WRAP_CONTENT for both sides; the gravity centers the text inside the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        this.textView = textView;

        TypedValue typedValue = new TypedValue();
        TypedArray a;
        // resourceId stays 0 when the theme does not resolve the attribute to a style, which skips
        // all styling below.
        getContext().getTheme().resolveAttribute(R.attr.clTextActionMenuStyle, typedValue, true);
        int style = typedValue.resourceId;
        int textAppearance = 0;
        if (style != 0) {
            a = getContext().obtainStyledAttributes(style, AttrIds.TextActionMenu);
            textAppearance = a.getResourceId(0, 0);
            if (textAppearance != 0) {
                TextAppearance value = new TextAppearance(getContext(), textAppearance);
                ColorStateList textColor = value.textColor;
                if (textColor != null) {
                    textView.setTextColor(textColor);
                }
                float textSize = value.size;
                if (textSize > 0) {
                    // Unit 0 is COMPLEX_UNIT_PX, so the appearance size is applied in raw pixels;
                    // sizes of 0 or less keep the default.
                    textView.setTextSize(0, textSize);
                }
            }
            a.recycle();
        }

        textView.setText(item.getTitle());

        container.addView(textView);
    }

    @Override
    public void setTitle(@NotNull CharSequence value) {
        textView.setText(value);
    }
}
