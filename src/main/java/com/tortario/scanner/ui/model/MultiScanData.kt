package com.tortario.scanner.ui.model

import android.net.Uri
import com.tortario.qanda.data.scanner.model.PredictorResult

data class MultiScanData(
    val originalImageUri: Uri,
    val imageWidth: Int,
    val imageHeight: Int,
    val predictorResult: PredictorResult?,
    val cropPosition: List<Float>
)
