/*
 * Binds upload slots for inspection photos in a multitype list. createViewHolder inflates the row,
 * and the holder caches its image, description and label views. bind loads the item's imagePath
 * into the image when one is present. It also attaches an ImageItemClickListener that forwards
 * taps to listener, and sets the label text from the item's type.
 */
package app.inspection.photo.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.clui.text.CenterDrawableText;

import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.ui.multitype.ItemBinder;

public class ImageUploadAdapter extends ItemBinder {
    /**
     * May be null, in which case image taps are dropped. It is read on each click rather than at
     * bind time.
     */
    public ItemCallback listener;

    /**
     * One slot: imagePath is the picture to show, and type chooses the label text.
     */
    public static class ImageItem {
        public String imagePath;
        public String type;
    }

    public interface ItemCallback {
        void onItemClick(ImageItem imageItem, View view);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public CenterDrawableText descView;
        public ImageView imageView;
        public TextView textView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.clcs_inspection_mandate_upload_data_license_font);
            this.descView = view.findViewById(R.id.clcs_inspection_mandate_upload_data_license_font_desc);
            this.textView = view.findViewById(R.id.clcs_inspection_mandate_upload_data_license_font_text);
        }
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object obj) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        ImageItem imageItem = (ImageItem) obj;
        LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
        // A null or empty imagePath skips loading. The image view's scale type and descView
        // visibility are then left as they are.
        if (!TextUtils.isEmpty(imageItem.imagePath)) {
            imageViewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // In the load below, the radius uses applyDimension unit 1, which is COMPLEX_UNIT_DIP.
            // For example, 4dp on a screen with density 3 gives 12px.
            String str = imageItem.imagePath;
            // 4dp 圆角加载已上传的图片
            ImageLoader.loadInto(imageViewHolder.imageView.getContext(), new LoadOptions(str, null, 0, imageViewHolder.imageView, false, (int) TypedValue.applyDimension(1, 4.0f, Resources.getSystem().getDisplayMetrics()), cornerType, true, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
            // descView is made visible only for slots that have an image.
            imageViewHolder.descView.setVisibility(View.VISIBLE);
        }
        // Set on every bind, so a recycled holder's old listener is replaced with one for the
        // current item.
        imageViewHolder.imageView.setOnClickListener(new ImageItemClickListener(this, imageItem));
        // type is matched exactly against four keys. Any other value, including null, falls
        // through to the last label.
        if (TextUtils.equals(imageItem.type, "licensefront")) {
            imageViewHolder.textView.setText("行驶证 主页");
        } else if (TextUtils.equals(imageItem.type, "licenseback")) {
            imageViewHolder.textView.setText("行驶证 副页");
        } else if (TextUtils.equals(imageItem.type, "idcardfront")) {
            imageViewHolder.textView.setText("身份证 正面");
        } else if (TextUtils.equals(imageItem.type, "idcardback")) {
            imageViewHolder.textView.setText("身份证 反面");
        } else {
            imageViewHolder.textView.setText("交强险 副本");
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflated with attachToRoot set to false, because RecyclerView adds the row itself.
        View inflate = layoutInflater.inflate(R.layout.clcs_row_inspection_upload_img, viewGroup, false);
        return new ImageViewHolder(inflate);
    }
}
