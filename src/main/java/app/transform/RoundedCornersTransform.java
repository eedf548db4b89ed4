/*
 * Redraws a Glide bitmap at its own size with only the chosen corners curved. The source is set as
 * the paint's shader, so every shape drawn reveals the source pixels beneath it. Each corner type
 * overlaps round rects, whose corners curve, with plain rects that cover the curves that should
 * stay square. All shapes sit inside the margin inset. getId folds every setting into the cache
 * key.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.transform.LoadOptions.CornerType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransform implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;
    /**
     * Corner radius in pixels; zero gives square corners everywhere.
     */
    public int radius;
    /**
     * Inset from every edge; DefaultRequestConfigurer always passes 0.
     */
    public int margin;
    /**
     * Twice the radius, the side of a round rect that holds exactly one full curve.
     */
    public int diameter;
    public CornerType cornerType;

    public RoundedCornersTransform(Context context, int radius, int margin, CornerType cornerType) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        // A radius of 12 gives a diameter of 24.
        this.diameter = radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        // The target takes the source's size; outWidth and outHeight are not used.
        Bitmap target = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Without a local matrix the shader maps each source pixel to the same canvas position, so
        // shapes reveal the source in place.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Only the ALL case uses this rect; with margin 5 on a 100x80 source it spans 5,5 to
        // 95,75.
        RectF rectF = new RectF(margin, margin, width - margin, height - margin);
        // cornerType must be non-null, since switching on a null enum throws NullPointerException.
        switch (cornerType) {
            case ALL:
                canvas.drawRoundRect(rectF, radius, radius, paint);
                break;
            // With width 100, height 80, radius 10 and margin 0: a 20x20 round rect curves the
            // top-left, a 0..10 by 10..80 strip fills below it, and 10..100 by 0..80 covers the
            // rest, so only the top-left curve shows.
            case TOP_LEFT:
                canvas.drawRoundRect(new RectF(margin, margin, margin + diameter,
                        margin + diameter), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin + radius, margin + radius,
                        height - margin), paint);
                canvas.drawRect(new RectF(margin + radius, margin, width - margin,
                        height - margin), paint);
                break;
            // Mirror of TOP_LEFT: the small round rect sits at the top-right and the plain rects
            // fill everything except its curve.
            case TOP_RIGHT:
                canvas.drawRoundRect(new RectF(width - margin - diameter, margin, width - margin,
                        margin + diameter), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, width - margin - radius,
                        height - margin), paint);
                canvas.drawRect(new RectF(width - margin - radius, margin + radius, width - margin,
                        height - margin), paint);
                break;
            // The small round rect sits at the bottom-left; the first plain rect fills above it
            // and the second covers the right side from the radius onward.
            case BOTTOM_LEFT:
                canvas.drawRoundRect(new RectF(margin, height - margin - diameter, margin + diameter,
                        height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, margin + diameter, height - margin - radius),
                        paint);
                canvas.drawRect(new RectF(margin + radius, margin, width - margin, height - margin),
                        paint);
                break;
            // The small round rect sits at the bottom-right; the plain rects fill the area to its
            // left and above it.
            case BOTTOM_RIGHT:
                canvas.drawRoundRect(new RectF(width - margin - diameter, height - margin - diameter,
                        width - margin, height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, width - margin - radius, height - margin),
                        paint);
                canvas.drawRect(new RectF(width - margin - radius, margin, width - margin,
                        height - margin - radius), paint);
                break;
            // A strip of height diameter curves both top corners; the plain rect starts one radius
            // down and squares off the strip's lower curves.
            case TOP:
                canvas.drawRoundRect(new RectF(margin, margin, width - margin, margin + diameter),
                        radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin + radius, width - margin, height - margin),
                        paint);
                break;
            // A bottom strip curves both bottom corners; the plain rect stops one radius short of
            // the bottom and covers the strip's upper curves.
            case BOTTOM:
                canvas.drawRoundRect(new RectF(margin, height - margin - diameter, width - margin,
                        height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, width - margin, height - margin - radius),
                        paint);
                break;
            // A left strip of width diameter curves both left corners; the plain rect from one
            // radius in covers its right-hand curves.
            case LEFT:
                canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, height - margin),
                        radius, radius, paint);
                canvas.drawRect(new RectF(margin + radius, margin, width - margin, height - margin),
                        paint);
                break;
            // A right strip curves both right corners; the plain rect stops one radius short of
            // the right edge and covers its left-hand curves.
            case RIGHT:
                canvas.drawRoundRect(new RectF(width - margin - diameter, margin, width - margin,
                        height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, width - margin - radius, height - margin),
                        paint);
                break;
            // Bottom and right strips curve three corners; the plain rect stops one radius short
            // of the right and bottom edges, so only the top-left stays square.
            case OTHER_TOP_LEFT:
                canvas.drawRoundRect(new RectF(margin, height - margin - diameter, width - margin,
                        height - margin), radius, radius, paint);
                canvas.drawRoundRect(new RectF(width - margin - diameter, margin, width - margin,
                        height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, width - margin - radius,
                        height - margin - radius), paint);
                break;
            // Left and bottom strips curve three corners; the plain rect runs to the right edge
            // and top, so only the top-right stays square.
            case OTHER_TOP_RIGHT:
                canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, height - margin),
                        radius, radius, paint);
                canvas.drawRoundRect(new RectF(margin, height - margin - diameter, width - margin,
                        height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin + radius, margin, width - margin,
                        height - margin - radius), paint);
                break;
            // Top and right strips curve three corners; the plain rect reaches the left and bottom
            // edges, so only the bottom-left stays square.
            case OTHER_BOTTOM_LEFT:
                canvas.drawRoundRect(new RectF(margin, margin, width - margin, margin + diameter),
                        radius, radius, paint);
                canvas.drawRoundRect(new RectF(width - margin - diameter, margin, width - margin,
                        height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin + radius, width - margin - radius,
                        height - margin), paint);
                break;
            // Top and left strips curve three corners; the plain rect reaches the right and bottom
            // edges from one radius in, so only the bottom-right stays square.
            case OTHER_BOTTOM_RIGHT:
                canvas.drawRoundRect(new RectF(margin, margin, width - margin, margin + diameter),
                        radius, radius, paint);
                canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, height - margin),
                        radius, radius, paint);
                canvas.drawRect(new RectF(margin + radius, margin + radius, width - margin,
                        height - margin), paint);
                break;
            // Two small round rects curve the top-left and bottom-right; the first plain rect
            // squares the bottom-left and the second squares the top-right.
            case DIAGONAL_FROM_TOP_LEFT:
                canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter),
                        radius, radius, paint);
                canvas.drawRoundRect(new RectF(width - margin - diameter, height - margin - diameter,
                        width - margin, height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin + radius, width - margin - radius,
                        height - margin), paint);
                canvas.drawRect(new RectF(margin + radius, margin, width - margin,
                        height - margin - radius), paint);
                break;
            // Small round rects curve the top-right and bottom-left; the plain rects reach the
            // top-left and bottom-right edges, keeping those corners square.
            case DIAGONAL_FROM_TOP_RIGHT:
                canvas.drawRoundRect(new RectF(width - margin - diameter, margin, width - margin,
                        margin + diameter), radius, radius, paint);
                canvas.drawRoundRect(new RectF(margin, height - margin - diameter,
                        margin + diameter, height - margin), radius, radius, paint);
                canvas.drawRect(new RectF(margin, margin, width - margin - radius,
                        height - margin - radius), paint);
                canvas.drawRect(new RectF(margin + radius, margin + radius, width - margin,
                        height - margin), paint);
                break;
        }

        // Handing over the pool lets Glide put the bitmap back into it when the resource is
        // recycled.
        return BitmapResource.obtain(target, bitmapPool);
    }

    @Override
    public String getId() {
        // Every setting is in the id, so transforms with different radius, margin or corner type
        // never share a cached result; changing this format changes every cache key.
        return new StringBuilder("RoundedTransformation(radius=")
                .append(radius).append(", margin=").append(margin).append(", diameter=")
                .append(diameter).append(", cornerType=").append(cornerType.name())
                .append(")").toString();
    }
}
