package com.tortario.qanda.study.schoolexam

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.tortario.qanda.data.account.AuthTokenManager

class SchoolExamDownloader(
    private val context: Context,
    authTokenManager: AuthTokenManager
) {
    /**
     * Invoked only when a Uri resolves for the finished id; while null, completions are dropped.
     */
    var onDownloadComplete: ((Uri) -> Unit)? = null

    // Public so that the screen that shows the downloads registers it at start and unregisters it
    // at stop, as the built copy's SchoolExamWebViewFragment does.
    val downloadBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other broadcasts are ignored; only completion intents carry the id read below.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                intent.extras?.let {
                    // If the extra is absent, getLong returns 0.
                    val id = it.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
                    val downloadManager = ContextCompat.getSystemService(context, DownloadManager::class.java)
                    // Null for a failed or unknown download, so the callback is skipped.
                    val uri = downloadManager?.getUriForDownloadedFile(id)
                    uri?.let { u ->
                        onDownloadComplete?.run { invoke(u) }
                    }
                }
            }
        }
    }

}
