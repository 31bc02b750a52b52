/*
 * Runs one of six deferred actions picked by kind, casting target and argument to the types each
 * branch needs. Any kind outside 0 to 4 uses the last branch, which moves a pager to a dialog's
 * position.
 */
package app.dispatch

import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureFailure
import androidx.viewpager2.widget.ViewPager2
import capture.CaptureCallback
import capture.ImageSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.tortario.qalculator.editor.QalculatorEditorView
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.community.ui.dialog.DetailImageDialog
import org.json.JSONObject
import preview.TransformationInfoHandler

class SwitchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val eventParams = target as CaptureCallback
                eventParams.onCaptureFailed(argument as CameraCaptureFailure)
            }

            1 -> {
                val onImageProxyCallback = target as androidx.camera.core.m_2
                val carrier = argument as ImageSource.Listener
                carrier.onImageAvailable(onImageProxyCallback)
            }
            2 -> {
                val singleThreadExecutorCallback = target as SurfaceRequest.d_2
                val imageFormat = argument as SurfaceRequest.c_2
                (singleThreadExecutorCallback as TransformationInfoHandler).a(imageFormat)
            }
            3 -> {
                val eventParams = target as FirebaseMessaging
                val carrier = argument as TaskCompletionSource<Any?>
                // The returned value completes the source, and any Exception thrown instead
                // completes it with that exception, so the source is settled either way.
                try {
                    carrier.setResult(eventParams.a())
                } catch (e: Exception) {
                    carrier.setException(e)
                }
            }
            4 -> {
                val editorView = target as QalculatorEditorView
                val shares = argument as String
                // JSONObject.quote escapes the text and wraps it in double quotes so that it forms
                // a valid JavaScript string literal; for example, a"b becomes "a\"b".
                QandaWebView.evaluateJs(editorView.editorWebView, "insertLatexTexts(${JSONObject.quote(shares)})")
            }
            else -> {
                val viewPagerWrapper = target as ViewPager2
                val dialogCallback = argument as DetailImageDialog

                // The page index comes from the dialog's position field.
                viewPagerWrapper.f(dialogCallback.position, false)
            }
        }
    }
}
