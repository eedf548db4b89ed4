/*
 * Crops a Glide bitmap to the centered square on its shorter side and paints that square as an
 * anti-aliased circle. The output is a bitmap of the square's size, reused from Glide's bitmap
 * pool when one is free, and nothing is drawn outside the circle.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class CropCircleTransform implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;

    public CropCircleTransform(Context context) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // For a 300x200 source, size is 200, x is 50 and y is 0, so columns 50 to 249 form the
        // square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // A null from the pool means no reusable bitmap matched, so a fresh one is allocated
        // instead.
        Bitmap target = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (target == null) {
            target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shift the shader so the centered square of the source is drawn
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // With size 200 the radius is 100, so the circle touches all four edges of the target.
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        // Handing over the pool lets Glide put the bitmap back into it when the resource is
        // recycled.
        return BitmapResource.obtain(target, bitmapPool);
    }

    @Override
    public String getId() {
        // The id is constant because no instance setting changes the output.
        return "CropCircleTransformation()";
    }
}
