@file:JvmName("ConfirmModelKt")

package com.tortario.scanner.ui.model

import com.tortario.qanda.data.scanner.model.ScanData

fun ArrayList<ScanData>.toConfirmModels(useFailedReason: Boolean): ArrayList<ConfirmModel> {
    return this.map { scanData ->
        ConfirmModel(
            originalImageUri = scanData.originalImageUri,
            cropBitmap = scanData.cropBitmap,
            useFailedReason = useFailedReason,
            failedReason = scanData.failedReason,
            fixed = scanData.fixed
        )
    } as ArrayList<ConfirmModel>
}
