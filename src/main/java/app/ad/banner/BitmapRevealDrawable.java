/*
 * Draws a bitmap scaled to a fixed width and to a height capped at maxSize, over a black fill,
 * shifted vertically by a matrix. When not animating, or once settled, the shift centres the
 * scaled strip in the bounds and moves it up by offset × offsetRatio. While animating and not
 * settled, the shift follows animatedFraction, offset and step. The animating flag is held by an
 * AnimatingFlagProperty delegate and addressed through the static properties array.
 */
package app.ad.banner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class BitmapRevealDrawable extends Drawable {

    /**
     * Holds one KProperty for "animating", passed to every getValue and setValue call on the
     * delegate.
     */
    public static final KProperty[] properties;


    public final Paint paint;
    public final Rect clipBounds;
    public final Matrix matrix;
    /**
     * Bitmap height after scaling to the width, capped at maxSize.
     */
    public final int scaledHeight;
    public final int maxSize;
    public final float scaleX;
    public final float scaleY;

    @NotNull
    public final ReadWriteProperty animating;
    public Bitmap bitmap;

    /**
     * step, offset, settled and animatedFraction are read only by draw; nothing here writes them
     * besides the defaults set in the constructor.
     */
    public float step;
    public float offsetRatio;
    public int offset;
    public boolean settled;
    public float animatedFraction;

    @Override
    public void draw(@NotNull Canvas canvas) {
        // When the bounds are taller than the scaled bitmap, clipBounds is inset by half the
        // excess at top and bottom. It only feeds the centring term below and is never used to
        // clip the canvas.
        if (getBounds().height() <= scaledHeight) {
            clipBounds.set(getBounds());
        } else {
            // Example: bounds height 600 and scaledHeight 400 give padding 100, so the clip height
            // is 400 and the centring shift is (600 − 400) / 2 = 100.
            int padding = (int) Math.max((getBounds().height() - scaledHeight) / 2f, 0f);
            clipBounds.set(
                    getBounds().left,
                    getBounds().top + padding,
                    getBounds().right,
                    getBounds().bottom - padding
            );
        }
        matrix.setScale(scaleX, scaleY);
        // Animating shift: −animatedFraction × offsetRatio + (animatedFraction − offset) × step.
        // With the default step 1 this reduces to animatedFraction × (1 − offsetRatio) − offset.
        if ((Boolean) animating.getValue(this, properties[0]) && !settled) {
            matrix.postTranslate(
                    0f,
                    -animatedFraction * offsetRatio + (animatedFraction - offset) * step
            );
        } else {
            // Static shift: the strip moves up by offset × offsetRatio and down by half the spare
            // height, so offset 0 centres it.
            matrix.postTranslate(
                    0f,
                    -offset * offsetRatio + (getBounds().height() - clipBounds.height()) / 2f
            );
        }
        // Black fills any part of the bounds the bitmap does not cover.
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public BitmapRevealDrawable(int maxSize, int width, @NotNull Bitmap initBitmap) {
        super();
        this.maxSize = maxSize;
        this.bitmap = initBitmap;
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        this.matrix = new Matrix();
        // Example: width 1080 with a 540×200 bitmap gives 400, which stays under a maxSize of 600.
        // A 540×1200 bitmap would give 2400, capped to 600.
        this.scaledHeight = (int) Math.min(width / (float) initBitmap.getWidth() * initBitmap.getHeight(), maxSize);
        this.scaleX = width / (float) initBitmap.getWidth();
        this.clipBounds = new Rect();
        this.offsetRatio = 1f;
        this.step = 1f;
        // The flag starts false. Only the second argument sets the initial value.
        ReadWriteProperty animatingProperty = new AnimatingFlagProperty(false, false, this);
        this.animating = animatingProperty;
        this.scaleY = scaledHeight / (float) initBitmap.getHeight();
        // Ratio of the capped height to maxSize, at most 1. In the 540×200 example it is 400 /
        // 600. It overwrites the earlier value of 1.
        this.offsetRatio = scaledHeight / (float) maxSize;
    }

    public final boolean isAnimating() {
        return (Boolean) animating.getValue(this, properties[0]);
    }

    public final void setAnimating(boolean value) {
        animating.setValue(this, properties[0], value);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public int getOpacity() {
        // OPAQUE only when the bitmap has no alpha channel and the paint is fully opaque;
        // otherwise TRANSLUCENT.
        return !bitmap.hasAlpha() && paint.getAlpha() >= 255 ? PixelFormat.OPAQUE
                : PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(
            @Nullable ColorFilter colorFilter
    ) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    static {
        // Builds the Kotlin reference for the property "animating" with getter getAnimating()Z. It
        // is created once per class load.
        MutablePropertyReference1Impl animatingReference = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(BitmapRevealDrawable.class), "animating", "getAnimating()Z");
        KProperty[] propertyArray = new KProperty[]{Reflection.mutableProperty1(animatingReference)};
        properties = propertyArray;
    }
}
