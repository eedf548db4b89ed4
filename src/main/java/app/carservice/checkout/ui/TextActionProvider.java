/*
 * An action provider that shows a menu item as a text button. It builds a FrameLayout styled as an
 * action button holding one centred TextView with the item's title, padded 8dp at the sides and
 * 2dp at top and bottom, grey while pressed and blue otherwise. setActionTextColor later replaces
 * that colour list with a single colour, reaching the TextView as the frame's first child.
 */
package app.carservice.checkout.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import androidx.appcompat.R;

import app.support.base.update.AppUtils;

public class TextActionProvider extends ActionProvider {

    @Override
    public View onCreateActionView() {
        // Returns no view; only the overload that takes a MenuItem builds one.
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateActionView(MenuItem forItem) {
        FrameLayout parent = new FrameLayout(getContext(), null, R.attr.actionButtonStyle);
        TextView textView = new AppCompatTextView(getContext(), null, R.attr.actionMenuTextAppearance);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        textView.setLayoutParams(lp);
        textView.setText(forItem.getTitle());
        int paddingSize = AppUtils.dpToPxSystemInt(2.0F);
        // paddingSize is 2dp in pixels. At density 3 that is 6 px, giving 24 px at each side and 6
        // px at top and bottom.
        textView.setPadding(paddingSize * 4, paddingSize, paddingSize * 4, paddingSize);
        // ColorStateList uses the first state set that matches, so the pressed set must come
        // before the empty set, which matches every state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };
        int[] colors = new int[]{
                0xFFDDDDDD,
                0xFF17B0FF
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        textView.setTextColor(colorList);
        parent.addView(textView);
        return parent;
    }

    public static void setActionTextColor(MenuItem item, int color) {
        View view = MenuItemCompat.getActionView(item);
        if (view != null && view instanceof ViewGroup) {
            // Child 0 is the TextView added in onCreateActionView. Setting a single int colour
            // replaces its pressed and normal colour list.
            TextView textView = (TextView) ((ViewGroup) view).getChildAt(0);
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    @Override
    public boolean onPerformDefaultAction() {
        // Returning true reports the default action as handled.
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        super.onPrepareSubMenu(subMenu);
    }

    public TextActionProvider(Context context) {
        super(context);
    }
}
