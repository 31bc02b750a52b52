/*
 * Listens for the system DownloadManager's download-complete broadcast and hands the finished
 * file's URI to a callback. The receiver reads the download id from the intent extras, asks
 * DownloadManager for that download's URI, and passes it to downloadCompleteListener.
 */
package com.tortario.qanda.schoolexam

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.tortario.qanda.data.account.AuthTokenManager
import javax.inject.Inject

class SchoolExamDownloader @Inject constructor(
    val context: Context,
    authTokenManager: AuthTokenManager,
) {
    // Passes the URI of each completed download to the listener.
    val downloadBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val extras = intent.extras
                if (extras != null) {
                    val downloadManager =
                        ContextCompat.getSystemService(context, DownloadManager::class.java)
                    val downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
                    // If the DownloadManager service is unavailable or the id has no downloaded
                    // file, the URI is null and the listener is not called.
                    downloadManager?.getUriForDownloadedFile(downloadId)?.let {
                        downloadCompleteListener?.invoke(it)
                    }
                }
            }
        }
    }

    /**
     * The listener is read when each broadcast arrives, so a listener set later still gets later
     * completions.
     */
    var downloadCompleteListener: ((Uri) -> Unit)? = null

}
