package com.tortario.qanda.baseapp.ui.player.doubleTap

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player

/**
 * Layer over a [DoubleTapPlayerView] that turns its taps into seeks: a double tap on the right
 * half skips [seekMillis] ahead, on the left half back, and a single tap goes to the listener.
 * It drives [actPlayer] when set, else the player of [playerView].
 */
class PlayerDoubleTapOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var actPlayer: Player? = null

    var playerView: DoubleTapPlayerView? = null

    var seekMillis: Long = DEFAULT_SEEK_MILLIS

    private var listener: PlayerDoubleTabListener? = null

    fun setPlayerDoubleTabListener(listener: PlayerDoubleTabListener?) {
        this.listener = listener
    }

    fun onTap() {
        listener?.onTab()
    }

    /**
     * [x] is where the tap landed within a view [width] pixels wide.
     */
    fun onDoubleTap(x: Float, width: Int) {
        val player = actPlayer ?: playerView?.player ?: return
        val position = player.currentPosition
        if (x < width / 2f) {
            player.seekTo((position - seekMillis).coerceAtLeast(0L))
            listener?.onDoubleTabBack(position <= 0L)
        } else {
            val duration = player.duration
            if (duration == C.TIME_UNSET) {
                player.seekTo(position + seekMillis)
                listener?.onDoubleTabFront(false)
            } else {
                player.seekTo((position + seekMillis).coerceAtMost(duration))
                listener?.onDoubleTabFront(position >= duration)
            }
        }
    }

    /**
     * A seek asked by the controller's forward ([forward]) or back button: the same step as a
     * double tap, without telling the listener.
     */
    fun onSeek(forward: Boolean) {
        val player = actPlayer ?: playerView?.player ?: return
        val position = player.currentPosition
        if (!forward) {
            player.seekTo((position - seekMillis).coerceAtLeast(0L))
        } else if (player.duration == C.TIME_UNSET) {
            player.seekTo(position + seekMillis)
        } else {
            player.seekTo((position + seekMillis).coerceAtMost(player.duration))
        }
    }

    companion object {
        const val DEFAULT_SEEK_MILLIS = 10_000L
    }
}
