/*
 * Downloads the URL to the named file and loads the result as the picked image; without a file
 * name it returns at once.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.net.Uri
import com.tortario.qanda.schoolexam.drawing.view.q_note.util.downloadUrl

internal suspend fun QNoteActivity.requestDownload(url: String, fileName: String?) {
    val f = fileName ?: return

    val uri: Uri = this.downloadUrl(url, f)

    loadPickedImage(uri)
}
