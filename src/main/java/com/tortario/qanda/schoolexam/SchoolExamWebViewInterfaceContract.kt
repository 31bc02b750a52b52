/*
 * Declares the callbacks the school exam web view interface calls, on top of QandaWebViewEvent.
 * One method matches each page message it handles, and onBackPressedInWebView serves back
 * requests.
 */
package com.tortario.qanda.schoolexam

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo

interface SchoolExamWebViewInterfaceContract : QandaWebViewEvent {
    fun refreshMe()
    fun onSchoolExamUploaded(uploadInfo: SchoolExamUploadInfo)
    fun purchaseProduct(product: SchoolExamPurchaseProductData)
    fun onBackPressedInWebView()
    fun openVideoExplanation(video: WebViewExplanationVideo)
    fun openNoteActivity(pdfData: SchoolExamPdfDownloadData)
    fun downloadFile(downloadData: SchoolExamDirectPdfDownloadData)
    fun openPdfPreview(previewData: SchoolExamPdfPreviewData)
    /**
     * Receives the page's isSwiping flag unchanged.
     */
    fun setPagerInputEnabled(isEnabled: Boolean)
}
