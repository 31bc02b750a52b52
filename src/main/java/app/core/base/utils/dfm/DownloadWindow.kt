package app.core.base.utils.dfm

import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.tortario.baseapp.utils.dfm.DfmManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The live class module download's progress popup (written from DfmManager's and the older feed's calls): it shows
 * the states DfmManager's listeners post, and a tap while idle (the download failed) starts the download again.
 */
class DownloadWindow(
    val activity: ComponentActivity,
    val progress: MutableSharedFlow<DfmManager.DfmState>,
    private val onRetry: () -> Unit
) {
    private val text = TextView(activity).apply { gravity = Gravity.CENTER }

    var state: DfmManager.DfmState = DfmManager.DfmState.Idle
        private set

    var popupWindow: PopupWindow? =
        PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        text.setOnClickListener { if (state == DfmManager.DfmState.Idle) onRetry() }
        activity.lifecycleScope.launch {
            progress.collect { show(it) }
        }
    }

    private fun show(newState: DfmManager.DfmState) {
        state = newState
        text.text = when (newState) {
            is DfmManager.DfmState.Downloading -> "${newState.fileProgress.title} ${newState.fileProgress.percent}%"
            is DfmManager.DfmState.Installing -> newState.fileProgress.title
            else -> ""
        }
    }
}
