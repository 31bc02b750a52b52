/*
 * Runs one of eleven actions on target chosen by kind; any kind above 9 reaches the last branch.
 * Each branch casts target to the type it needs, so a mismatched kind fails with
 * ClassCastException when run() executes. Kind 3 is the only branch with logic of its own: it
 * emits ON_PAUSE and ON_STOP depending on two counters.
 */
package task.dispatch

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.lifecycle.Lifecycle
import com.tortario.qanda.baseapp.ui.player.QandaPlayerTimeBar
import com.tortario.qanda.textsearch.channel.ui.ChannelInfoActivity
import com.naver.gfpsdk.provider.NdaBannerAdapter
import controller.PlaybackController
import flags.BooleanFlag
import kotlin.Unit

/**
 * Runs one of several small actions on [target], selected by [kind].
 */
class SwitchTask(
    val target: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> AvailabilityCallbacks.dispatch((target as CameraManagerCompat.AvailabilityCallbackWrapper).callback)
            1 -> (target as androidx.camera.core.j.j_2).c()
            2 -> ((target as androidx.camera.core.impl.e_2.b_2) as Camera2CameraImpl.c_2).a()
            3 -> {
                val lifecycleTracker = target as androidx.lifecycle.t_2
                val sharedInstance = androidx.lifecycle.t_2.i
                // ON_PAUSE is sent only when b is 0, and it sets c. ON_STOP then needs a to be 0
                // and c set, so a stop is sent only after a pause has been recorded, either in
                // this run or an earlier one.
                if (lifecycleTracker.b == 0) {
                    lifecycleTracker.c = true
                    lifecycleTracker.f.f(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycleTracker.a == 0 && lifecycleTracker.c) {
                    lifecycleTracker.f.f(Lifecycle.Event.ON_STOP)
                    lifecycleTracker.d = true
                }
            }
            4 -> (target as BooleanFlag).value = true
            5 -> (target as PlaybackController).update(2)
            6 -> {
                val dropdownHelper = target as com.google.android.material.textfield.o_2
                // The popup state is read once and used for both t and j, so the two always see
                // the same value.
                val popupShowing = dropdownHelper.e.isPopupShowing
                dropdownHelper.t(popupShowing)
                dropdownHelper.j = popupShowing
            }
            7 -> com.kakao.adfit.k.h0_2.d(target as com.kakao.adfit.k.h0_2)
            8 -> {
                val timeBar = target as QandaPlayerTimeBar
                val companion = QandaPlayerTimeBar.Companion
                timeBar.setActive(false)
            }
            9 -> {
                val activity = target as ChannelInfoActivity
                val companion = ChannelInfoActivity.Companion
                activity.events.k(Unit)
            }
            else -> (target as NdaBannerAdapter).onAdMuted()
        }
    }
}
