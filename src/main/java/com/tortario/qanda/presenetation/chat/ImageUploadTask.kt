/*
 * Uploads the image behind a URI on the IO dispatcher and sends the upload result as a request
 * over the presenter's transceiver; any failure, cancellation included, is logged and routed to
 * the presenter's errorMessage.
 */
package com.tortario.qanda.presenetation.chat

import android.net.Uri
import app.core.util.DateFormatter
import com.tortario.qanda.App
import j1.u.x
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class ImageUploadTask(
    private val presenter: ContactPresenter,
    private val imageUri: Uri
) {
    suspend fun run() {
        runCatching {
            // Both DateFormatter.fromUri and the awaited Rx upload run here, off the caller's
            // thread.
            withContext(Dispatchers.IO) {
                presenter.imageLoadRepository.uploadImage(DateFormatter.fromUri(
                    App.getContext(), imageUri
                )).await()
            }
        }.onSuccess {
            presenter.transceiver.sendRequest(it)
        }.onFailure {
            (presenter.errorMessage as? x<String>)?.l("")
            Timber.d(it)
        }
    }
}
