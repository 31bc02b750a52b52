/*
 * Callbacks the web view bridge calls: one for each of five recognised message types, plus back
 * navigation.
 */
package com.tortario.qanda.school_exam

import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo

interface SchoolExamWebViewInterfaceContract {
    fun onSchoolOrGradeChanged()
    fun purchaseProduct(schoolExamPurchaseProductData: SchoolExamPurchaseProductData)
    fun playSolutionVideo(explanationVideo: WebViewExplanationVideo)
    fun openPdfDownloadPage(data: SchoolExamOpenPdfDownloadData)
    fun downloadFile(data: SchoolExamDirectPdfDownloadData)
    fun onGoBack()
}
