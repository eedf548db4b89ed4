/*
 * Draws a car bitmap scaled to the drawable's width and anchored to its bottom edge. On top of the
 * car it can draw a licence plate whose text size is searched to fit, a mask limited to the car's
 * pixels through a saved layer, and static overlays. When animating, it also cycles a bitmap list,
 * plays GIF frames and moves a hand image. start() sets state to 1, and each draw moves state to 2
 * and schedules the next redraw through scheduleSelf. stop() only raises the stopping flag, which
 * the next draw consumes to reset the state. onBoundsChange must run before drawing so the
 * text-size cache and hand path match the bounds, and srcRect and plateRect are shared scratch
 * rectangles reused by every step.
 */
package app.widget.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;

import com.dratetia.rentaria.R;

import kotlin.LazyKt;
import kotlin.math.MathKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pl.droidsonroids.gif.GifDecoder;

/**
 * Implements Animatable so a host can call start and stop. The animation is self-driven: every
 * draw in state 2 schedules another redraw until stop or a non-running state ends it.
 */
public final class CarGuardianDrawable extends Drawable implements Animatable {

    /**
     * Source image whose width and height fix the drawing scale; every overlay position is given
     * in this bitmap's pixel coordinates.
     */
    @NotNull
    public final Bitmap carBitmap;

    @Nullable
    public final CarNumberModel carNumberModel;

    /**
     * Decodes the plate and hand resources and sorts images by subclass. It also works out whether
     * a reminder or any animation exists, so start() knows whether it can run at all.
     */
    public CarGuardianDrawable(@NotNull Context context,
                               @NotNull Bitmap carImageBitmap,
                               @NotNull List<? extends ImageModel> images,
                               @Nullable CarNumberModel carNumberModel) {
        this.carBitmap = carImageBitmap;
        this.carNumberModel = carNumberModel;
        this.plateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The plate text search starts at 112sp and steps down toward 1sp, converted to pixels for
        // the current display.
        this.maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 112.0F, context.getResources().getDisplayMetrics());
        this.minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0F, context.getResources().getDisplayMetrics());
        // Decoded once here; onBoundsChange scales it to 20% of the bounds width.
        this.handBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.car_guardian_remind_hand);
        if (carNumberModel != null) {
            plateTextPaint.setTypeface(carNumberModel.textFont);
            plateTextPaint.setTextAlign(Paint.Align.CENTER);
        }
        // 加载图片
        @DrawableRes final int plateNumberResId;
        // Plate type 2 selects the yellow plate and type 3 the green one, both with dark text;
        // null or any other value falls back to the blue plate with white text.
        Integer plateNumberType = carNumberModel == null ? null : carNumberModel.plateNumberType;
        if (plateNumberType != null && plateNumberType == 2) {
            plateNumberResId = R.drawable.plate_number_yellow;
            plateBitmap = BitmapFactory.decodeResource(context.getResources(), plateNumberResId);
            plateTextPaint.setColor(0xFF241B04);
        } else if (plateNumberType != null && plateNumberType == 3) {
            plateNumberResId = R.drawable.plate_number_green;
            plateBitmap = BitmapFactory.decodeResource(context.getResources(), plateNumberResId);
            plateTextPaint.setColor(0xFF241B04);
        } else {
            plateNumberResId = R.drawable.plate_number_blue;
            plateBitmap = BitmapFactory.decodeResource(context.getResources(), plateNumberResId);
            plateTextPaint.setColor(0xFFFFFFFF);
        }

        // 归类
        for (ImageModel image : images) {
            if (image instanceof ImageMaskModel) {
                this.maskModel = (ImageMaskModel) image;
            } else if (image instanceof ImageListModel) {
                this.imageListModel = (ImageListModel) image;
            } else if (image instanceof ImageNormalModel) {
                imageItems.add((ImageNormalModel) image);
            } else if (image instanceof ImageGifModel) {
                gifItems.add((ImageGifModel) image);
            }
        }

        // 是否显示提醒
        boolean showReminder = false;
        // The hand is shown if any static or GIF item asks for it.
        if (imageItems.stream().anyMatch(item -> item instanceof ImageNormalModel && ((ImageNormalModel) item).showReminder)) {
            showReminder = true;
        } else if (gifItems.stream().anyMatch(item -> item instanceof ImageGifModel && ((ImageGifModel) item).showReminder)) {
            showReminder = true;
        }
        // The following canAnimate is true when there is a non-empty bitmap list, at least one
        // GIF, or a reminder; with none of these start() does nothing.
        this.showReminder = showReminder;

        // 是否可以开启动画
        this.canAnimate = this.imageListModel != null && this.imageListModel.bitmaps != null && !this.imageListModel.bitmaps.isEmpty() ||
                !this.gifItems.isEmpty() || this.showReminder;
    }

    /**
     * The filter goes on the shared paint, so it affects the car, plate, mask, overlays and hand,
     * but not the plate text, which uses its own paint.
     */
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Each pass draws the car layer first, then the static overlays. It then consumes a pending
     * stop, or draws the animated layers and schedules the next frame according to state.
     */
    @Override
    public void draw(@NotNull Canvas canvas) {
        srcRect.setEmpty();
        imageRect.setEmpty();

        // 绘制车辆图片
        final float scaleImage = (float) carBitmap.getHeight() / carBitmap.getWidth() * getBounds().width();
        scale = scaleImage / carBitmap.getHeight();
        // The car sits on the bottom edge, so any space above it in taller bounds stays free for
        // overlays with negative y positions.
        imageRect.set(0, getBounds().height() - scaleImage, getBounds().right, getBounds().bottom);
        srcRect.set(0, 0, carBitmap.getWidth(), carBitmap.getHeight());

        // 保持上下文状态.
        layerId = canvas.saveLayer(imageRect, paint);
        canvas.drawBitmap(carBitmap, srcRect, imageRect, paint);

        // 如果有车牌号则绘制车牌
        if (carNumberModel != null) {
            plateRect.setEmpty();

            // preTop is the canvas y of the car's top edge. Plate coordinates are car-bitmap
            // pixels, so position (100, 50) at scale 2 becomes left 200 and top preTop + 100.
            final float preTop = getBounds().height() - carBitmap.getHeight() * scale;
            final float plateLeft = carNumberModel.position.get(0) * scale;
            final float plateTop = preTop + carNumberModel.position.get(1) * scale;
            final float plateRight = plateLeft + carNumberModel.width * scale;
            final float plateBottom = plateTop + carNumberModel.height * scale;

            plateRect.set(plateLeft, plateTop, plateRight, plateBottom);

            // 计算车牌文字大小
            final float textSize;
            // The search runs once per bounds, because onBoundsChange clears the cache to 0. A
            // cached size of 0 means either that no search has run yet or that the last search
            // found nothing.
            if (this.textSizeCache != 0f) {
                textSize = this.textSizeCache;
            } else {
                float currentSize = maxTextSize;
                StaticLayout layout;
                measurePaint.reset();
                measurePaint.setTypeface(carNumberModel.textFont);
                // Sizes drop 1 pixel per pass before each measurement, so the first size tried is
                // one step under the maximum. The first size that fits on one line within the
                // plate rectangle is cached and used.
                while (currentSize >= minTextSize) {
                    currentSize -= textStepSize;
                    measurePaint.setTextSize(currentSize);
                    layout = new StaticLayout(carNumberModel.carNumber,
                            measurePaint,
                            (int) plateRect.width(),
                            Layout.Alignment.ALIGN_NORMAL,
                            1f,
                            0f,
                            true);

                    // StaticLayout wraps to the given width, so a line count of 1 is what shows
                    // the number fits horizontally; the height check keeps it inside the plate.
                    if (layout.getLineCount() == 1 &&
                            layout.getWidth() <= plateRect.width() &&
                            layout.getHeight() <= plateRect.height()) {
                        this.textSizeCache = currentSize;
                        break;
                    }
                }
                // If no size fitted, this stays 0 and both the plate bitmap and its text are
                // skipped below.
                textSize = this.textSizeCache;
            }

            if (textSize > 0) {
                srcRect.set(0, 0, this.plateBitmap.getWidth(), this.plateBitmap.getHeight());
                canvas.drawBitmap(this.plateBitmap, srcRect, plateRect, paint);

                plateTextPaint.setTextSize(textSize);
                final Paint.FontMetricsInt fontMetricsInt = plateTextPaint.getFontMetricsInt();
                // This offset moves the text baseline so the glyph box is centred vertically. For
                // top -30 and bottom 8 it is 38/2 - 8 = 11, giving a baseline 11px below the plate
                // centre.
                final float baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2f - fontMetricsInt.bottom;
                canvas.drawText(carNumberModel.carNumber, plateRect.centerX(), plateRect.centerY() + baseline, plateTextPaint);
            }
        }

        // 绘制蒙层
        if (maskModel != null) {
            // The mask is stretched to the full car rectangle regardless of its own size, and the
            // xfermode is cleared right after so later draws use normal blending.
            srcRect.set(0, 0, maskModel.mask.getWidth(), maskModel.mask.getHeight());
            paint.setXfermode((PorterDuffXfermode) xfermodeLazy.getValue());
            canvas.drawBitmap(maskModel.mask, srcRect, imageRect, paint);
            paint.setXfermode(null);
        }

        // 释放上下文
        canvas.restoreToCount(layerId);

        // 处理静态常规图片类型
        for (ImageNormalModel item : imageItems) {
            // Static overlays are drawn after the layer is restored, so the mask does not clip or
            // tint them.
            drawItem(canvas, item.bitmap, item.position.get(0), item.position.get(1), item.alpha);
        }

        // A stop requested through stop() ends here after the static content, with no reschedule,
        // so this is the last frame of the animation.
        if (stopping) {
            stopping = false;
            state = 0;
            startTime = 0;
            return;
        }

        // 显示动态效果
        long delayMillis = 0;
        boolean finish = false;
        // State 0 means idle, 1 means start() was just called, and 2 means running.
        switch (state) {
            // This first frame only records the clock and draws no animated layers; drawing
            // continues from the scheduled redraw.
            case 1:
                lastFrameTime = startTime = SystemClock.uptimeMillis();
                state = 2;
                break;
            case 2:
                // 刷新快图集合
                final long realTime = SystemClock.uptimeMillis();
                // A null or empty bitmap list is treated the same as having no list.
                final List<Bitmap> items = this.imageListModel == null ? null :
                        (this.imageListModel.bitmaps == null || this.imageListModel.bitmaps.isEmpty() ? null : this.imageListModel.bitmaps);
                if (items != null) {
                    // The list frame advances by one at most per draw, once more than
                    // frameInterval ms have passed, and wraps to 0 after the last bitmap. It is
                    // drawn stretched over the whole car rectangle.
                    if (realTime - lastFrameTime > frameInterval) {
                        lastFrameTime = realTime;
                        frameIndex++;
                        if (frameIndex >= items.size()) {
                            frameIndex = 0;
                        }
                    }
                    final Bitmap bitmap = items.get(frameIndex);
                    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    canvas.drawBitmap(bitmap, srcRect, imageRect, paint);
                }

                // 刷新GIF缓冲区
                for (ImageGifModel gif : gifItems) {
                    // 计算当前播放帧，找不到时取最后一帧
                    long currentTime = (realTime - startTime) % gif.gifDecoder.getDuration();
                    // Finds the frame whose time span strictly contains the elapsed time within
                    // the loop. With durations 100, 100 and 100 and 450 ms elapsed, the position
                    // in the loop is 150 and frame 1 is picked.
                    int index = -1;
                    long timeAt = 0;
                    final int frameCount = gif.gifDecoder.getNumberOfFrames();
                    for (int i = 0; i < frameCount; i++) {
                        int delay = gif.gifDecoder.getFrameDuration(i);
                        // Both comparisons are strict, so a time exactly on a frame boundary, such
                        // as 0 or 100, matches no frame and falls through to the last one.
                        if (timeAt < currentTime && timeAt + delay > currentTime) {
                            index = i;
                            break;
                        }
                        timeAt += delay;
                    }
                    index = index == -1 ? gif.gifDecoder.getNumberOfFrames() - 1 : index;

                    // 判断是否需要刷新当前图片
                    if (gif.frameIndex != index) {
                        // The frame is decoded into the buffer only when the index changes;
                        // frameIndex starts at -1, so the first draw always decodes.
                        gif.frameIndex = index;
                        // 刷新缓冲区
                        final Bitmap buffer = gif.buffer;
                        // The buffer is checked to be live, at least the GIF's size, and ARGB_8888
                        // before seekToFrame writes into it; any failure throws an exception from
                        // draw.
                        if (buffer.isRecycled()) {
                            throw new IllegalArgumentException("Bitmap is recycled");
                        }
                        if (buffer.getWidth() < gif.gifDecoder.getWidth() || buffer.getHeight() < gif.gifDecoder.getHeight()) {
                            throw new IllegalArgumentException("Bitmap ia too small, size must be greater than or equal to GIF size");
                        }
                        if (buffer.getConfig() != Bitmap.Config.ARGB_8888) {
                            throw new IllegalArgumentException("Only Config.ARGB_8888 is supported. Current bitmap config: " + buffer.getConfig());
                        }
                        gif.gifDecoder.seekToFrame(index, buffer);
                        delayMillis = Math.min(delayMillis, gif.gifDecoder.getFrameDuration(index));
                    }
                    // 绘制当前帧
                    drawItem(canvas, gif.buffer, gif.position.get(0), gif.position.get(1), gif.alpha);
                }

                // 是否开启提醒动画
                if (showReminder && this.handVisible) {
                    // The hand path runs from (x, y) out by the offset and is then closed, so its
                    // length covers the way out and back. The hand therefore moves out and returns
                    // once per handDuration.
                    getPathMeasure().setPath(handPath, false);
                    // Elapsed time modulo 1000 ms gives the cycle fraction, which is eased by the
                    // interpolator and scaled back to milliseconds. Dividing the length by
                    // handDuration then turns it into a distance along the path.
                    final float progress = interpolator.getInterpolation((float) ((realTime - startTime) % handDuration) / handDuration) *
                            handDuration;
                    getPathMeasure().getPosTan(getPathMeasure().getLength() / handDuration * progress, handPosition, null);
                    srcRect.setEmpty();
                    plateRect.setEmpty();
                    // The hand image's top-left corner follows the path point, scaled by
                    // handScale.
                    plateRect.set(handPosition[0],
                            handPosition[1],
                            handPosition[0] + handBitmap.getWidth() * handScale,
                            handPosition[1] + handBitmap.getHeight() * handScale);

                    srcRect.set(0, 0, handBitmap.getWidth(), handBitmap.getHeight());
                    canvas.drawBitmap(handBitmap, srcRect, plateRect, paint);
                }
                break;
            default:
                finish = true;
                break;
        }


        // Only the default state sets finish. Otherwise a redraw is scheduled after delayMillis on
        // the uptime clock, so frames keep coming while state is 1 or 2.
        if (finish) {
            stopping = false;
            state = 0;
            startTime = 0;
        } else {
            final InvalidateSelfAction action = new InvalidateSelfAction(this);

            scheduleSelf(new ActionRunnable(action), SystemClock.uptimeMillis() + delayMillis);
        }

    }

    /**
     * A stop request does not change this until the next draw has reset the state to 0.
     */
    @Override
    public boolean isRunning() {
        return state == 1 || state == 2;
    }

    /**
     * A start call also clears a pending stop, so start right after stop keeps the animation
     * going.
     */
    @Override
    public void start() {
        if (canAnimate) {
            stopping = false;
            state = 1;
            invalidateSelf();
        }
    }

    /**
     * This is only a request: the running state ends on the next draw, and nothing happens if the
     * drawable is not running.
     */
    @Override
    public void stop() {
        if (isRunning()) {
            stopping = true;
        }
    }

    /**
     * Gives the car bitmap's width at 160 dpi; the overlays never widen it.
     */
    @Override
    public int getIntrinsicWidth() {
        return carBitmap.getScaledWidth(160);
    }

    /**
     * Adds the largest upward overhang of any static or GIF overlay, meaning an overlay with a
     * negative y, to the car's height so those overlays fit.
     */
    @Override
    public int getIntrinsicHeight() {
        int apply = 0;
        for (ImageNormalModel next : imageItems) {
            // A position y of -40 is an overhang of 40 bitmap pixels, and positive y values add
            // nothing.
            final int bottom = -next.position.get(1);
            if (bottom > 0) {
                apply = Math.max(apply, bottom);
            }
        }
        for (ImageGifModel next : gifItems) {
            final int bottom = -next.position.get(1);
            if (bottom > 0) {
                apply = Math.max(apply, bottom);
            }
        }
        final int baseHeight = carBitmap.getScaledHeight(160);
        int density = carBitmap.getDensity();
        // Converts the overhang to 160 dpi with rounding. At density 320, an overhang of 40
        // becomes (6400 + 160)/320 = 20.
        if (density != 0 && density != 160) {
            apply = (apply * 160 + (density >> 1)) / density;
        }
        return baseHeight + apply;
    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Called when the bounds change; it clears the cached plate text size and rebuilds the hand
     * path for the new size.
     */
    @Override
    public void onBoundsChange(@NotNull Rect bounds) {
        super.onBoundsChange(bounds);
        this.textSizeCache = 0f;

        // 设定手指的位置
        final float maxWidth = bounds.width() * 0.2f;
        // For bounds 1000 wide and a 100px hand bitmap, maxWidth is 200 and handScale is 2.
        handScale = maxWidth / handBitmap.getWidth();
        handPath.reset();
        float x = bounds.centerX();
        float y = bounds.centerY();
        final float offsetX = bounds.width() * 0.05f;
        final float offsetY = bounds.width() * 0.05f;
        final float handWidth = handBitmap.getWidth() * handScale;
        final float handHeight = handBitmap.getHeight() * handScale;

        // The start point moves left or up just enough that the hand at the far end of its path
        // stays inside the bounds, but never below 0.
        if (x + offsetX + handWidth > bounds.width()) {
            x = Math.max(x - (x + offsetX + handWidth - bounds.width()), 0f);
        }

        if (y + offsetY + handHeight > bounds.height()) {
            y = Math.max(y - (y + offsetY + handHeight - bounds.height()), 0f);
        }

        // The path is a single segment from the adjusted centre, offset by 5% of the width on both
        // axes, then closed back to its start.
        handPath.moveTo(x, y);
        handPath.lineTo(x + offsetX, y + offsetY);
        handPath.close();
    }

    @Override
    public void setAlpha(int i) {
    }

    /**
     * Positions the bitmap in car-bitmap coordinates with the same scale and top offset as the
     * plate. The drawn size is the bitmap's own size times scale, and the paint alpha is set only
     * for this call, then reset to 255.
     */
    public final void drawItem(@NotNull Canvas canvas, @NotNull Bitmap bitmap, int left, int top, int alpha) {
        srcRect.setEmpty();
        plateRect.setEmpty();
        final float preTop = getBounds().height() - carBitmap.getHeight() * scale;
        final float plateLeft = left * scale;
        final float plateTop = preTop + top * scale;
        final float plateRight = plateLeft + bitmap.getWidth() * scale;
        final float plateBottom = plateTop + bitmap.getHeight() * scale;
        plateRect.set(plateLeft, plateTop, plateRight, plateBottom);

        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, srcRect, plateRect, paint);
        paint.setAlpha(255);
    }

    /**
     * Shared by every bitmap draw; drawItem and the mask step change its alpha and xfermode and
     * restore them right away.
     */
    @NotNull
    public final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Scratch source rectangle, reset before each use.
     */
    @NotNull
    public final Rect srcRect = new Rect();

    /**
     * Scratch destination rectangle reused for the plate, each overlay and the hand, so its value
     * is only meaningful right after it is set.
     */
    @NotNull
    public final RectF plateRect = new RectF();

    @NotNull
    public final RectF imageRect = new RectF();

    @NotNull
    public final TextPaint plateTextPaint;

    @NotNull
    public final Bitmap plateBitmap;

    /**
     * Used only for the size search, so measuring does not change the size of the paint that draws
     * the plate text.
     */
    @NotNull
    public final TextPaint measurePaint = new TextPaint();

    /**
     * Common type for the images handed to the constructor; the constructor routes each one by its
     * subclass.
     */
    public static class ImageModel {

    }

    /**
     * 蒙层模型
     */
    public static final class ImageMaskModel extends ImageModel {
        /**
         * Stretched over the car rectangle and blended with SRC_ATOP.
         */
        @NotNull
        public final Bitmap mask;

        public ImageMaskModel(@NotNull Bitmap mask) {
            this.mask = mask;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                return (obj instanceof ImageMaskModel) && Intrinsics.areEqual(this.mask, ((ImageMaskModel) obj).mask);
            }
            return true;
        }

        @Override
        public int hashCode() {
            Bitmap bitmap = this.mask;
            return bitmap != null ? bitmap.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("CarGuardianImageMaskModel(mask=");
            sb.append(this.mask);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * 常规图片模型
     */
    public static final class ImageNormalModel extends ImageModel {
        @NotNull
        public final Bitmap bitmap;

        /**
         * The top-left point in car-bitmap pixels, as x then y; a negative y lets the item extend
         * above the car and grows the intrinsic height.
         */
        @NotNull
        public final List<Integer> position;

        public final int width;

        public final int height;

        public final int alpha;

        public final boolean showReminder;

        /**
         * alpha is 0 to 255 and is applied through the shared paint; showReminder on any item
         * turns on the hand animation.
         */
        public ImageNormalModel(@NotNull Bitmap bitmap, @NotNull List<Integer> position, int width, int height, @IntRange(from = 0L, to = 255L) int alpha, boolean showReminder) {
            this.bitmap = bitmap;
            this.position = position;
            this.width = width;
            this.height = height;
            this.alpha = alpha;
            this.showReminder = showReminder;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof ImageNormalModel) {
                    ImageNormalModel imageNormalModel = (ImageNormalModel) o;
                    if (Intrinsics.areEqual(this.bitmap, imageNormalModel.bitmap) && Intrinsics.areEqual(this.position, imageNormalModel.position) && this.width == imageNormalModel.width && this.height == imageNormalModel.height && this.alpha == imageNormalModel.alpha && this.showReminder == imageNormalModel.showReminder) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the fields with the factor 31 in declaration order, so it stays consistent with
         * equals.
         */
        @Override
        public int hashCode() {
            Bitmap bitmap = this.bitmap;
            int hashCode = (bitmap != null ? bitmap.hashCode() : 0) * 31;
            List<Integer> list = this.position;
            int hashCode2 = (((((((hashCode + (list != null ? list.hashCode() : 0)) * 31) + this.width) * 31) + this.height) * 31) + this.alpha) * 31;
            boolean z2 = this.showReminder;
            if (z2) {
                z2 = true;
            }
            return hashCode2 + (z2 ? 1 : 0);
        }

        @NotNull
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("CarGuardianImageNormalModel(bitmap=");
            sb.append(this.bitmap);
            sb.append(", position=");
            sb.append(this.position);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            sb.append(this.height);
            sb.append(", alpha=");
            sb.append(this.alpha);
            sb.append(", showReminder=");
            sb.append(this.showReminder);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * 动图模型
     */
    public static final class ImageGifModel extends ImageModel {
        /**
         * Supplies the frame count, frame durations and the loop length that map elapsed time to a
         * frame.
         */
        @NotNull
        public final GifDecoder gifDecoder;

        /**
         * Frames are decoded into this bitmap, which must be ARGB_8888, not recycled and at least
         * the GIF's size, or draw throws.
         */
        @NotNull
        public final Bitmap buffer;

        @NotNull
        public final List<Integer> position;

        public final int width;

        public final int height;

        public final int alpha;

        public final boolean showReminder;

        /**
         * 当前的GIF帧，-1代表未初始化
         */
        public int frameIndex = -1;

        /**
         * The GIF is drawn like a static item at position, and its frame changes over time from
         * the drawable's start time.
         */
        public ImageGifModel(@NotNull GifDecoder gifDecoder, @NotNull Bitmap buffer, @NotNull List<Integer> position, int width, int height, @IntRange(from = 0L, to = 255L) int alpha, boolean showReminder) {
            this.gifDecoder = gifDecoder;
            this.buffer = buffer;
            this.position = position;
            this.width = width;
            this.height = height;
            this.alpha = alpha;
            this.showReminder = showReminder;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof ImageGifModel) {
                    ImageGifModel imageGifModel = (ImageGifModel) o;
                    if (Intrinsics.areEqual(this.gifDecoder, imageGifModel.gifDecoder) && Intrinsics.areEqual(this.buffer, imageGifModel.buffer) && Intrinsics.areEqual(this.position, imageGifModel.position) && this.width == imageGifModel.width && this.height == imageGifModel.height && this.alpha == imageGifModel.alpha && this.showReminder == imageGifModel.showReminder) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            GifDecoder gifDecoder = this.gifDecoder;
            int hashCode = (gifDecoder != null ? gifDecoder.hashCode() : 0) * 31;
            Bitmap bitmap = this.buffer;
            int hashCode2 = (hashCode + (bitmap != null ? bitmap.hashCode() : 0)) * 31;
            List<Integer> list = this.position;
            int hashCode3 = (((((((hashCode2 + (list != null ? list.hashCode() : 0)) * 31) + this.width) * 31) + this.height) * 31) + this.alpha) * 31;
            boolean z2 = this.showReminder;
            if (z2) {
                z2 = true;
            }
            return hashCode3 + (z2 ? 1 : 0);
        }

        @NotNull
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("CarGuardianGifImageModel(gifDecoder=");
            sb.append(this.gifDecoder);
            sb.append(", buffer=");
            sb.append(this.buffer);
            sb.append(", position=");
            sb.append(this.position);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            sb.append(this.height);
            sb.append(", alpha=");
            sb.append(this.alpha);
            sb.append(", showReminder=");
            sb.append(this.showReminder);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * 快图数据类型
     *
     * @property bitmaps List<Bitmap>
     */
    public static final class ImageListModel extends ImageModel {
        /**
         * Frames are shown in list order at the frameInterval pace, each stretched over the car
         * rectangle.
         */
        public ImageListModel(@NotNull List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        @NotNull
        public final List<Bitmap> bitmaps;

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                return (o instanceof ImageListModel) && Intrinsics.areEqual(this.bitmaps, ((ImageListModel) o).bitmaps);
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<Bitmap> list = this.bitmaps;
            return list != null ? list.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("CarGuardianImageListModel(bitmaps=");
            sb.append(this.bitmaps);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * 车牌号数据类型
     *
     * @property carNumber String
     * @property position List<Int>
     * @property width Int
     * @property height Int
     * @property textFont Typeface
     * @property plateNumberType Int
     */
    public static final class CarNumberModel {
        /**
         * position, width and height are in car-bitmap pixels and give the plate rectangle;
         * plateNumberType picks the plate image and text colour in the drawable's constructor.
         */
        public CarNumberModel(@NotNull String carNumber, @NotNull List<Integer> position, int width, int height, @NotNull Typeface textFont, int plateNumberType) {
            this.carNumber = carNumber;
            this.position = position;
            this.width = width;
            this.height = height;
            this.textFont = textFont;
            this.plateNumberType = plateNumberType;
        }

        @NotNull
        public final String carNumber;

        @NotNull
        public final List<Integer> position;

        public final int width;

        public final int height;

        @NotNull
        public final Typeface textFont;

        /**
         * The values 2 and 3 select special plates; any other value uses the default one.
         */
        public final int plateNumberType;

        @Override
        public boolean equals(@Nullable Object o) {
            if (this != o) {
                if (o instanceof CarNumberModel) {
                    CarNumberModel carNumberModel = (CarNumberModel) o;
                    if (Intrinsics.areEqual(this.carNumber, carNumberModel.carNumber) && Intrinsics.areEqual(this.position, carNumberModel.position) && this.width == carNumberModel.width && this.height == carNumberModel.height && Intrinsics.areEqual(this.textFont, carNumberModel.textFont) && this.plateNumberType == carNumberModel.plateNumberType) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.carNumber;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            List<Integer> list = this.position;
            int hashCode2 = (((((hashCode + (list != null ? list.hashCode() : 0)) * 31) + this.width) * 31) + this.height) * 31;
            Typeface typeface = this.textFont;
            return ((hashCode2 + (typeface != null ? typeface.hashCode() : 0)) * 31) + this.plateNumberType;
        }

        @NotNull
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("CarGuardianCarNumberModel(carNumber=");
            sb.append(this.carNumber);
            sb.append(", position=");
            sb.append(this.position);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            sb.append(this.height);
            sb.append(", textFont=");
            sb.append(this.textFont);
            sb.append(", plateNumberType=");
            sb.append(this.plateNumberType);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The ratio of drawn size to car-bitmap pixels, set on each draw from the bounds width.
     */
    public float scale = 1.0F;

    public final float textStepSize = 1f;

    public final float maxTextSize;

    public final float minTextSize;

    /**
     * Zero means the text size must be searched again.
     */
    public float textSizeCache;

    @NotNull
    public final List<ImageNormalModel> imageItems = new ArrayList<>();

    @NotNull
    public final List<ImageGifModel> gifItems = new ArrayList<>();

    /**
     * There is at most one mask; the last one given to the constructor wins.
     */
    @Nullable
    public ImageMaskModel maskModel;

    @Nullable
    public ImageListModel imageListModel;

    /**
     * The SRC_ATOP mode is created on first use only; NONE means no synchronisation, which is
     * enough for drawing on one thread.
     */
    @NotNull
    public final Lazy xfermodeLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, XfermodeFactory.INSTANCE);

    /**
     * Saved-layer handle returned by saveLayer and passed back to restoreToCount within the same
     * draw.
     */
    public int layerId = -1;

    /**
     * 刷新快图时间
     */
    public final int frameInterval = MathKt.roundToInt(41.666668F);

    /**
     * 当前的快图帧
     */
    public int frameIndex;

    /**
     * 是否显示手指
     */
    public final boolean showReminder;

    /**
     * 手指图片
     */
    @NotNull
    public final Bitmap handBitmap;

    /**
     * Rebuilt in onBoundsChange and measured on each frame that shows the hand.
     */
    @NotNull
    public final Path handPath = new Path();

    /**
     * 屏幕手指的位置
     */
    @NotNull
    public final float[] handPosition = new float[2];

    /**
     * Scales the hand bitmap to 20% of the bounds width.
     */
    public float handScale = 1.0F;

    /**
     * The hand is drawn only when this and showReminder are both true.
     */
    public boolean handVisible = true;

    /**
     * 手指的动画时间
     */
    public final int handDuration = 1000;

    /**
     * 是否可以执行动画
     */
    public final boolean canAnimate;

    @NotNull
    public final Lazy pathMeasureLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, PathMeasureFactory.INSTANCE);

    /**
     * Returns the one shared PathMeasure, created on first call.
     */
    @NotNull
    public final PathMeasure getPathMeasure() {
        return (PathMeasure) pathMeasureLazy.getValue();
    }

    /**
     * 目前状态
     */
    public int state;

    /**
     * Set on the first frame after start(). The GIF timing and the hand progress are measured from
     * it.
     */
    public long startTime;

    /**
     * Time of the last bitmap-list frame change, used to pace frameIndex.
     */
    public long lastFrameTime;

    /**
     * Set by stop() and cleared by start() or the next draw.
     */
    public boolean stopping;

    /**
     * Eases the hand's progress so it speeds up and slows down within each cycle.
     */
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

}
