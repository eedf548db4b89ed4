/*
 * Shared audio-focus listener that ignores every focus change, for calls that require a listener.
 */
package app.ad.banner;

import android.media.AudioManager;

public final class AudioFocusIgnorer implements AudioManager.OnAudioFocusChangeListener {
    public static final AudioFocusIgnorer INSTANCE = new AudioFocusIgnorer();

    @Override
    public final void onAudioFocusChange(int focusChange) {

    }
}
