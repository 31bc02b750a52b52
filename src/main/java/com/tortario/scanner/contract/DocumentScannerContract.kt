package com.tortario.scanner.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.domain.scanner.model.DocumentScanner
import com.tortario.qanda.domain.scanner.model.DocumentScannerResultModel
import com.tortario.scanner.ui.activity.DocumentScannerActivity

class DocumentScannerContract : ActivityResultContract<DocumentScanner, DocumentScannerResultModel?>() {

    override fun createIntent(context: Context, info: DocumentScanner): Intent {
        return Intent(
            context,
            DocumentScannerActivity::class.java
        ).putExtra(DocumentScannerActivity.KEY_REQUEST_INFO, info)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): DocumentScannerResultModel? {
        // resultCode is ignored; the outcome is read only from the extra. A null intent or missing
        // extra (the screen closed without a result) returns null as the cancellation.
        return intent?.getSerializableExtra(DocumentScannerActivity.KEY_SCAN_RESULT) as? DocumentScannerResultModel
    }

}
