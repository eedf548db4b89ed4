/*
 * Renders a one-line hint bar whose text color and leading icon follow a numeric severity level.
 * The constructor inflates the layout into this view, reads the level and message from the styled
 * attributes, and then applies them. setLevel and setMessage store a new value and rerun
 * applyLevel, which always reapplies both color and text. applyColorAndIcon tints the icon and
 * sizes it to the text height.
 */
package com.dratetia.support.calravik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.dratetia.rentaria.R;

import calravik.picker.ThemeAttrIds;
import app.support.base.update.AppUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLPMHintBar extends LinearLayout {

    public int level;
    public String message;

    public TextView messageView;

    public CLPMHintBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.clpm_widget_hint_bar, this);

        // Indexes 0 and 1 are positions in ThemeAttrIds.attrIds. level falls back to 1 when the
        // attribute is absent, and message stays null when no string is set.
        TypedArray attributes = context.obtainStyledAttributes(attrs, ThemeAttrIds.attrIds);
        level = attributes.getInt(0, 1);
        message = attributes.getString(1);
        attributes.recycle();

        // messageView must be looked up before applyLevel runs, since every branch writes to it.
        messageView = findViewById(R.id.clpm_hint_bar_message_tv);

        applyLevel();
    }

    public final void applyLevel() {
        // Levels 1 to 4 pick blue, yellow, red and green. Any other value, including 0 or a
        // negative, renders like level 1.
        switch (level) {
            case 1:
                applyColorAndIcon(R.color.clpm_common_blue, R.drawable.clpm_icon_hint);
                break;
            case 2:
                applyColorAndIcon(R.color.clpm_common_yellow, R.drawable.clpm_icon_hint);
                break;
            case 3:
                applyColorAndIcon(R.color.clpm_common_red, R.drawable.clpm_icon_error);
                break;
            case 4:
                applyColorAndIcon(R.color.clpm_common_green, R.drawable.clpm_icon_success);
                break;
            default:
                applyColorAndIcon(R.color.clpm_common_blue, R.drawable.clpm_icon_hint);
                break;
        }
        messageView.setText(message);
    }

    public final void applyColorAndIcon(@ColorRes int color,@DrawableRes int icRes){
        messageView.setTextColor(getResources().getColor(color));
        final Drawable drawIc = getResources().getDrawable(icRes);
        // SRC_IN keeps the icon's shape but replaces its pixels with the text color.
        drawIc.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN);
        // icon height follows the text size plus half of the top padding
        float textHeight = getResources().getDimension(R.dimen.clpm_text_medium)
                + AppUtils.dpToPxSystemInt(messageView.getPaddingTop() / 2.0f);
        // Scaling both sides by the same rate keeps the aspect ratio. For example, a 48x48 icon
        // with a text height of 42 gets rate 0.875 and bounds of 42x42.
        float rate = textHeight/drawIc.getIntrinsicHeight();
        drawIc.setBounds(0, 0, (int) (drawIc.getIntrinsicWidth() * rate), (int) textHeight);
        // setCompoundDrawables uses the bounds set above rather than the intrinsic size, which is
        // why the bounds are set first.
        messageView.setCompoundDrawables(drawIc, null, null, null);
    }

    public void setLevel(int level) {
        this.level = level;
        applyLevel();
    }

    public void setMessage(String message) {
        this.message = message;
        applyLevel();
    }

}
