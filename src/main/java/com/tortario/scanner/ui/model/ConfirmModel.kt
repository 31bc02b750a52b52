package com.tortario.scanner.ui.model

import android.graphics.Bitmap
import android.net.Uri
import com.tortario.qanda.data.scanner.model.FailReason

data class ConfirmModel(
    val originalImageUri: Uri,
    var cropBitmap: Bitmap?,
    val useFailedReason: Boolean,
    var failedReason: List<FailReason>,
    var fixed: Boolean
)
