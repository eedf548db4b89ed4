/*
 * Plays one full-screen video ad from a local file on a TextureView, showing a seconds countdown,
 * a persisted mute switch and the app's name, description and icon, and reports each play segment
 * through the ad. Setting ad once triggers onAdListChanged, which loads the play count by the
 * file's MD5 hash, sizes the countdown and calls onShown. startPlayback prepares a MediaPlayer,
 * and startPlayer starts it, starts the timer and reports exposure. The host calls onPause,
 * onResume and onDestroy, which pause playback, regain audio focus and save the play count.
 * playState is shared by every path: 0 stopped, 1 started, 2 paused, 4 failed; 5 is only tested
 * here.
 */
package com.dratetia.support.ad.view

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dratetia.rentaria.R
import ad.core.AdSdk
import app.ad.banner.AdListView
import app.ad.banner.AudioFocusIgnorer
import app.ad.banner.FullScreenVideoSizeListener
import app.ad.banner.VideoCompletionListener
import app.ad.banner.VideoErrorListener
import app.ad.banner.VideoSeekCompleteListener
import app.ad.banner.VideoSurfaceListener
import app.resource.cache.ResourceManager
import ad.model.AdData
import ad.model.LoadState
import app.common.Md5Utils
import lib.app.support.transform.loadFrom
import unnamed.VideoAdClickListener
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit

class DisplayFullScreenVideoAdView : AdListView {

    @JvmField val textureView: TextureView
    private val countDownView: TextView
    val volumeView: ImageView
    private val closeView: TextView
    private val appIconView: ImageView
    private val appNameView: TextView
    private val appDescView: TextView
    @JvmField val videoCoverView: ImageView
    private val appCheckView: TextView
    /**
     * Null until startPlayback runs, and again after stopPlayback or releasePlayer.
     */
    @JvmField var mediaPlayer: MediaPlayer? = null
    /**
     * Countdown budget in milliseconds; -1 marks the countdown as hidden.
     */
    var remainingMillis: Long = 0
    @JvmField var playState = 0
    val audioManager: AudioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    @JvmField val audioFocusListener = AudioFocusIgnorer()
    var beginTime: Int? = null
    var firstFrame: Boolean? = null
    /**
     * Loaded by file hash in onAdListChanged; reportPlayback adds one per call, and while it is
     * null no count or play type is produced.
     */
    var playedTimes: Int? = null
    var md5: String? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.clad_full_screen_video_ad_view, this)
        textureView = findViewById(R.id.video_texture_view)
        countDownView = findViewById(R.id.count_down)
        val volumeAndCloseContainer: ViewGroup = findViewById(R.id.volume_and_close)
        volumeView = findViewById(R.id.volume)
        closeView = findViewById(R.id.close)
        val infoContainer: ViewGroup = findViewById(R.id.info_layout)
        appIconView = findViewById(R.id.clad_app_icon)
        appNameView = findViewById(R.id.app_name)
        appDescView = findViewById(R.id.app_desc)
        videoCoverView = findViewById(R.id.video_cover)
        appCheckView = findViewById(R.id.app_check)
        textureView.surfaceTextureListener = VideoSurfaceListener(this)
        val sharedPreferences = AdSdk.instance.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
        // Activated means sound on; the same "volumeMute" key is read by startPlayback and written
        // by setVolume.
        volumeView.isActivated = !sharedPreferences.getBoolean("volumeMute", false)
        volumeView.setOnClickListener(VideoAdClickListener(0, this))
        closeView.setOnClickListener(VideoAdClickListener(1, context))
        appCheckView.setOnClickListener(VideoAdClickListener(2, this))
        forceShow = true
    }

    /**
     * Reads the first entry of adList. The setter accepts a value only while adList is empty and
     * the ad's actionType is LoadState.Paused.INSTANCE, so after the first accepted ad every later
     * set is ignored.
     */
    var ad: AdData?
        get() = if (adList.isNotEmpty()) {
            adList[0] as AdData?
        } else {
            null
        }
        set(value) {
            if (value != null && adList.isEmpty() && value.actionType == LoadState.Paused.INSTANCE) {
                adList.clear()
                adList.add(value)
                onAdListChanged()
            }
        }

    lateinit var timer: CountDownTimer

    fun hideCountDown() {
        // The -1 sentinel makes this act once, so onDetached is sent a single time.
        if (remainingMillis != -1L) {
            countDownView.visibility = View.GONE
            remainingMillis = -1
            stateListener?.onDetached()
        }
    }

    fun startPlayback() {
        val player = mediaPlayer ?: MediaPlayer()
        try {
            player.apply {
                reset()
                // openUrl is used as a local file path, the same one hashed in onAdListChanged.
                setDataSource(ad?.openUrl ?: "")
                setSurface(Surface(textureView.surfaceTexture))
                // prepare blocks until the file is ready; any failure here goes to the catch
                // below.
                prepare()
                setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                val sharedPreferences = AdSdk.instance.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
                if (sharedPreferences.getBoolean("volumeMute", false)) {
                    setVolume(0f, 0f)
                } else {
                    setVolume(1f, 1f)
                }
                setOnCompletionListener(VideoCompletionListener(this@DisplayFullScreenVideoAdView))
                setOnErrorListener(VideoErrorListener(this@DisplayFullScreenVideoAdView))
                setOnVideoSizeChangedListener(FullScreenVideoSizeListener(this@DisplayFullScreenVideoAdView))
                // Stays true until pausePlayer, letting reportPlayback tell an uninterrupted
                // replay ("3") from a resumed one ("2").
                firstFrame = true
                // With a position above zero the player is not started here; a seek is issued with
                // a seek-complete listener attached. At zero, state 2 also leaves it unstarted.
                if (currentPosition > 0) {
                    setOnSeekCompleteListener(VideoSeekCompleteListener(this, this@DisplayFullScreenVideoAdView))
                    seekTo(currentPosition)
                } else if (playState != 2) {
                    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    startPlayer(this)
                }
            }
        } catch (e: Exception) {
            // The failed player is still stored below, so stopPlayback or releasePlayer can free
            // it.
            playState = 4
            stateListener?.onError()
            reportPlayback(true)
            clearAds()
        }
        mediaPlayer = player
    }

    fun stopPlayback() {
        mediaPlayer?.let {
            // Reporting must precede release because reportPlayback reads duration and position
            // from mediaPlayer.
            reportPlayback(false)
            audioManager.abandonAudioFocus(audioFocusListener)
            playState = 0
            val progress = it.currentPosition
            try {
                it.stop()
                it.release()
            } catch (e: Exception) {
                // If stop throws, the player is still released.
                it.release()
            }
            mediaPlayer = null
            // timer is assigned only in startPlayer, so it is cancelled only when startPlayer has run.
            if (::timer.isInitialized) timer.cancel()
        }
    }

    fun setVolume(isMute: Boolean) {
        val sharedPreferences = AdSdk.instance.config.application.getSharedPreferences("adPref", Context.MODE_PRIVATE)
        // The next startPlayback and the next view's volume icon read this stored choice.
        sharedPreferences.edit().putBoolean("volumeMute", isMute).apply()
        mediaPlayer?.let {
            val volume = if (isMute) {
                0f
            } else {
                1f
            }
            it.setVolume(volume, volume)
        }
    }

    override fun onAdListChanged() {
        ad?.let {
            // Hashing reads the whole video file each time an ad is loaded; the hash keys the
            // stored play count.
            val hash = Md5Utils.md5Stream(FileInputStream(File(it.openUrl)))
            playedTimes = ResourceManager.getVideoPlayTimes(hash)
            md5 = hash
            val coverUrl = it.imageUrl
            videoCoverView.loadFrom(coverUrl) {
                centerCrop = true
            }
            // e.g. videoDuration 30 gives 31000 ms; without a duration the 15-second default gives
            // 16000 ms.
            remainingMillis = TimeUnit.SECONDS.toMillis((ad?.videoDuration?.toLong() ?: 15L) + 1)
            appNameView.text = it.name
            appDescView.text = it.text
            val iconUrl = it.iconUrl
            if (iconUrl.isNullOrBlank()) {
                appIconView.visibility = View.GONE
            } else {
                appIconView.loadFrom(iconUrl) {
                    centerCrop = true
                }
            }
        }
        // Runs even with no ad; playback begins here only if a player already exists.
        onShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The count is saved only when both hash and count were loaded.
        val md5 = md5 ?: return
        val playTimes = playedTimes ?: return
        ResourceManager.saveVideoPlayTimes(md5, playTimes)
    }

    override fun onPause() {
        // States 1 and 5 are treated as holding audio focus.
        if (playState == 1 || playState == 5) {
            audioManager.abandonAudioFocus(audioFocusListener)
        }
        onHidden()
    }

    override fun onShown() {
        super.onShown()
        mediaPlayer?.let {
            if (playState != 5) {
                startPlayer(it)
            }
        }
    }

    override fun onHidden() {
        pausePlayer()
    }

    override val currentAd: AdData?
        get() = ad

    override fun onResume() {
        // Focus is requested for paused states before super.onResume.
        if (playState == 2 || playState == 5) {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
        super.onResume()
    }

    fun releasePlayer() {
        // Unlike stopPlayback, this does not report, abandon audio focus or reset playState.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun pausePlayer() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                // State 2 stops startPlayback from starting at position zero, while onShown still
                // restarts the player.
                playState = 2
                val progress = it.currentPosition
                it.pause()
                // Cancelling leaves remainingMillis at the value reached, so the next startPlayer
                // continues the countdown from there.
                timer.cancel()
                reportPlayback(false)
                firstFrame = false
            }
        }
    }

    fun reportPlayback(isError: Boolean) {
        // An unknown duration (-1) becomes null; other durations are truncated to whole seconds.
        val duration = mediaPlayer?.duration?.let {
            if (it == -1) {
                null
            } else {
                it / 1000
            }
        }
        val playDuration = mediaPlayer?.currentPosition?.div(1000)
        // Every call counts as one more play, pauses and stops included.
        playedTimes = playedTimes?.plus(1)
        // "1" for the first counted play, "3" for later ones with no pause since startPlayback,
        // "2" otherwise; null when no count was loaded.
        val playType = playedTimes?.let { if (it == 1) "1" else if (it > 1 && firstFrame == true) "3" else "2" }
        // e.g. duration 15000 ms and position 15200 ms give 15 >= 15, so finished is true; with no
        // position, the -1 default makes it false.
        val finished = if (duration == null) {
            null
        } else {
            (playDuration ?: -1) >= duration
        }
        ad?.reportShow(duration, (beginTime?.div(1000)), playDuration, firstFrame, finished, playType, if (isError) "2" else "0")
    }

    fun startPlayer(mediaPlayer: MediaPlayer) {
        // Start position of this segment in milliseconds, reported later in seconds.
        beginTime = mediaPlayer.currentPosition
        playState = 1
        mediaPlayer.start()
        // e.g. 31000 ms gives a 30999 ms timer, whose tick with 30999 ms left shows "30秒" because
        // toSeconds truncates; each tick also deducts a second from remainingMillis.
        timer = object : CountDownTimer(remainingMillis - 1, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remainingMillis -= 1000
                countDownView.text = "${TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)}秒"
            }

            override fun onFinish() {
                hideCountDown()
            }
        }.apply {
            start()
        }
        // Exposure is reported on every start, restarts after a pause included.
        ad?.reportExposure(this)
    }
}
