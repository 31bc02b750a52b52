/*
 * Runs one of three actions chosen by kind. Kind 1 sets a text view's text from a string resource
 * of the fragment, and any kind above 1 passes second to a function that expects an Exception.
 */
package task.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.widget.TextView
import com.tortario.qanda.advertisement.search.ui.SearchLoadingVideoFragment
import kotlin.jvm.functions.Function1

/**
 * Runs one of several small actions on [first] and [second], selected by [kind].
 */
class SwitchViewTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (first as SessionStateCallbacks.Wrapper).callback.onConfigureFailed(second as CameraCaptureSession)
            1 -> {
                val textView = first as TextView
                val fragment = second as SearchLoadingVideoFragment
                val companion = SearchLoadingVideoFragment.Companion
                // getString throws if the fragment is not attached to a context when this runs.
                textView.setText(fragment.getString(2132018052))
            }
            else -> (first as Function1<Exception, Unit>).invoke(second as Exception)
        }
    }
}
