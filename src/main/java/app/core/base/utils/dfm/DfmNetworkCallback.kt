package app.core.base.utils.dfm

import android.net.ConnectivityManager
import android.net.Network
import com.tortario.baseapp.utils.dfm.DfmManager

/** Starts DfmManager's failed download again when a network becomes available (written from its callers). */
class DfmNetworkCallback(private val manager: DfmManager) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        val activity = manager.getActivity()
        activity.runOnUiThread {
            if (manager.downloadProgress == -1 && manager.moduleName.isNotEmpty() && !activity.isFinishing) {
                manager.startDownload(manager.moduleName)
            }
        }
    }
}
