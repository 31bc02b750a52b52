/*
 * Wraps the activity's getFileFromUri so the view model gets URI-to-file conversion as a plain
 * function.
 */
package com.tortario.qanda.qna.home.ui

import android.net.Uri
import com.tortario.qanda.data.common.util.getFileFromUri
import java.io.File

class CameraUriConverter(private val activity: QnaHomeWebViewActivity) : (Uri) -> File {
    override fun invoke(uri: Uri) = activity.getFileFromUri(uri)
}
