/*
 * Plays a VAST video through a MediaPlayer drawn on a Surface and reports playback events to
 * registered lifecycle listeners. A player is built only once both a surface and a uri are known,
 * whichever of attachSurface or prepare supplies the second one calls createPlayer, and
 * preparation finishes asynchronously in onPrepared. The state field records what the player is
 * doing, while targetState remembers whether callers asked to play or pause, so a play issued
 * before preparation is carried out in onPrepared. Releasing the player keeps its position in
 * seekPosition for the next player, and caught IllegalStateExceptions and player errors all end in
 * notifyError.
 */
package video

import android.animation.Animator
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface

import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.video.internal.player.VideoRendererApi
import com.naver.gfpsdk.video.internal.player.c_2
import com.naver.gfpsdk.video.internal.vast.VastRequest

import java.util.Locale

class MediaPlayerRenderer(
    @JvmField val context: Context,
    @JvmField val request: VastRequest
) : VideoRendererApi, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * Set by createPlayer and cleared by releasePlayer or a uri change in prepare; it can be
     * non-null while still preparing, so queries go through getActivePlayer.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmField
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    @JvmField
    var listeners: ArrayList<VideoRendererApi.LifecycleListener> = ArrayList()
    /**
     * One of the STATE_ constants, describing what the player is actually doing.
     */
    @JvmField
    var state = 0
    /**
     * What callers last requested; onPrepared starts playback only when this is STATE_PLAYING.
     */
    @JvmField
    var targetState = 0
    /**
     * createPlayer does nothing while this is null.
     */
    @JvmField
    var surface: Surface? = null
    @JvmField
    var uri: Uri? = null
    /**
     * Last percentage from onBufferingUpdate, turned into milliseconds by getBufferedPosition.
     */
    @JvmField
    var bufferedPercent = 0
    /**
     * Pending position in milliseconds, 0 meaning none; applied in onPrepared and cleared once an
     * active player seeks.
     */
    @JvmField
    var seekPosition = 0L
    /**
     * When set, release runs this animator and tears down only when it ends.
     */
    @JvmField
    var closeAnimation: Animator? = null

    /**
     * Setting state to error makes getActivePlayer return null from now on, so later controls and
     * queries become no-ops.
     */
    fun notifyError(e: Exception) {
        state = STATE_ERROR
        targetState = STATE_ERROR
        listeners.forEach { listener -> listener.onError(e) }
    }

    /**
     * Returns active [MediaPlayer] (not in error, none or preparing state)
     *
     * @return prepared or null MediaPlayer instance
     */
    fun getActivePlayer(): MediaPlayer? {
        val mp = mediaPlayer ?: return null
        // Error, none and preparing all count as inactive.
        return when (state) {
            STATE_ERROR,
            STATE_NONE,
            STATE_PREPARING -> null
            else -> mp
        }
    }

    /**
     * Creates a new MediaPlayer instance and sets it up to be associated with its UI component.
     */
    fun createPlayer() {
        // Only one player at a time; prepare and releasePlayer clear the field when a new one is
        // needed.
        if (mediaPlayer != null) {
            return
        }

        if (surface != null) {
            val mp = MediaPlayer()
            try {
                mp.setOnPreparedListener(this)
                mp.setOnCompletionListener(this )
                mp.setOnBufferingUpdateListener(this)
                mp.setOnErrorListener(this)
                mp.setSurface(surface)
                uri?.let { u ->
                    mp.setDataSource(context, u, null as Map<String, String>?)
                }
                // Preparing is set before prepareAsync so getActivePlayer hides the player until
                // onPrepared marks it prepared.
                state = STATE_PREPARING
                mp.prepareAsync()
                // Assigned only after prepareAsync returns; setMuted acts on this field, so it
                // must come after.
                mediaPlayer = mp

                setMuted(request.isMuted)
            } catch (e: Exception) {
                // A failure before assignment leaves the local instance owned by nothing, so it is
                // released here; a failure in setMuted leaves the assigned player in place.
                if (mediaPlayer == null) {
                    mp.release()
                }
                notifyError(e)
            }
        }
    }

    /**
     * Releases [mediaPlayer] and its surface, keeping the current position.
     */
    fun releasePlayer() {
        // Read while the player is still active; a 0 from an inactive player must not overwrite a
        // saved seek. Example: at 12000 ms this saves 12000, and a second call after release reads
        // 0 and keeps 12000.
        val currentPosition = getCurrentPosition()
        if (currentPosition > 0) {
            seekPosition = currentPosition
        }

        surface?.let { s -> s.release() }
        // Cleared so a later attachSurface takes its first branch.
        surface = null

        mediaPlayer?.let { mp ->
            try {
                mp.setSurface(null)
                mp.release()
                mediaPlayer = null
            } catch (e: IllegalStateException) {
                // On failure mediaPlayer stays set, so createPlayer will not build a replacement.
                notifyError(e)
            }
        }
    }

    /**
     * Attaches a Surface object, creating the player if a uri is set.
     *
     * @param surface the surface will be associated with the UI component.
     */
    fun attachSurface(surface: Surface) {
        // A second attach tears down the player and old surface first; releasePlayer clears
        // surface, so the recursive call takes this branch once.
        if (this.surface == null) {
            this.surface = surface
            // An existing player just switches surfaces; otherwise a known uri builds a player,
            // else only a debug line is logged.
            mediaPlayer?.let { mp ->
                mp.setSurface(surface)
            } ?: uri?.let {
                createPlayer()
            } ?: GfpLogger.d(TAG, "Can't play or prepare")
        } else {
            releasePlayer()
            attachSurface(surface)
        }
    }

    /**
     * Binds Surface holder.
     *
     * @param surfaceHolder holder for the texture view on which media is presented.
     */
    fun bindSurfaceHolder(surfaceHolder: c_2) {
        // Adopts the holder's c as the surface and stores in b a callback wrapping this renderer,
        // which SurfaceTextureHandler casts back to reach attachSurface and releasePlayer.
        surface = surfaceHolder.c;
        val callback = SurfaceHolderCallback(this)
        surfaceHolder.b = callback
        surfaceHolder.a.surfaceTextureListener = null
        surfaceHolder.a.surfaceTextureListener = SurfaceTextureHandler(surfaceHolder)
    }

    /**
     * Adds a [VideoRendererApi.LifecycleListener]
     * to receive callbacks about playback state changing.
     *
     * @param lifecycleListener the listener to add
     */
    override fun addLifecycleListener(lifecycleListener: VideoRendererApi.LifecycleListener) {
        listeners.add(lifecycleListener)
    }

    override fun getBufferedPosition(): Long {
        // Example: a 60000 ms duration at 25 percent gives 60000 * 25 / 100 = 15000 ms; no active
        // player gives 0.
        return getDuration() * bufferedPercent / 100
    }

    /**
     * Returns 0 both when no player is active and when the query throws, which also reports the
     * error.
     */
    override fun getCurrentPosition(): Long {
        return getActivePlayer()?.let { mp ->
            try {
                mp.currentPosition.toLong()
            } catch (e: IllegalStateException) {
                notifyError(e)
                return 0
            }
        } ?: 0
    }

    override fun getDuration(): Long {
        return getActivePlayer()?.let { mp ->
            try {
                mp.duration.toLong()
            } catch (e: IllegalStateException) {
                notifyError(e)
                return 0
            }
        } ?: 0
    }

    override fun getVolume(): Float {
        // Muted, or a maximum of 0, gives 0. Example: stream volume 5 of 15 gives 5 / 15 * 100,
        // about 33.3.
        if (!request.isMuted) {
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (maxVolume > 0) {
                return (currentVolume.toFloat() / maxVolume.toFloat()) * 100
            }
        }
        return 0F
    }


    override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, percent: Int) {
        bufferedPercent = percent
    }

    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        state = STATE_COMPLETED
        targetState = STATE_COMPLETED
        listeners.forEach { listener ->
            listener.onCompleted()
        }
    }

    override fun onError(mediaPlayer: MediaPlayer?, frameworkError: Int, implError: Int): Boolean {
        val msg = String.format(Locale.US, "framework error[%d], impl error[%d]", frameworkError, implError)
        notifyError(IllegalStateException(msg))
        // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
        // called afterwards.
        return true
    }

    override fun onPrepared(player: MediaPlayer?) {
        // Prepared is set before listeners run, so their calls through getActivePlayer already see
        // the player.
        state = STATE_PREPARED
        listeners.forEach { listener ->
            listener.onPrepared()
        }

        // A position saved by seekTo or releasePlayer is applied now; seekTo then clears it.
        if (seekPosition != 0L) {
            seekTo(seekPosition)
        }

        if (targetState == STATE_PLAYING) {
            play()
        }
    }

    override fun pause() {
        try {
            // Only a playing player is paused and reported; otherwise just the request is
            // recorded, so a pause before preparation keeps onPrepared from starting playback.
            getActivePlayer()?.let { mp ->
                if (mp.isPlaying) mp
                else null
            }?.let { mp ->
                mp.pause()
                state = STATE_PAUSED
                listeners.forEach { listener ->
                    listener.onPause()
                }
            }
            targetState = STATE_PAUSED
        } catch (e: IllegalStateException) {
            notifyError(e)
        }
    }

    override fun play() {
        try {
            // Before preparation this only records the request, and onPrepared calls play again.
            getActivePlayer()?.let { mp ->
                mp.start()
                state = STATE_PLAYING
                listeners.forEach { listener ->
                    listener.onPlay()
                }
            }
            targetState = STATE_PLAYING
        } catch (e: IllegalStateException) {
            notifyError(e)
        }
    }

    override fun prepare(uri: Uri) {
        // A different uri drops the old player because createPlayer returns early while one
        // exists; the same uri keeps it.
        if (this.uri != null && this.uri != uri) {
            mediaPlayer?.release()
            mediaPlayer = null
        }
        this.uri = uri
        createPlayer()
    }

    override fun release() {
        // Ignores repeat calls while the close animation runs; after teardown state is none again.
        if (state == STATE_RELEASED) {
            return
        }
        state = STATE_RELEASED

        if (closeAnimation != null) {
            // Earlier listeners on the animator are dropped so only this teardown runs when it
            // ends.
            closeAnimation?.removeAllListeners()
            closeAnimation?.addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animation: Animator) {
                    closeAnimation = null
                    uri = null
                    bufferedPercent = 0
                    seekPosition = 0L
                    state = STATE_NONE
                    targetState = STATE_NONE
                    releasePlayer()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            closeAnimation?.start()
        } else {
            closeAnimation = null
            // Clearing uri keeps a later attachSurface from rebuilding a player until prepare is
            // called again.
            uri = null
            bufferedPercent = 0
            seekPosition = 0L
            state = STATE_NONE
            targetState = STATE_NONE
            releasePlayer()
        }
    }

    /**
     * Removes a [VideoRendererApi.LifecycleListener] to receive callbacks about playback state changing.
     *
     * @param lifecycleListener the listener to remove
     */
    override fun removeLifecycleListener(lifecycleListener: VideoRendererApi.LifecycleListener) {
        listeners.remove(lifecycleListener)
    }

    override fun resume() {
        try {
            getActivePlayer()?.let { mp ->
                mp.start()
                state = STATE_PLAYING
                listeners.forEach { listener ->
                    listener.onResume()
                }
            }
            targetState = STATE_PLAYING
        } catch (e: IllegalStateException) {
            notifyError(e)
        }
    }

    override fun seekTo(position: Long) {
        try {
            getActivePlayer()?.let { mp ->
                mp.seekTo(position.toInt())
                seekPosition = 0L
            } ?: run {
                seekPosition = position
            }
        } catch (e: IllegalStateException) {
            notifyError(e)
        }
    }

    override fun setCloseAnimation(animator: Animator?) {
        closeAnimation = animator
    }

    override fun setMuted(muted: Boolean) {
        // Needs a player: before one exists the request's muted flag is left as it was, and
        // createPlayer applies it after building one.
        mediaPlayer?.let { mp ->
            request.isMuted = muted
            val volume = if (muted) 0F else 1F
            mp.setVolume(volume, volume)
        } ?: GfpLogger.w(TAG, "Can't set muted state.")
    }

    override fun stop() {
        // State and uri stay, so a new surface rebuilds the player and resumes at the saved
        // position.
        releasePlayer()
    }

    companion object {
        @JvmField
        val TAG: String = MediaPlayerRenderer::class.java.simpleName

        internal const val STATE_ERROR = -1
        internal const val STATE_NONE = 0
        internal const val STATE_PREPARING = 1
        internal const val STATE_PREPARED = 2
        internal const val STATE_PLAYING = 3
        internal const val STATE_PAUSED = 4
        internal const val STATE_COMPLETED = 5
        internal const val STATE_RELEASED = 6
    }
}
