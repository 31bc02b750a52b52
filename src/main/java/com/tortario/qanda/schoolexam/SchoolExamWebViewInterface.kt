/*
 * Bridges messages from the page's JavaScript to the school exam screen. Each message runs in a
 * coroutine on the web view's lifecycle scope. It goes to the base interface first, then to the
 * contract method matching its name, with parameters decoded by defaultJson. When the web view has
 * no lifecycle owner, nothing is launched and the message is dropped.
 */
package com.tortario.qanda.schoolexam

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.decodeFromJsonElement

class SchoolExamWebViewInterface(
    private val contract: SchoolExamWebViewInterfaceContract,
    webView: QandaWebView
) : QandaWebViewInterface(webView, contract) {

    /**
     * Back requests run on Dispatchers.Main.immediate, so the contract is called without
     * re-dispatch when already on the main thread.
     */
    override fun goBack() {
        webView.findViewTreeLifecycleOwner()?.lifecycleScope?.launchCoroutine(Dispatchers.Main.immediate) {
            contract.onBackPressedInWebView()
        }
    }

    override fun handleMessage(data: WebViewData?) {
        webView.findViewTreeLifecycleOwner()?.lifecycleScope?.launchCoroutine {
            super.handleMessage(data)

            // A null message still reaches the base handler before this return.
            if (data == null) return@launchCoroutine
            // Unknown names are ignored. For every name except sendSchoolOrGradeChanged, missing
            // parameters make checkNotNull throw, and decoding throws when the JSON does not match
            // the target type.
            when (data.name) {
                "sendSchoolOrGradeChanged" -> {
                    contract.refreshMe()
                }
                "playSolutionVideo" -> {
                    // The decode target type is inferred from the contract method's parameter,
                    // here WebViewExplanationVideo.
                    contract.openVideoExplanation(defaultJson.decodeFromJsonElement(checkNotNull(data.parameters)))
                }
                "sendIsSwiping" -> {
                    // The page's isSwiping value is passed directly as the pager's enabled state.
                    contract.setPagerInputEnabled(
                        defaultJson.decodeFromJsonElement<SchoolExamSwipingData>(checkNotNull(data.parameters)).isSwiping
                    )
                }
                "openPdfViewer" -> {
                    contract.openNoteActivity(defaultJson.decodeFromJsonElement(checkNotNull(data.parameters)))
                }
                "downloadFile" -> {
                    contract.downloadFile(defaultJson.decodeFromJsonElement(checkNotNull(data.parameters)))
                }
                "openPdfBrowser" -> {
                    contract.openPdfPreview(defaultJson.decodeFromJsonElement(checkNotNull(data.parameters)))
                }
                "openPaperUploader" -> {
                    contract.onSchoolExamUploaded(defaultJson.decodeFromJsonElement(checkNotNull(data.parameters)))
                }
                "purchaseSchoolExamProduct" -> {
                    contract.purchaseProduct(defaultJson.decodeFromJsonElement(checkNotNull(data.parameters)))
                }
            }
        }
    }
}
