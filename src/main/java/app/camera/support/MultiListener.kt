/*
 * Image availability either completes a future with one acquired image or hands the source to an
 * ImageCollector under its lock. invoke forwards audio attributes, a media update or a playback
 * status to a listener. b updates the player's time bar, duration label and sneak-peek flag, and
 * menu clicks are passed to ConceptWebViewFragment.
 */
package app.camera.support

import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.l1_2
import androidx.camera.core.l_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.applovin.sdk.R
import com.tortario.premium.content.player.PremiumContentPlayerActivity
import com.tortario.premium.content.player.PremiumContentPlayerActivityViewModel
import com.tortario.qanda.baseapp.ui.player.QandaPlayerTimeBar
import com.tortario.qanda.baseapp.util.player.formatDuration
import com.tortario.qanda.domain.membership.model.MembershipContent
import com.tortario.qanda.domain.membership.model.MembershipSneakPeek
import com.tortario.qanda.domain.membership.model.MembershipVideo
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment
import imaging.ImageSource
import math.Rounding
import media.MediaUpdate
import playback.PlaybackState
import playerutil.PlayerListeners
import teadsutil.MelsadexListeners

// One listener object serving several callback interfaces; kind selects the behaviour.
class MultiListener(@JvmField val target: Any?, @JvmField val kind: Int) :
    ImageSource.OnImageAvailableListener, PlayerListeners.Event, com.google.android.exoplayer2.ui.f_2.e_2,
    l1_2.a_2, com.naver.gfpsdk.o_2.a_2, MelsadexListeners.Event {

    override fun onImageAvailable(imageSource: ImageSource) {
        when (kind) {
            0 -> {
                val completer = target as CallbackToFutureAdapter.Completer<l_2>
                try {
                    val image: l_2? = imageSource.acquireImage()
                    if (image != null) {
                        // If the completer is already done, set returns false and the image is
                        // closed here, since nothing else will receive it.
                        if (!completer.set(image)) {
                            image.close()
                        }
                    } else {
                        completer.setException(IllegalStateException("Unable to acquire image"))
                    }
                } catch (e: IllegalStateException) {
                    // An IllegalStateException from acquireImage fails the future instead of
                    // escaping the callback.
                    completer.setException(e)
                }
            }
            else -> {
                val owner: ImageCollector = target as ImageCollector
                // handleImage runs under the collector's lock, so it never overlaps other code
                // that holds owner.lock.
                synchronized(owner.lock) { owner.handleImage(imageSource) }
            }
        }
    }

    /**
     * The expected listener type depends on kind, and a listener of another type fails with a
     * ClassCastException.
     */
    override operator fun invoke(listener: Any?) {
        when (kind) {
            0 -> {
                val attributes = target as com.google.android.exoplayer2.audio.a_2
                (listener as com.google.android.exoplayer2.x_2.c_2).q0(attributes)
            }
            1 -> {
                val update = target as MediaUpdate
                (listener as com.google.android.exoplayer2.x_2.c_2).m0(update)
            }
            else -> {
                val state = target as PlaybackState
                (listener as tv.melsadex.android.exoplayer2.w_2.b_2).S(state.status)
            }
        }
    }

    /**
     * The position is in milliseconds, since the sneak-peek limit it is compared with is seconds
     * times 1000.
     */
    override fun b(position: Long) {
        val mActivity: PremiumContentPlayerActivity = target as PremiumContentPlayerActivity
        val timeBar: QandaPlayerTimeBar = mActivity.getBinding().playerView.findViewById<QandaPlayerTimeBar>(R.id.exo_progress)
        val voContent = mActivity.getViewModel().playerContent.value as PremiumContentPlayerActivityViewModel.PlayerContentVO?
        timeBar.setDuration(if (voContent != null) voContent.duration else 0L)
        val durationText: TextView = mActivity.getBinding().playerView.findViewById<TextView>(R.id.exo_duration)
        val voContent2 = mActivity.getViewModel().playerContent.value as PremiumContentPlayerActivityViewModel.PlayerContentVO?
        var peek: MembershipSneakPeek? = null
        // The duration is divided by 1000 for the label, so 125000 becomes 125 before formatting.
        durationText.setText(formatDuration(if (voContent2 != null) voContent2.duration / 1000 else null))
        // maxPosition only grows, so it keeps the furthest position reached even after a seek
        // backwards.
        if (mActivity.maxPosition < position) {
            mActivity.maxPosition = position
        }
        val premiumContentPlayerActivityViewModel: PremiumContentPlayerActivityViewModel = mActivity.getViewModel()
        val content: MembershipContent? = premiumContentPlayerActivityViewModel.getMembershipContent()
        if (content != null) {
            val video: MembershipVideo? = content.video
            if (video != null) {
                peek = video.sneakPeek
            }
        }
        // Marks the sneak peek as reached once playback passes its limit.
        if (peek != null && position >= Rounding.roundToLong(peek.seconds * 1000) &&
            !(premiumContentPlayerActivityViewModel.sneakPeekReached.value as Boolean)
        ) {
            // Example: a 30.5-second sneak peek gives a limit of 30500, so any position from 30500
            // on sets the flag; checking the current value first avoids repeated setValue calls.
            premiumContentPlayerActivityViewModel.sneakPeekReached.setValue(true)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment: ConceptWebViewFragment = target as ConceptWebViewFragment
        ConceptWebViewFragment.onToolbarMenuItemClick(fragment, item)
        // Returning false leaves the click unconsumed, so other handling of the item can still
        // run.
        return false
    }
}
