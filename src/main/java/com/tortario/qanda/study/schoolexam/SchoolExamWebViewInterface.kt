/*
 * Routes messages from the web page to a native contract. Each incoming WebViewData first goes to
 * the base class. Its action string then picks one contract method, and the JSON payload is
 * decoded into that method's parameter type. All work runs in the lifecycle scope of the web
 * view's lifecycle owner. Back requests go to the contract's onGoBack.
 */
package com.tortario.qanda.study.schoolexam

import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.ktxJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.decodeFromJsonElement

class SchoolExamWebViewInterface(
    private val contract: SchoolExamWebViewInterfaceContract,
    private val webView: QandaWebView,
) : QandaWebViewInterface(webView) {

    override fun parseWebViewData(data: WebViewData?) {
        // ViewTreeLifecycleOwner gives null when the view has no lifecycle owner above it, and the
        // safe calls then drop the message without running anything.
        ViewTreeLifecycleOwner.get(webView)?.lifecycleScope?.launch {
            super.parseWebViewData(data)
            // The base handling runs even when data is null, and only the action dispatch below
            // needs a value.
            if (data == null) return@launch
            val json = ktxJson()
            // An action that matches no branch is ignored. Each branch except
            // "sendSchoolOrGradeChanged" needs a payload: checkNotNull throws
            // IllegalStateException when it is absent, and the decode target is inferred from the
            // contract parameter.
            when (data.action) {
                "purchaseSchoolExamProduct" -> contract.purchaseSchoolExamProduct(
                    json.decodeFromJsonElement(checkNotNull(data.payload))
                )
                "sendSchoolOrGradeChanged" -> contract.sendSchoolOrGradeChanged()
                "openQna" -> contract.openQna(json.decodeFromJsonElement(checkNotNull(data.payload)))
                "openPaperUploader" -> contract.openPaperUploader(
                    json.decodeFromJsonElement(checkNotNull(data.payload))
                )
                "playSolutionVideo" -> contract.playSolutionVideo(
                    json.decodeFromJsonElement<WebViewExplanationVideo>(checkNotNull(data.payload))
                )
                "openPdfViewer" -> contract.openPdfViewer(
                    json.decodeFromJsonElement<SchoolExamPdfDownloadData>(checkNotNull(data.payload))
                )
                "downloadFile" -> contract.downloadFile(
                    json.decodeFromJsonElement<SchoolExamDirectPdfDownloadData>(checkNotNull(data.payload))
                )
                "openPdfBrowser" -> contract.openPdfBrowser(
                    json.decodeFromJsonElement<SchoolExamPdfPreviewData>(checkNotNull(data.payload))
                )
            }
        }
    }

    override fun goBack() {
        // Main.immediate runs onGoBack at once when the caller is already on the main thread,
        // instead of queuing it.
        ViewTreeLifecycleOwner.get(webView)?.lifecycleScope?.launch(Dispatchers.Main.immediate) {
            contract.onGoBack()
        }
    }
}
