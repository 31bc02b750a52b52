/*
 * Drives on-demand installation of a Play Feature Delivery module for one activity. startDownload
 * records the module name and stops early when the install manager already reports the module.
 * Otherwise it starts an install whose success and failure listeners receive this manager and run
 * on the main thread. A lazily built DownloadWindow shares the progress flow and a retry action
 * that restarts the recorded module. awaitAndDismiss closes that window after a second and then
 * runs onInstalled.
 */
package com.tortario.baseapp.utils.dfm

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.core.base.utils.dfm.DfmNetworkCallback
import app.core.base.utils.dfm.DownloadWindow
import app.core.base.utils.dfm.InstallFailureListener
import app.core.base.utils.dfm.InstallStateListener
import app.core.base.utils.dfm.InstallSuccessListener
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import timber.log.Timber

class DfmManager(
    private val activity: ComponentActivity?,
    val fragment: Fragment? = null,
    val onInstalled: (() -> Unit)?
) {

    /**
     * Throws IllegalStateException when the manager was built without an activity, so every lazy
     * member that calls it fails on first access in that case.
     */
    fun getActivity(): ComponentActivity {
        return checkNotNull(activity)
    }

    @JvmName("downloadWindow")
    fun getDownloadWindow(): DownloadWindow {
        return downloadWindow
    }

    var moduleName: String = ""
    var downloadProgress: Int = -1

    private var installedModules: HashMap<String, Boolean> = hashMapOf()
    /**
     * With no replay, new collectors see only later states; with one buffer slot, a state emitted
     * while that slot is still full is dropped.
     */
    private val progressChannel =
        MutableSharedFlow<DfmState>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST
        )

    sealed class DfmState {
        data class Downloading(val fileProgress: FileProgress) : DfmState()
        data class Installing(val fileProgress: FileProgress) : DfmState()
        object Idle : DfmState()
        object Finished : DfmState()
    }

    data class FileProgress(val percent: Int, val title: String)

    private val installManager by lazy {
        SplitInstallManagerFactory
            .create(getActivity())
    }

    @JvmName("installManager")
    fun getInstallManager(): SplitInstallManager {
        return installManager
    }

    private val downloadWindow by lazy {
        DownloadWindow(getActivity(), progressChannel,
            { if (moduleName.isNotEmpty()) startDownload(moduleName) }
        )
    }

    val networkCallback by lazy { DfmNetworkCallback(this) }

    val connectivityManager by lazy {
        ContextCompat.getSystemService(getActivity(), ConnectivityManager::class.java)
    }

    /**
     * A network with either cellular or Wi-Fi transport matches this request.
     */
    val request by lazy {
        NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
    }

    /**
     * Listening Install State
     */
    val installStateListener by lazy { InstallStateListener(this) }

    /**
     * Queries the install manager on every call and stores the answer in installedModules, so the
     * returned value is always that fresh answer.
     */
    fun isInstalled(dfmName: String): Boolean {
        val installed = getInstallManager().installedModules.contains(dfmName)
        installedModules[dfmName] = installed
        return installedModules[dfmName] ?: false
    }

    fun dismissDownloadWindow() {
        // The null check must come first because getActivity would throw; calling this also builds
        // the download window if it was not built yet.
        if (activity != null && !getActivity().isFinishing) {
            if (getDownloadWindow().popupWindow?.isShowing == true) {
                getDownloadWindow().popupWindow?.dismiss()
            }
        }
    }

    fun startDownload(dfmName: String) {
        Timber.d("DfmManager start $dfmName loading...")
        // Stored before the installed check so the window's retry action restarts this module.
        moduleName = dfmName

        // An installed module closes the window and returns without invoking onInstalled.
        if (isInstalled(dfmName)) {
            dismissDownloadWindow()
            Timber.d("DfmManager already installed")
            return
        }

        val request = SplitInstallRequest
            .newBuilder()
            .addModule(dfmName)
            .build()

        getInstallManager()
            .startInstall(request)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, InstallSuccessListener(this))
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, InstallFailureListener(this))
        Timber.d("DfmManager start download")
    }

    suspend fun awaitAndDismiss() {
        // Dismissal and onInstalled wait one second, so this must run in a coroutine and can be
        // cancelled during the pause.
        delay(1000)
        dismissDownloadWindow()
        onInstalled?.invoke()
    }

}
