/*
 * On click, asks the system to open the given URI as a PDF in another app with read access
 * granted. A toast is shown when no app can handle it.
 */
package com.tortario.qanda.schoolexam

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import com.tortario.qanda.core.app.showToast

internal class PdfOpenClickListener(private val fragment: SchoolExamWebViewFragment, private val uri: Uri) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // flags is assigned rather than added, so it must come before the addFlags calls
                // or it would overwrite them.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The URI is also set as clip data, which the read-permission grant covers along
                // with the data URI.
                clipData = ClipData.newRawUri("", uri)
                setDataAndType(uri, "application/pdf")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            fragment.showToast(R.string.pdf_app_not_found)
        }
    }
}
