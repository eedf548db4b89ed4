/*
 * Draws a badge (a plain dot, a number or a text label on a rounded shape) in an anchor view's
 * overlay. fromAttributes builds one from the theme's badge style, and attachTo adds it to the
 * anchor's overlay and registers a layout listener. refreshBounds and calculateBounds turn the
 * anchor's drawing rect, the gravity, the offsets, the corner radii and the text width into a
 * centre point (textX, textY) and the shape's rect. draw then paints the shape and centres the
 * text on that point. The text, number, digit and gravity setters all lead back to
 * calculateBounds, which does nothing until an anchor is attached.
 */
package com.dratetia.libraries.clui.badge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import com.dratetia.rentaria.R;
import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.support.base.update.AppUtils;
import e.a.d.ui.AttrIds;
import e.a.d.ui.badge.BadgeLayoutListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

@SuppressLint({"RestrictedApi"})
public class CLBadgeDrawable extends Drawable implements TextDrawableHelper.TextDrawableDelegate {

    // 文字
    public float halfHeight;
    // halfHeight and halfWidth are the half-extents of the badge rect around (textX, textY), set
    // in calculateBounds.
    public float halfWidth;
    // Added on each side of half the text width when a label or a multi-digit number is shown.
    public float horizontalPadding;
    // -1 means no number is set; setText resets it to -1 and hasNumber tests for it.
    public int number = -1;
    @Nullable
    public String text = null;
    public int alpha = 255;
    // maxNumber is derived from numberDigits in setNumberDigits and caps the number shown in
    // getBadgeText.
    public int numberDigits;
    public int maxNumber;
    // Shifts the badge centre horizontally: dotOffset applies to the plain dot, textOffset
    // whenever text or a number is shown.
    public int dotOffset;
    public int textOffset;
    // Centre of the badge in the anchor's drawing coordinates; draw centres the text on this
    // point.
    public float textX;
    public float textY;

    @NonNull
    public final TextDrawableHelper textHelper;
    @NonNull
    public final WeakReference<Context> contextRef;
    // Rect of the shape; getIntrinsicWidth and getIntrinsicHeight report its size, which is zero
    // until the first calculateBounds.
    @NonNull
    public final Rect badgeBounds;
    @NonNull
    public final MaterialShapeDrawable shapeDrawable;
    // calculateBounds compares this value for exact equality, so any combination it does not list
    // falls to its default case, which places the badge on the end side.
    public int gravity;
    // {topLeft, topRight, bottomRight, bottomLeft}
    public float[] cornerRadii;
    // defaultCornerRadii is used only for the plain dot, and cornerRadii for text and numbers;
    // currentCornerRadii holds the array chosen last, which is applied to the shape.
    public float[] defaultCornerRadii;
    public float[] currentCornerRadii;

    // 跟随
    public View.OnLayoutChangeListener layoutChangeListener = new BadgeLayoutListener(this);
    // Held weakly; null until attachTo and again after detachFrom.
    @Nullable
    public WeakReference<View> anchorView;

    @NonNull
    public static CLBadgeDrawable fromAttributes(@NonNull Context context) {
        CLBadgeDrawable badge = new CLBadgeDrawable(context);
        // Values fall back to the clBadgeStyle theme attribute and then to CLBadgeStyle.
        TypedArray atts = context.obtainStyledAttributes(null, AttrIds.clBadge, R.attr.clBadgeStyle, R.style.CLBadgeStyle);

        int numberDigits = atts.getInt(17, 4);
        // These setters run before the corner arrays below are filled; this works because
        // calculateBounds returns at once while no anchor is attached.
        badge.setNumberDigits(numberDigits);

        // A label takes precedence; the number is read only when no label is given.
        if (atts.hasValue(6)) {
            String text = atts.getString(6);
            badge.setText(text);
        } else if (atts.hasValue(18)) {
            int number = atts.getInt(18, 0);
            badge.setNumber(number);
        }

        ColorStateList backgroundColor = ColorStateList.valueOf(resolveColor(context, atts, 0));
        badge.setBackgroundColor(backgroundColor);
        if (atts.hasValue(7)) {
            @ColorInt int badgeTextColor = resolveColor(context, atts, 7);
            badge.setTextColor(badgeTextColor);
        }

        int defaultCornerRadius = atts.getDimensionPixelSize(5, AppUtils.dpToPxSystemInt(4f));
        badge.defaultCornerRadii = new float[]{defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius};

        badge.horizontalPadding = atts.getDimensionPixelSize(13, AppUtils.dpToPxSystemInt(4f));

        // the radius order is clockwise
        if (atts.hasValue(3)) {
            float cornerRadius = atts.getDimension(3, 0f);
            // One uniform radius overrides the four per-corner values, which are stored in the
            // same clockwise order the shape builder reads.
            badge.cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        } else {
            badge.cornerRadii = new float[]{
                    atts.getDimension(10, 0f),
                    atts.getDimension(11, 0f),
                    atts.getDimension(2, 0f),
                    atts.getDimension(1, 0f),
            };
        }

        float borderWidth = atts.getDimension(15, 0f);
        // The stroke width is set only when positive, so the shape keeps its own default
        // otherwise.
        if (borderWidth > 0) {
            badge.shapeDrawable.setStrokeWidth(borderWidth);
        }
        if (atts.hasValue(14)) {
            badge.shapeDrawable.setStrokeColor(
                    ColorStateList.valueOf(
                            resolveColor(context, atts, 14)));
        }

        badge.dotOffset = atts.getDimensionPixelSize(4, 0);
        badge.textOffset = atts.getDimensionPixelSize(8, 0);

        // Falls back to the Material badge text appearance when none is given.
        int textAppearanceResId =
                atts.hasValue(19)
                        ? atts.getResourceId(19, R
                        .style.TextAppearance_MaterialComponents_Badge)
                        : R.style.TextAppearance_MaterialComponents_Badge;
        badge.setTextAppearanceResource(textAppearanceResId);

        int gravity = atts.getInt(16, Gravity.TOP | Gravity.END);
        badge.setBadgeGravity(gravity);

        // The TypedArray must be recycled once all values are read, before returning.
        atts.recycle();
        return badge;
    }

    public CLBadgeDrawable(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
        this.badgeBounds = new Rect();
        this.shapeDrawable = new MaterialShapeDrawable();
        this.textHelper = new TextDrawableHelper(this);
        // With centred alignment, textX in draw is the horizontal centre of the text rather than
        // its left edge.
        this.textHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Nothing is drawn before refreshBounds gives non-empty bounds, while fully transparent,
        // or while hidden.
        if (getBounds().isEmpty() || alpha == 0 || !isVisible()) {
            return;
        }

        shapeDrawable.draw(canvas);
        if (hasText() || hasNumber()) {
            String badgeText = getBadgeText();
            textBounds.setEmpty();
            textHelper.getTextPaint().getTextBounds(badgeText, 0, badgeText.length(), textBounds);
            Paint.FontMetrics fontMetrics = textHelper.getTextPaint().getFontMetrics();
            // Centres the glyph box vertically on textY: with ascent -20 and descent 5, the
            // baseline is textY + 12.5 - 5 = textY + 7.5, so the box spans textY - 12.5 to textY +
            // 12.5.
            float baseline = textY + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
            canvas.drawText(badgeText, textX, baseline, textHelper.getTextPaint());
        }
    }

    public Rect textBounds = new Rect();

    // Called from attachTo to match the anchor's current drawing rect.
    public final void refreshBounds() {
       View anchorView = this.anchorView != null ? this.anchorView.get() : null;
        if (anchorView == null) {
            return;
        }
        Rect anchorRect = new Rect();
        anchorView.getDrawingRect(anchorRect);
        // Drawable bounds must be non-empty, or draw returns without painting.
        setBounds(anchorRect);
        calculateBounds();
        invalidateSelf();
    }

    // Needs both the context and the anchor; without either, badgeBounds and the shape keep their
    // previous values.
    public final void calculateBounds() {
        Context context = contextRef.get();
        View anchorView = this.anchorView != null ? this.anchorView.get() : null;

        if (context == null || anchorView == null) {
            return;
        }
        // Stores the previous badge bounds so we can know whether a value changed below.
        Rect previousBadgeBounds = new Rect(badgeBounds);
        Rect anchorRect = new Rect();
        anchorView.getDrawingRect(anchorRect);

        // The centre sits on the anchor's vertical centre for CENTER, on its bottom edge for the
        // two bottom gravities, and on its top edge otherwise.
        textY = 0 + (gravity == Gravity.CENTER ? anchorRect.centerY()
                : (gravity == (Gravity.BOTTOM | Gravity.START) || gravity == (Gravity.BOTTOM | Gravity.END) ? anchorRect.bottom : anchorRect.top));

        // A label's height comes from the corner radii: the average of the larger top radius and
        // the larger bottom radius.
        if (hasText()) {
            currentCornerRadii = cornerRadii;
            float cornerRadius = Math.max(currentCornerRadii[0], currentCornerRadii[1]);
            cornerRadius = (cornerRadius + Math.max(currentCornerRadii[2], currentCornerRadii[3])) / 2f;
            halfHeight = cornerRadius;
            halfWidth = (horizontalPadding + textHelper.getTextWidth(getBadgeText()) / 2f);
        } else if (getNumber() <= 9) {
            currentCornerRadii = !hasNumber() ? defaultCornerRadii : cornerRadii;
            float cornerRadius = (Math.max(currentCornerRadii[0], currentCornerRadii[1]) + Math.max(currentCornerRadii[2], currentCornerRadii[3]))
                    / 2f;
            halfHeight = cornerRadius;

            halfWidth = (Math.max(currentCornerRadii[0], currentCornerRadii[3]) + Math.max(currentCornerRadii[1], currentCornerRadii[2]))
                    / 2f;
        } else {
            currentCornerRadii = cornerRadii;
            float cornerRadius = Math.max(currentCornerRadii[0], currentCornerRadii[1]);
            cornerRadius = (cornerRadius + Math.max(currentCornerRadii[2], currentCornerRadii[3])) / 2f;
            this.halfHeight = cornerRadius;
            this.halfWidth = horizontalPadding + textHelper.getTextWidth(getBadgeText()) / 2f;
        }

        // The plain dot uses dotOffset, so its offset can differ from that of a badge showing text
        // or a number.
        int badgeOffset = hasText() || hasNumber() ? textOffset : dotOffset;

        switch (gravity) {
            case Gravity.CENTER:
                // In right-to-left layouts the offset is mirrored.
                textX = ViewCompat.getLayoutDirection(anchorView) == ViewCompat.LAYOUT_DIRECTION_LTR
                                ? anchorRect.centerX() + badgeOffset
                                : anchorRect.centerX() - badgeOffset;
                break;
            // Start gravities put the centre half a badge width outside the start edge, so with
            // zero offset the badge's end edge touches the anchor's start edge.
            case Gravity.TOP | Gravity.START:
            case Gravity.START | Gravity.BOTTOM:
                textX = ViewCompat.getLayoutDirection(anchorView) == ViewCompat.LAYOUT_DIRECTION_LTR
                                ? anchorRect.left - halfWidth + badgeOffset
                                : anchorRect.right + halfWidth - badgeOffset;
                break;
            case Gravity.END | Gravity.CENTER_VERTICAL:
            case Gravity.END | Gravity.BOTTOM:
            // End gravities and the default centre the badge on the end edge, moved inward by the
            // offset.
            default:
                textX = ViewCompat.getLayoutDirection(anchorView) == ViewCompat.LAYOUT_DIRECTION_LTR
                                ? anchorRect.right - badgeOffset
                                : anchorRect.left + badgeOffset;
                break;
        }
        // The rect is truncated to ints around the float centre.
        badgeBounds.set(
                (int) (textX - halfWidth),
                (int) (textY - halfHeight),
                (int) (textX + halfWidth),
                (int) (textY + halfHeight));
        ShapeAppearanceModel.Builder shapeBuilder = shapeDrawable.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setTopLeftCornerSize(currentCornerRadii[0]);
        shapeBuilder.setTopRightCornerSize(currentCornerRadii[1]);
        shapeBuilder.setBottomRightCornerSize(currentCornerRadii[2]);
        shapeBuilder.setBottomLeftCornerSize(currentCornerRadii[3]);
        // Rebuilding the model applies the chosen corner radii in topLeft, topRight, bottomRight,
        // bottomLeft order.
        shapeDrawable.setShapeAppearanceModel(shapeBuilder.build());
        shapeDrawable.invalidateSelf();
        // Shape bounds are reset only when the rect changed.
        if (!previousBadgeBounds.equals(badgeBounds)) {
            shapeDrawable.setBounds(badgeBounds);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        this.alpha = alpha;
        // Alpha reaches the text paint; the shape fill is not changed here.
        textHelper.getTextPaint().setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // do nothing
    }

    @IntRange(from = 0, to = 255)
    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return badgeBounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return badgeBounds.width();
    }

    private void setNumber(int number) {
        // Clearing the label makes the number visible, since getBadgeText prefers a label.
        text = null;
        int clampedNumber = Math.max(0, number);
        if (this.number != clampedNumber) {
            this.number = number;
            textHelper.setTextWidthDirty(true);
            calculateBounds();
            invalidateSelf();
        }
    }

    private void setNumberDigits(int digits) {
        if (numberDigits != digits) {
            numberDigits = digits;
            // With 4 digits, maxNumber = 10^3 - 1 = 999.
            maxNumber = (int) Math.pow(10.0D, (double) (numberDigits - 1)) - 1;
            textHelper.setTextWidthDirty(true);
            calculateBounds();
            invalidateSelf();
        }
    }

    public int getNumber() {
        // Returns 0 when no number is set, which calculateBounds sizes as the plain dot.
        return !hasNumber() ? 0 : number;
    }

    private void setText(String text) {
        // The number is cleared even when the label is unchanged and the method returns early.
        number = -1;
        if (TextUtils.equals(this.text, text)) {
            return;
        }
        this.text = text;
        textHelper.setTextWidthDirty(true);
        calculateBounds();
        invalidateSelf();
    }

    /**
     * Sets the color of the badge background.
     */
    private void setBackgroundColor(@NonNull ColorStateList color) {
        if (shapeDrawable.getFillColor() != color) {
            shapeDrawable.setFillColor(color);
            invalidateSelf();
        }
    }

    /**
     * Sets the color of the badge text.
     */
    private void setTextColor(@ColorInt int color) {
        if (textHelper.getTextPaint().getColor() != color) {
            textHelper.getTextPaint().setColor(color);
            invalidateSelf();
        }
    }

    /**
     * Sets the text appearance of the badge from the provided {@code textAppearanceResId}.
     */
    private void setTextAppearanceResource(@StyleRes int id) {
        Context themeContext = contextRef.get();
        if (themeContext == null) {
            return;
        }
        TextAppearance textAppearance = new TextAppearance(themeContext, id);
        if (textHelper.getTextAppearance() != textAppearance) {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            textHelper.setTextAppearance(textAppearance, context);
            calculateBounds();
        }
    }

    /**
     * Determines the gravity used for the badge relative to the anchor view
     *
     * @see BadgeGravity
     */
    private void setBadgeGravity(@BadgeGravity int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            if (anchorView != null && anchorView.get() != null) {
                calculateBounds();
                invalidateSelf();
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BadgeGravity {
    }

    /**
     * Returns the badge text of the actual badge, based on the max number of digits.
     */
    @NonNull
    public final String getBadgeText() {
        if (hasText()) {
            return text;
        }
        // A number above maxNumber, say 1500 with maxNumber 999, is shown through the string
        // resource formatted with 999 and "+".
        if (getNumber() <= maxNumber) {
            return Integer.toString(getNumber());
        }

        Context context = contextRef.get();
        if (context == null) {
            // Without a context an empty string is returned, so draw paints no text.
            return "";
        }

        return context.getString(R.string.mtrl_exceed_max_badge_number_suffix, maxNumber, "+");
    }

    public boolean hasNumber() {
        return number != -1;
    }

    @Override
    public boolean isStateful() {
        return super.isStateful();
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    public boolean hasText() {
        // An empty string counts as no label.
        return !TextUtils.isEmpty(text);
    }

    public static int resolveColor(Context context, @NonNull TypedArray attributes, @StyleableRes int index) {
        // Resolves a referenced colour resource through AppCompatResources first and takes its
        // default colour; plain colour values go through getColorStateList.
        if (attributes.hasValue(index)) {
            int colorResId = attributes.getResourceId(index, 0);
            if (colorResId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, colorResId);
                if (colorStateList != null) {
                    return colorStateList.getDefaultColor();
                }
            }
        }
        return attributes.getColorStateList(index).getDefaultColor();
    }

    @Override
    public void onTextSizeChange() {
        invalidateSelf();
    }

    public void attachTo(View anchorView) {
        View currentAnchorView = this.anchorView != null ? this.anchorView.get() : null;
        // Attaching the current anchor again does nothing; switching anchors first removes the
        // listener and overlay entry from the old one.
        if (currentAnchorView != anchorView) {
            if (currentAnchorView != null) {
                currentAnchorView.removeOnLayoutChangeListener(layoutChangeListener);
                currentAnchorView.getOverlay().remove(this);
            }
            this.anchorView = new WeakReference<>(anchorView);
            anchorView.addOnLayoutChangeListener(layoutChangeListener);
            anchorView.getOverlay().add(this);
            refreshBounds();
        }
    }

    public void detachFrom(View anchorView) {
        View currentAnchorView = this.anchorView != null ? this.anchorView.get() : null;
        // Acts only when the given view is the current anchor.
        if (currentAnchorView == anchorView) {
            anchorView.getOverlay().remove(this);
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
            this.anchorView = null;
        }
    }
}
