/*
 * Draws its children into an offscreen bitmap, then cuts that bitmap down to a circle by punching
 * out everything outside it with an alpha mask, and finally copies the result to the real canvas.
 * Both bitmaps are cached in fields and rebuilt only when the canvas size changes.
 */
package com.dratetia.libraries.clui.tips;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundLayout extends RelativeLayout {

    public Paint layerPaint;
    public Paint maskPaint;
    public Bitmap maskBitmap;
    public Bitmap layerBitmap;

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // DST_OUT keeps the layer only where the mask is transparent, which is inside the cleared
        // circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // Without this a ViewGroup can skip draw, and the masking below would never run.
        setWillNotDraw(false);
    }


    @Override
    public void draw(Canvas canvas) {
        // Both bitmaps are created at the current canvas size and reused until that size changes.
        if (layerBitmap == null || layerBitmap.getWidth() != canvas.getWidth() || layerBitmap.getHeight() != canvas.getHeight()) {
            try {
                layerBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error) {
                System.gc();
                layerBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            }
        }
        // Clears the previous frame, because the bitmap is reused across draws.
        layerBitmap.eraseColor(Color.TRANSPARENT);
        Canvas layerCanvas = new Canvas(layerBitmap);
        super.draw(layerCanvas);

        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight()) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(bitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // The mask starts fully opaque, and CLEAR then zeroes the circle. For a 200-pixel-wide
            // view the circle is centred at (100, 100) with radius 95, and both values come from
            // the view width.
            maskCanvas.drawRect(0, 0, width, height, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            maskCanvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - 5, paint);

            maskBitmap = bitmap;
        }

        layerCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.drawBitmap(layerBitmap, 0, 0, layerPaint);
    }
}
