package app.core.base.utils.dfm

import com.google.android.gms.tasks.OnSuccessListener
import com.tortario.baseapp.utils.dfm.DfmManager
import timber.log.Timber

/** DfmManager's install request was accepted (written from DfmManager): the download starts at 0%. */
class InstallSuccessListener(private val manager: DfmManager) : OnSuccessListener<Int> {
    override fun onSuccess(sessionId: Int) {
        Timber.d("DfmManager session $sessionId")
        manager.downloadProgress = 0
        manager.getDownloadWindow().progress.tryEmit(
            DfmManager.DfmState.Downloading(DfmManager.FileProgress(0, manager.moduleName))
        )
    }
}
