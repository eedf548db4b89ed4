package app.operation.ad

import android.animation.Animator
import androidx.appcompat.widget.AppCompatImageView
import app.converter.ServiceLocator
import e.f.a.h
import t1.a0
import t1.d
import t1.f

class RemoteImageView protected constructor(): AppCompatImageView(null) {
    companion object {
        const val DEFAULT_WIDTH = 0
    }

    private val inAnim: Animator get() = throw NullPointerException()
    private val outAnim: Animator get() = throw NullPointerException()
    private val provider: UrlOpenListener get() = throw NullPointerException()

    var imageId: String? = null
    var modelId: String? = null
    var call: d<IconResponse>? = null
    var isLoaded = false

    /**
     * Reloads only once a request exists; before that the id is just stored.
     */
    fun setId(id: String) {
        modelId = id
        if (call != null) {
            loadImage()
        }
    }

    fun loadImage() {
        // A null or empty id makes no request and keeps the previous call.
        if (modelId.isNullOrEmpty()) return
        
        call = ServiceLocator.create(EntranceIconService::class.java).fetchIcon(modelId)
        call?.t(object : f<IconResponse> {
            override fun b(call: d<IconResponse>?, response: a0<IconResponse>?) {
                // Responses after the view's context is gone are dropped.
                if (!ImageUtils.isContextAlive(context)) return
                val model = response?.b?.data ?: return

                imageId = model.link
                val url = model.url
                val size = ImageUtils.parseImageSize(url)
                
                // Keeps the image aspect ratio at DEFAULT_WIDTH; a 600x400 image at width 300
                // gives 200.
                val height = (DEFAULT_WIDTH.toFloat() * size.height / size.width).toInt()
                val params = layoutParams
                params.width = DEFAULT_WIDTH
                // A zero height keeps the current layout height.
                if (height != 0) {
                    params.height = height
                }
                layoutParams = params

                val request = h.g(context.applicationContext).h(url)
                request.l = ImageLoadListener(this@RemoteImageView)
                request.f(this@RemoteImageView)
            }

            override fun a(call: d<IconResponse>?, t: Throwable?) {}
        })
    }

}
