/*
 * Runs one of several small deferred actions, chosen by kind, on whichever executor the task is
 * posted to. Each branch casts target and value to the types that branch needs, so a pair that
 * does not match the kind fails with a ClassCastException only when the task runs. The
 * image-processing branch does its work on the calling thread and hands success or failure back
 * through the callback executor.
 */
package app.camera.support

import android.view.View
import androidx.camera.core.ImageCaptureException
import com.tortario.camera.ui.activity.camera.CameraFragment
import com.tortario.premium.web.PairingBaseWebInterface
import com.tortario.qanda.domain.camera.model.Banner
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.search.presentation.view.feedback.ReasonEditItemViewHolder
import decoder.DecoderStats
import executors.CameraExecutors
import processing.ImageProcessor
import processing.ProcessingCallback
import tasks.FailureTask

/**
 * Kinds 0 to 4 select fixed branches; any other kind falls to the final branch.
 */
class ActionTask(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as androidx.camera.core.j.i_2).e.a(value as androidx.camera.core.l_2)
            1 -> {
                val processor = target as ImageProcessor
                val request = value as ImageProcessor.Request
                // The callback is read before the try block so the failure paths below can still
                // pass it to FailureTask.
                val listener: ProcessingCallback = request.getCallback()
                try {
                    // A request without a callback fails as a processing error.
                    request.getCallback()!!
                    val result = processor.process(request)
                    CameraExecutors.callbackExecutor().execute(ResultTask(1, listener, result))
                } catch (e: ImageCaptureException) {
                    CameraExecutors.callbackExecutor().execute(FailureTask(3, listener, e))
                } catch (e2: RuntimeException) {
                    // Any other runtime error is wrapped as an ImageCaptureException with error
                    // code 0, so the callback receives a single failure type.
                    CameraExecutors.callbackExecutor().execute(FailureTask(3, listener, ImageCaptureException(0, "Processing failed.", e2)))
                }
            }
            2 -> CameraFragment.logBannerImpression(target as CameraFragment, value as Banner)
            3 -> PairingBaseWebInterface.dispatchWebViewData(target as WebViewData, value as PairingBaseWebInterface)
            4 -> {
                val holder: ReasonEditItemViewHolder = target as ReasonEditItemViewHolder
                val editText: View = value as View
                holder.positionListener.invoke((holder.getBindingAdapterPosition() as Int).toInt())
                // Removing the focus listener stops later focus changes on this view from reaching
                // any listener set on it earlier.
                editText.setOnFocusChangeListener(null)
            }
            else -> {
                val dispatcher = target as tv.melsadex.android.exoplayer2.audio.a_2.a_3
                val contextSession: DecoderStats = value as DecoderStats
                // Makes the latest counter values visible to this thread.
                synchronized(contextSession) {}
                dispatcher.b.I(contextSession)
            }
        }
    }
}
