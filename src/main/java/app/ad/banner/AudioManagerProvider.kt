/*
 * Function object that returns the system AudioManager, looked up from the held context on every
 * call.
 */
package app.ad.banner

import android.content.Context
import android.media.AudioManager

class AudioManagerProvider(private val context: Context) : () -> AudioManager {
    override fun invoke(): AudioManager {
        return context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
}
