package app.core.base.utils.dfm

import com.google.android.gms.tasks.OnFailureListener
import com.tortario.baseapp.utils.dfm.DfmManager
import timber.log.Timber

/**
 * DfmManager's install request failed (written from DfmManager): the window goes idle, where a tap retries, and
 * DfmNetworkCallback retries once a network comes back.
 */
class InstallFailureListener(private val manager: DfmManager) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.e(e, "DfmManager install of ${manager.moduleName} failed")
        manager.downloadProgress = -1
        manager.getDownloadWindow().progress.tryEmit(DfmManager.DfmState.Idle)
    }
}
