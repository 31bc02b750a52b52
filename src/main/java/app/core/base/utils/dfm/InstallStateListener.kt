/*
 * Listens to split install session updates and keeps only those for DfmManager's current module.
 * Each status becomes a DfmState on the download window's flow, while manager.downloadProgress is
 * updated alongside it. A value of -1 there marks a failed download for the retry paths.
 */
package app.core.base.utils.dfm

import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.tortario.baseapp.utils.dfm.DfmManager
import kotlinx.coroutines.launch

/** Posts the install session's states of DfmManager's module to its download window (written from DfmManager). */
class InstallStateListener(private val manager: DfmManager) : SplitInstallStateUpdatedListener {
    override fun onStateUpdate(state: SplitInstallSessionState) {
        // Updates for other modules are ignored.
        if (manager.moduleName !in state.moduleNames()) return
        val window = manager.getDownloadWindow()
        // Statuses not listed here, such as pending, emit nothing.
        when (state.status()) {
            SplitInstallSessionStatus.DOWNLOADING -> {
                val total = state.totalBytesToDownload()
                // The percent uses integer division; for example, 3,500,000 of 7,000,000 bytes
                // gives 50. A total of 0, when the size is not yet known, reports 0 instead of
                // dividing by zero.
                manager.downloadProgress = if (total > 0) (state.bytesDownloaded() * 100 / total).toInt() else 0
                window.progress.tryEmit(
                    DfmManager.DfmState.Downloading(DfmManager.FileProgress(manager.downloadProgress, manager.moduleName))
                )
            }
            SplitInstallSessionStatus.INSTALLING -> window.progress.tryEmit(
                DfmManager.DfmState.Installing(DfmManager.FileProgress(100, manager.moduleName))
            )
            SplitInstallSessionStatus.INSTALLED -> {
                manager.downloadProgress = 100
                window.progress.tryEmit(DfmManager.DfmState.Finished)
                // Dismissal runs in the activity's lifecycle scope, so it is cancelled if the
                // activity is destroyed first.
                manager.getActivity().lifecycleScope.launch { manager.awaitAndDismiss() }
            }
            SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED -> {
                // The value -1 lets DfmNetworkCallback, or a tap on the idle window, start the
                // download again.
                manager.downloadProgress = -1
                window.progress.tryEmit(DfmManager.DfmState.Idle)
            }
        }
    }
}
