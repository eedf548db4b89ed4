package lib.app.support.transform

import android.widget.ImageView
import app.transform.CacheMode
import app.transform.ImageLoader
import app.transform.LoadOptions

/** Options a caller sets in the block given to [loadFrom]. */
class ImageLoadSpec {
    var centerCrop: Boolean = false
}

/** Loads [model] into this view through the app's ImageLoader. */
fun ImageView.loadFrom(model: String?, block: ImageLoadSpec.() -> Unit = {}) {
    val spec = ImageLoadSpec().apply(block)
    ImageLoader.loadInto(
        context, LoadOptions(
            model, null, 0, this, false, 0, LoadOptions.CornerType.ALL, false, spec.centerCrop,
            0, 0, false, true, CacheMode.SOURCE, false, Int.MIN_VALUE, Int.MIN_VALUE, null,
            false, false, null, false, null
        )
    )
}
