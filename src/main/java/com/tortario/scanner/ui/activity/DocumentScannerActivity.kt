/*
 * Hosts a React Native screen named DocumentScanner, started with a DocumentScanner request stored
 * as a serializable extra. The request's bucket name and session storage key are passed to the
 * screen as launch options. onCreate presets a DocumentScannerResultModel with error "CANCELED"
 * and the same session storage key as the activity result, so the caller receives that result
 * unless a later setResult replaces it.
 */
package com.tortario.scanner.ui.activity

import android.content.Intent
import android.os.Bundle
import com.tortario.qanda.baseapp.ui.base.BaseReactActivity
import com.tortario.qanda.core.os.bundleOf
import com.tortario.qanda.domain.scanner.model.DocumentScanner
import com.tortario.qanda.domain.scanner.model.DocumentScannerResultModel

class DocumentScannerActivity : BaseReactActivity() {
    override fun getMainComponentName(): String = "DocumentScanner"

    /**
     * Reads the request extra, keeps it in requestInfo and maps it to a two-entry bundle. The hard
     * cast throws if the extra is absent or of another type.
     */
    override fun getLaunchOptions() =
        (intent.getSerializableExtra(KEY_REQUEST_INFO) as DocumentScanner)
            .also {
                requestInfo = it
            }
            .let {
                bundleOf(
                    mapOf(
                        "bucketName" to it.bucketName,
                        "sessionStorageKey" to it.sessionStorageKey,
                    )
                )
            }

    /**
     * Set from the same extra both here and in onCreate, so whichever of the two runs first leaves
     * it initialized.
     */
    lateinit var requestInfo: DocumentScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestInfo = intent.getSerializableExtra(KEY_REQUEST_INFO) as DocumentScanner
        // Preset a canceled result for the caller
        setResult(
            DEFAULT_RESULT_CODE,
            Intent().putExtra(
                KEY_SCAN_RESULT,
                DocumentScannerResultModel(
                    response = null,
                    error = "CANCELED",
                    sessionStorageKey = requestInfo.sessionStorageKey
                )
            )
        )
    }

    companion object {
        const val KEY_REQUEST_INFO = "request_info"
        /**
         * DocumentScannerContract shares both keys: it writes KEY_REQUEST_INFO into the launch
         * intent and reads KEY_SCAN_RESULT back.
         */
        const val KEY_SCAN_RESULT = "scan_result"
        /**
         * Cancellation still reports RESULT_OK, so callers must check the error field, not the
         * result code.
         */
        private const val DEFAULT_RESULT_CODE = RESULT_OK
    }
}
