/*
 * Wraps an appcompat Toolbar in a FrameLayout and adds an optional one-pixel bottom divider and
 * optional top padding equal to the status bar height. Style attributes read in the constructor
 * decide the background, the navigation icon, the divider, and whether titles go to the Toolbar's
 * own title or to a centred vertical column. In middle-title mode, setTitle and setSubTitle build
 * a centre LinearLayout inside the Toolbar on first use and add TextViews to it in the order they
 * are first called. resizeToolbar sets the Toolbar's top padding and height, and the static
 * adjustForStatusBar applies it again from outside.
 */
package com.dratetia.libraries.clui.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.dratetia.rentaria.R;

import app.support.base.update.AppUtils;
import e.a.d.ui.AttrIds;

public class ClToolbar extends FrameLayout {

    public TextView middleTitleView;
    public TextView middleSubTitleView;
    public int navigationIconRes;
    public int backgroundResId;
    public int titleAppearanceRes;
    /**
     * When true, title and subtitle calls go to the centred TextViews instead of the Toolbar's
     * built-in title.
     */
    public boolean middleTitleMode;
    /**
     * Set by setMiddleTitleTextColor; 0 means no override, and a non-zero value is applied when
     * the middle title view is created later.
     */
    public int middleTitleColor;
    public LinearLayout centerLayout;
    public Toolbar toolbar;
    public int dividerColor;
    public View divider;
    public boolean showDivider;
    public boolean navigationIconHidden;
    /**
     * Holds -1 when the title appearance gives no maxLines; only positive values are applied to
     * the middle title.
     */
    public int titleMaxLines;

    public ClToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.clToolbarStyle);
    }

    public ClToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index into AttrIds.toolbarAttrs, with defStyleAttr
        // (clToolbarStyle from the two-argument constructor) supplying defaults.
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, AttrIds.toolbarAttrs, defStyleAttr, 0);
        backgroundResId = styledAttributes.getResourceId(0, 0);
        navigationIconRes = styledAttributes.getResourceId(4, 0);
        navigationIconHidden = styledAttributes.getBoolean(3, false);
        titleAppearanceRes = styledAttributes.getResourceId(7, 0);
        middleTitleMode = styledAttributes.getBoolean(1, false);
        showDivider = styledAttributes.getBoolean(6, false);
        // This is kept as a color resource id and is only resolved through getColor when the
        // divider is built. 0 (no colour given) leaves the divider without a background.
        dividerColor = styledAttributes.getResourceId(2, 0);

        int[] appearance = {android.R.attr.maxLines};
        // maxLines is read from the title text appearance style, separately from the toolbar's own
        // attributes.
        TypedArray appearances = context.obtainStyledAttributes(titleAppearanceRes, appearance);
        titleMaxLines = appearances.getInt(0, -1);
        appearances.recycle();

        // This is read before recycle and defaults to true, so the status bar padding is added
        // unless the style turns it off.
        boolean needPaddingEnlarge = styledAttributes.getBoolean(5, true);
        styledAttributes.recycle();

        toolbar = new Toolbar(getContext());
        // Only a positive resource id sets a background, and the drawable goes on the inner
        // Toolbar rather than on this frame.
        if (backgroundResId > 0) {
            Drawable wrappedDrawable = ContextCompat.getDrawable(getContext(), backgroundResId);
            if (wrappedDrawable != null) {
                if (wrappedDrawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) wrappedDrawable).setDither(true);
                    ((BitmapDrawable) wrappedDrawable).setFilterBitmap(true);
                    ((BitmapDrawable) wrappedDrawable).setGravity(255);
                }
                toolbar.setBackground(wrappedDrawable);
            }
        }

        // The icon is set only when it is not hidden and a resource was given.
        if (!navigationIconHidden && navigationIconRes != 0) {

            setNavigationIcon(navigationIconRes);
        }

        int padding = 0;
        if (needPaddingEnlarge) {
            Resources resources = getResources();
            // The status bar height comes from the platform's own dimen resource, looked up by
            // name.
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            final int statusBarHeight = getContext().getResources().getDimensionPixelSize(identifier);
            padding = statusBarHeight;
        }

        int minimumHeight = ViewCompat.getMinimumHeight(toolbar);
        // Falls back to AppUtils.dpToPxSystemInt(48) when the Toolbar has no minimum height. For
        // example, a 63-pixel status bar and a 144-pixel fallback give a top padding of 63 plus
        // this frame's own top padding, and a Toolbar height of 207.
        int size = minimumHeight == 0 ? AppUtils.dpToPxSystemInt(48.0F) : minimumHeight;
        resizeToolbar(padding, padding + size);

        // resizeToolbar has already replaced the Toolbar's layout params, so it is added at
        // MATCH_PARENT width and the computed height.
        addView(toolbar);

        if (showDivider) {
            Context context1 = this.getContext();
            if (divider == null) {
                divider = new View(context1);
            }

            // The divider is one pixel tall and pinned to the bottom; because it is added after
            // the Toolbar, it is drawn above it.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            layoutParams.gravity = Gravity.BOTTOM;
            divider.setLayoutParams(layoutParams);
            if (dividerColor != 0) {
                divider.setBackgroundColor(getResources().getColor(dividerColor));
            }
            addView(divider);
        }

        // Gives the layout editor preview a placeholder title.
        if (isInEditMode()) {
            setTitle("Toolbar");
        }
    }

    /**
     * Creates the centre column once, and later calls change nothing. addCenterView converts its
     * FrameLayout params into Toolbar params so that the Toolbar honours CENTER_HORIZONTAL.
     */
    public final void ensureCenterLayout() {
        if (centerLayout == null) {

            centerLayout = new LinearLayout(getContext());
            centerLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            centerLayout.setLayoutParams(layoutParams);
            centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            addCenterView(centerLayout, layoutParams.gravity);
        }
    }

    /**
     * The view goes inside the inner Toolbar, not this frame. Missing params become WRAP_CONTENT
     * and other param types are copied into Toolbar.LayoutParams; in every case the given gravity
     * overwrites the params' gravity.
     */
    public final void addCenterView(View v, int gravity) {
        final ViewGroup.LayoutParams vlp = v.getLayoutParams();
        Toolbar.LayoutParams lp;
        if (vlp == null) {
            lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        } else if (!(vlp instanceof Toolbar.LayoutParams)) {
            lp = generateToolbarLayoutParams(vlp);
        } else {
            lp = (Toolbar.LayoutParams) vlp;
        }
        lp.gravity = gravity;
        toolbar.addView(v, lp);
    }

    /**
     * Chooses the most specific Toolbar.LayoutParams copy constructor so that margins or action
     * bar gravity carry over; plain params keep only width and height.
     */
    public Toolbar.LayoutParams generateToolbarLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof Toolbar.LayoutParams) {
            return new Toolbar.LayoutParams((Toolbar.LayoutParams) lp);
        } else if (lp instanceof ActionBar.LayoutParams) {
            return new Toolbar.LayoutParams((ActionBar.LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new Toolbar.LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new Toolbar.LayoutParams(lp);
        }
    }

    public void setMenuItemVisible(@IdRes int menuItemId, boolean isVisible) {
        // An id that is not in the menu is ignored.
        MenuItem menuItem = toolbar.getMenu().findItem(menuItemId);
        if (menuItem != null) {
            menuItem.setVisible(isVisible);
        }
    }

    public 	Menu getMenu(){
        return toolbar.getMenu();
    }

    public int getToolbarPaddingTop() {
        return toolbar.getPaddingTop();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Keep
    public void resizeToolbar(int paddingHeight, int toolbarHeight) {
        toolbar.setPadding(getPaddingLeft(), getPaddingTop() + paddingHeight, getPaddingRight(), getPaddingBottom());
        // Replaces the Toolbar's layout params outright, so any params it had before are lost.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight);
        toolbar.setLayoutParams(layoutParams);
    }

    public void setDividerVisibility(int visibility) {
        // The divider exists only when showDivider was set in the style; otherwise this does
        // nothing.
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }

    public void setLogo(@DrawableRes int resId) {
        toolbar.setLogo(resId);
    }

    public void setLogo(@Nullable Drawable logo) {
        toolbar.setLogo(logo);
    }

    public void setMiddleSubTitle(CharSequence subtitle) {
        // Subtitle and title share the centre column in the order they are first created, so
        // calling this before setMiddleTitle places the subtitle above the title.
        ensureCenterLayout();

        if (middleSubTitleView == null) {

            middleSubTitleView = new TextView(getContext());
            middleSubTitleView.setEllipsize(TextUtils.TruncateAt.END);
            middleSubTitleView.setMaxLines(1);
            // The subtitle style is fixed here and is not taken from the toolbar attributes.
            middleSubTitleView.setTextColor(getResources().getColor(R.color.cl_sub_title_color));
            middleSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            middleSubTitleView.setLayoutParams(layoutParams);

            centerLayout.addView(middleSubTitleView);
        }
        middleSubTitleView.setText(subtitle);
    }

    public void setMiddleSubTitleTextColor(@ColorInt int color) {
        // The colour is not stored, so a call made before the subtitle view exists has no effect.
        if (middleSubTitleView != null) {
            middleSubTitleView.setTextColor(color);
        }
    }

    public void setMiddleTitle(CharSequence title) {
        ensureCenterLayout();

        if (middleTitleView == null) {
            middleTitleView = new TextView(getContext());
            middleTitleView.setEllipsize(TextUtils.TruncateAt.END);
            if (titleMaxLines > 0) {
                middleTitleView.setMaxLines(titleMaxLines);
            }
            // The appearance is applied first so that a stored middleTitleColor, set below,
            // overrides its colour; with no appearance the title is white at 18sp.
            if (titleAppearanceRes > 0) {
                middleTitleView.setTextAppearance(getContext(), titleAppearanceRes);
            } else {
                middleTitleView.setTextColor(Color.WHITE);
                middleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            if (middleTitleColor != 0) {
                middleTitleView.setTextColor(middleTitleColor);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            middleTitleView.setLayoutParams(layoutParams);

            centerLayout.addView(middleTitleView);
        }
        middleTitleView.setText(title);
        if(TextUtils.isEmpty(title)) {
            middleTitleView.requestLayout();
        }
    }

    public void setMiddleTitleTextColor(@ColorInt int color) {
        this.middleTitleColor = color;
        if (middleTitleView != null) {
            middleTitleView.setTextColor(color);
        }
    }

    public void setNavigationIcon(@DrawableRes int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setNavigationIcon(@Nullable Drawable navigationIcon) {
        toolbar.setNavigationIcon(navigationIcon);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
    }

    public void setPopTheme(int resId) {
        toolbar.setPopupTheme(resId);
    }

    public void setSubTitle(CharSequence subtitle) {
        if (middleTitleMode) {
            setMiddleSubTitle(subtitle);
        } else {
            toolbar.setSubtitle(subtitle);
        }
    }

    public void setSubTitleTextColor(int color) {
        if (middleTitleMode) {
            setMiddleSubTitleTextColor(color);
        } else {
            toolbar.setSubtitleTextColor(color);
        }
    }

    public void setSubtitleTextAppearance(@StyleRes int resId) {
        // This affects only the Toolbar's built-in subtitle, so it has no visible effect in
        // middle-title mode.
        toolbar.setSubtitleTextAppearance(getContext(), resId);
    }

    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getText(resId));
    }

    public CharSequence getTitle() {
        // In middle-title mode this returns null until setTitle has created the middle view.
        return middleTitleMode ? (middleTitleView == null ? null : middleTitleView.getText()) : toolbar.getTitle();
    }

    public void setTitle(CharSequence title) {
        if (middleTitleMode) {
            setMiddleTitle(title);
        } else {
            toolbar.setTitle(title);
        }
    }

    public void setTitleMaxLine(int maxLine) {
        // The value is not stored: it changes only an existing middle title, so call it after
        // setTitle, because a newly created view uses titleMaxLines.
        if (middleTitleView != null) {
            middleTitleView.setMaxLines(maxLine);
        }
    }

    public void setTitleTextColor(int color) {
        if (middleTitleMode) {
            setMiddleTitleTextColor(color);
        } else {
            toolbar.setTitleTextColor(color);
        }
    }

    /**
     * 适配沉浸式toolbar
     */
    public static void adjustForStatusBar(Context context, @Nullable ClToolbar toolbar) {

        // Applies only on API 23 and newer and ignores a null toolbar. The minimum height is read
        // from this ClToolbar, not from the inner Toolbar.
        if (android.os.Build.VERSION.SDK_INT >= 23 && toolbar != null) {
            int minimumHeight = ViewCompat.getMinimumHeight(toolbar);
            int size = minimumHeight == 0 ? AppUtils.dpToPxSystemInt(48.0F) : minimumHeight;

            Resources resources = context.getResources();
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            final int statusBarHeight = context.getResources().getDimensionPixelSize(identifier);

            // A zero status bar height falls back to AppUtils.dpToPxSystemInt(25).
            int height = statusBarHeight == 0 ? AppUtils.dpToPxSystemInt(25.0F) : statusBarHeight;

            // Because resizeToolbar starts from this frame's padding, calling this after the
            // constructor has added status bar padding replaces that padding rather than doubling
            // it.
            toolbar.resizeToolbar(height, height + size);

        }
    }
}
