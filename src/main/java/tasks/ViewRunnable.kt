/*
 * Runs one of several view, window, media and listener operations chosen by an integer action
 * code, casting target to the type that code expects. A target that does not match its code makes
 * run throw ClassCastException. Codes 0 to 8 each have their own branch, and any other code starts
 * a MediaCodec.
 */
package tasks

import android.graphics.Rect
import android.media.MediaCodec
import android.os.HandlerThread
import com.airbnb.lottie.LottieAnimationView
import com.appsflyer.internal.AFh1gSDK
import com.tortario.camera.ui.activity.camera.CameraFragment
import com.tortario.qanda.academy.nfc.ui.DebugNfcWriteActivity
import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectDialogTabletFragment
import com.tortario.qanda.baseapp.util.getDialogWindow
import com.tortario.qanda.baseapp.util.isFragmentInactive
import notifier.ListenerNotifier
import java.util.Collections

class ViewRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> DecorHelper.update(target as DecorHelper)
            1 -> {
                target as androidx.room.c_2
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            2 -> AFh1gSDK.a(target as AFh1gSDK)
            3 -> (target as HandlerThread).quit()
            4 -> {
                val fragment = target as CameraFragment
                // The overlay fades to fully transparent over 150 ms, but only while the fragment
                // is still active.
                if (!fragment.isFragmentInactive()) {
                    fragment.binding.overlay.animate().setDuration(150L).alpha(0.0f).start()
                }
            }
            5 -> {
                val activity = target as DebugNfcWriteActivity
                activity.binding.resultText.setText(activity.viewModel.message)
            }
            6 -> {
                // Shifts the dialog up by half of the visible frame's top offset.
                val fragment = target as DateSelectDialogTabletFragment
                val rect = Rect()
                // If the dialog window is null, rect keeps its default top of 0 and attributes
                // stays null, so nothing changes. A visible-frame top of 80 lowers attributes.y by
                // 40.
                fragment.getDialogWindow()?.decorView?.getWindowVisibleDisplayFrame(rect)
                val top = rect.top
                val attributes = fragment.getDialogWindow()?.attributes
                attributes?.copyFrom(fragment.getDialogWindow()?.attributes)
                if (attributes != null) {
                    attributes.y -= top / 2
                }
                // The changed attributes must be written back to the window for the new position
                // to apply.
                fragment.getDialogWindow()?.attributes = attributes
            }
            7 -> (target as LottieAnimationView).f()
            8 -> {
                val notifier = target as ListenerNotifier
                val iterator = notifier.source.listeners.iterator()
                // Every listener gets the source's current instance through onInstanceChanged.
                while (iterator.hasNext()) {
                    iterator.next().onInstanceChanged(notifier.source.instance)
                }
            }
            else -> (target as MediaCodec).start()
        }
    }
}
