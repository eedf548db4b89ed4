/*
 * Glide transformation that redraws a bitmap with rounded corners of a fixed radius given in dp;
 * the result keeps the source size and ignores the requested outWidth and outHeight.
 */
package app.carservice.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {

    private final float radius;

    @Override
    public Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap output = null;
        if (source == null) {
            output = null;
        } else {
            // 新建一个bitmap，背景为透明
            // 如果池中获取不到相应大小的bitmap，则重新new一个
            output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (output == null) {
                output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // 得到一个画布
            Canvas canvas = new Canvas(output);
            // 新建一个画笔
            Paint paint = new Paint();
            // 设置画笔或者说是bitmap适合模式
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            // Antialiasing smooths the curved edges, and the CLAMP shader maps the source pixels
            // one to one, so only the rounded rectangle receives the image.
            paint.setAntiAlias(true);
            // 画笔画一个圆角矩形，xy轴方向自己定，会自动截取
            canvas.drawRoundRect(new RectF(0, 0, (float) source.getWidth(), (float) source.getHeight()), radius, radius, paint);
        }

        return output;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so instances whose pixel radius rounds to the same
        // integer share cached results; a radius of 16.0 appends 16.
        return RoundedCornerTransformation.class.getName() + Math.round(radius);
    }

    public RoundedCornerTransformation(Context context, int cornerRadius) {
        super(context);
        // Converts dp to pixels with the system display density, not the given context's:
        // cornerRadius 8 at density 2.0 gives a radius of 16 px.
        this.radius = cornerRadius * Resources.getSystem().getDisplayMetrics().density;
    }

}
