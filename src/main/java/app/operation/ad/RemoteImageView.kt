/*
 * Shows a remote entrance icon. loadImage fetches the icon's metadata for modelId through a
 * service from ServiceLocator. It then sizes the view to DEFAULT_WIDTH dp wide, keeping the
 * image's aspect ratio, and loads the URL into itself with Glide. setId reloads only once a call
 * has been made, so the first load has to come from calling loadImage directly.
 */
package app.operation.ad

import android.animation.Animator
import androidx.appcompat.widget.AppCompatImageView
import app.converter.ServiceLocator
import app.support.base.update.AppUtils
import com.bumptech.glide.Glide
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

class RemoteImageView protected constructor(context: android.content.Context): AppCompatImageView(context) {
    companion object {
        // In dp, the default width of the entrance icon's OperationView.
        const val DEFAULT_WIDTH = 50
    }

    private val inAnim: Animator get() = throw NullPointerException()
    private val outAnim: Animator get() = throw NullPointerException()
    private val provider: UrlOpenListener get() = throw NullPointerException()

    var imageId: String? = null
    var modelId: String? = null
    var call: Call<IconResponse>? = null
    var isLoaded = false

    fun setId(id: String) {
        modelId = id
        // A non-null call means loadImage has already run, so a new id triggers a refetch; before
        // that, setId only records the id.
        if (call != null) {
            loadImage()
        }
    }

    fun loadImage() {
        // With a null or empty id, no request is made and call keeps its previous value.
        if (modelId.isNullOrEmpty()) return
        
        call = ServiceLocator.create(EntranceIconService::class.java).fetchIcon(modelId)
        call?.enqueue(object : Callback<IconResponse> {
            override fun onResponse(call: Call<IconResponse>, response: Response<IconResponse>) {
                // Skips the response when ImageUtils.isContextAlive rejects the context, so no
                // layout or Glide work happens.
                if (!ImageUtils.isContextAlive(context)) return
                // A missing body or data ends the callback silently, just as onFailure ignores
                // errors.
                val model = response.body()?.data ?: return

                imageId = model.link
                val url = model.url
                val size = ImageUtils.parseImageSize(url)
                
                // Keeps the image aspect ratio at DEFAULT_WIDTH dp in px; a 600x400 image at
                // width 300 gives 200.
                val defaultWidth = AppUtils.dpToPxSystemInt(DEFAULT_WIDTH.toFloat())
                val height = (defaultWidth.toFloat() * size.height / size.width).toInt()
                val params = layoutParams
                params.width = defaultWidth
                // A computed height of 0 leaves the existing layout height in place.
                if (height != 0) {
                    params.height = height
                }
                // Assigning layoutParams back makes the view apply the new size.
                layoutParams = params

                // Binding Glide to the application context keeps the request independent of any
                // activity's lifecycle.
                val request = Glide.with(context.applicationContext).load(url)
                request.listener(ImageLoadListener(this@RemoteImageView) as com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>)
                request.into(this@RemoteImageView)
            }

            override fun onFailure(call: Call<IconResponse>, t: Throwable) {}
        })
    }

}
