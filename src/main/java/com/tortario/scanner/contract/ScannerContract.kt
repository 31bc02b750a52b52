/*
 * Launches ScannerActivity with the upload info under the "input" extra. It then turns the
 * returned intent into a Boolean read from its "scanDocumentUploadResult" extra.
 */
package com.tortario.scanner.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo
import com.tortario.scanner.ui.activity.ScannerActivity

class ScannerContract : ActivityResultContract<SchoolExamUploadInfo, Boolean>() {

    override fun createIntent(context: Context, input: SchoolExamUploadInfo): Intent {
        return Intent(context, ScannerActivity::class.java).putExtra("input", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // The result code is ignored. A missing intent or a missing extra both give false.
        return intent?.getBooleanExtra("scanDocumentUploadResult", false) ?: false
    }
}
