/*
 * Takes an upload result from JavaScript and rebuilds it as a DocumentScannerResultModel. It then
 * hands the model back through the current activity's result and finishes that activity. This
 * happens only when the current activity is a DocumentScannerActivity; otherwise the result is
 * dropped.
 */
package com.tortario.qanda.react

import android.app.Activity
import android.content.Intent

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.tortario.qanda.domain.scanner.model.DocumentScannerResultModel
import com.tortario.qanda.domain.scanner.model.UploadResponse
import com.tortario.scanner.ui.activity.DocumentScannerActivity

@ReactModule(name = ScannerModule.NAME)
class ScannerModule(
    private val reactContext: ReactApplicationContext
) : NativeScannerModuleSpec(reactContext) {

    companion object {
        const val NAME = "ScannerModule"
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleScanResult(uploadResult: ReadableMap) {
        // If the response map is absent, the response is null. Absent string fields inside it
        // become empty strings.
        val response = uploadResult.getMap("response")?.let {
            UploadResponse(
                signedUri = it.getString("signedUri").orEmpty(),
                objectUuid = it.getString("objectUuid").orEmpty(),
                objectUri = it.getString("objectUri").orEmpty(),
                originUri = it.getString("originUri").orEmpty()
            )
        }

        // error stays nullable, while an absent sessionStorageKey becomes an empty string.
        val result = DocumentScannerResultModel(
            response = response,
            error = uploadResult.getString("error"),
            sessionStorageKey = uploadResult.getString("sessionStorageKey") ?: ""
        )

        reactContext.currentActivity?.let {
            if (it is DocumentScannerActivity) {
                // RESULT_OK is set even when error is non-null. The model travels under the
                // "scan_result" extra key.
                it.setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("scan_result", result)
                    }
                )
                // Finishing the activity delivers the result to whichever activity started the
                // scanner for a result.
                it.finish()
            }
        }
    }
}
