/*
 * Runs one of eight two-argument actions chosen by actionType, casting first and second to the
 * types each branch expects. Selector values of 7 or more reach the last branch, which reports a
 * decoder release to a video listener. The constructor checks nothing, so the argument types are
 * only tested when run() executes.
 */
package app.dispatch

import android.widget.TextView
import callbacks.RemovedCallback
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.a_2
import com.tortario.premium.content.web.PremiumContentWebViewInterface
import com.tortario.qanda.advertisement.search.ui.SearchLoadingAdsDialogFragment
import com.tortario.qanda.domain.common.model.webview.WebViewData
import imagesource.ImageSource2
import serial.SerialExecutor
import video.VideoEventListener
import java.util.Objects

class MultiActionPairRunnable(
    val actionType: Int,
    val first: Any,
    val second: Any,
): Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                first as androidx.camera.camera2.internal.n_2
                second as androidx.camera.camera2.internal.m_2

                val tracker = first.b
                // Both removals happen under the tracker's shared lock, so other holders of that
                // lock never see first present in one collection but absent from the other.
                synchronized(tracker.b) {
                    tracker.c.remove(first)
                    tracker.d.remove(first)
                }
                first.q(second)

                // requireNonNull throws NullPointerException if that field is null at this point,
                // after the removal and the earlier call have already happened.
                Objects.requireNonNull(first.f).m(second)
            }
            1 -> {
                first as androidx.camera.core.o_2.b
                second as ImageSource2.ImageSourceListener

                second.onAvailable(first.`this$0`)
            }
            2 -> {
                first as SerialExecutor
                second as Runnable

                // offer returns false instead of throwing when the queue refuses the task; check
                // turns that into an IllegalStateException with this message, so scheduleNext is
                // reached only after a successful enqueue.
                val offerSuccess = first.tasks.offer(second)
                check(offerSuccess) { "cannot enqueue any more runnables" }

                first.scheduleNext()
            }
            3 -> {
                // The call made here was stripped from the build; only the null failure is left.
                first as RemovedCallback
                throw NullPointerException()
            }
            4 -> {
                first as AdFitNativeAdLoader.AdLoadListener
                second as com.kakao.adfit.d.a_2

                a_2.b.b(first, second)
            }
            5 -> {
                first as PremiumContentWebViewInterface
                second as WebViewData

                PremiumContentWebViewInterface.handleWebViewData(first, second)
            }
            6 -> {
                first as TextView
                second as SearchLoadingAdsDialogFragment

                first.text = second.getString(2132018052)
            }
            else -> {
                first as VideoEventListener.EventDispatcher
                second as String
                first.listener.onDecoderReleased(second)
            }
        }
    }
}
