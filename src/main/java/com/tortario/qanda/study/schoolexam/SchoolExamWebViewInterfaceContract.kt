/*
 * Lists the native actions the school-exam web page can trigger through
 * SchoolExamWebViewInterface. Each method matches one action string and takes its decoded payload
 * type, and onGoBack handles back navigation.
 */
package com.tortario.qanda.study.schoolexam

import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo

interface SchoolExamWebViewInterfaceContract {
    fun purchaseSchoolExamProduct(data: SchoolExamPurchaseProductData)
    fun sendSchoolOrGradeChanged()
    fun openQna(data: SchoolExamQnaData)
    fun openPaperUploader(data: SchoolExamUploadInfo)
    fun playSolutionVideo(data: WebViewExplanationVideo)
    fun openPdfViewer(data: SchoolExamPdfDownloadData)
    fun downloadFile(data: SchoolExamDirectPdfDownloadData)
    fun openPdfBrowser(data: SchoolExamPdfPreviewData)
    fun onGoBack()
}
