/*
 * Loads the image at a picked Uri into the activity's qNote and routes any exception thrown during
 * loading by its type.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.net.Uri
import be.b_2
import com.tortario.qanda.baseapp.util.withDefaults
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.schoolexam.exception.NotEnoughMemoryException
import com.tortario.qanda.schoolexam.exception.NotEnoughStorageException
import java.io.IOException

internal class ImagePickerLoader(
    private val activity: QNoteActivity,
    private val uri: Uri
) {
    operator fun invoke() {
        // Every Exception from loadImage is caught here, so none reaches the caller.
        try {
            activity.qNote.loadImage(uri)
        } catch (e: Exception) {
            // Memory and storage shortages and any other unexpected exception go to
            // ExceptionHandler. Only an IOException shows a dialog with the image picker error
            // title and message.
            when (e) {
                is NotEnoughMemoryException -> {
                    ExceptionHandler.handleException(e)
                }
                is NotEnoughStorageException -> {
                    ExceptionHandler.handleException(e)
                }
                is IOException -> {
                    val builder = b_2(activity, 0)
                    builder.o(R.string.image_picker_error_title)
                    builder.i(R.string.image_picker_error_message)
                    builder.withDefaults().h()
                }
                else -> ExceptionHandler.handleException(e)
            }
        }
    }
}
