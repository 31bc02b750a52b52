/*
 * Passes a picked image Uri to the activity's loadPickedImage.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.net.Uri

internal class PickedImageHandler(
    private val activity: QNoteActivity
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) = activity.loadPickedImage(uri)
}
