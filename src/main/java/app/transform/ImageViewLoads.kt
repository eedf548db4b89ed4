package app.transform

import android.widget.ImageView

/** Loads [imageUrl] into this view through the app's ImageLoader. */
fun ImageView.loadImage(imageUrl: String?) {
    ImageLoader.loadInto(
        context, LoadOptions(
            imageUrl, null, 0, this, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0,
            false, true, null, false, Int.MIN_VALUE, Int.MIN_VALUE, null, false, false, null, false, null
        )
    )
}
