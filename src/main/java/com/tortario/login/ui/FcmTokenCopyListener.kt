/*
 * Copies a completed FCM token to the clipboard, shows it in a toast and logs it. An unsuccessful
 * task is ignored. If reading the result throws, the failure is swallowed and nothing happens.
 */
package com.tortario.login.ui

import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.getSystemService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.tortario.qanda.core.app.showToastText
import logging.Logger

class FcmTokenCopyListener(val fragment: LoginFragment) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        runCatching { task.result }.onSuccess { token ->
            val clipboard = fragment.requireContext().getSystemService<ClipboardManager>()
            // A missing clipboard service skips only the copy; the toast and log still happen.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("FCM Token", token))
            }
            fragment.showToastText("FCM Token Copied. $token")
            Logger.logMessage("token: $token")
        }
    }
}
