/*
 * Routes messages from the school exam web page to a SchoolExamWebViewInterfaceContract. The base
 * class handles the data first; then the message type picks a contract callback, and the JSON
 * payload is decoded into that callback's parameter type. Back navigation goes to the contract on
 * the main thread.
 */
package com.tortario.qanda.school_exam

import androidx.lifecycle.lifecycleScope

import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.data.common.util.json
import com.tortario.qanda.domain.common.model.webview.WebViewData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.decodeFromJsonElement

import views.findLifecycleOwner

class SchoolExamWebViewInterface(
    private val contract: SchoolExamWebViewInterfaceContract,
    view: QandaWebView
) : QandaWebViewInterface(view) {
    override fun handleWebViewData(data: WebViewData?) {
        super.handleWebViewData(data)

        // Null data, a null type or an unrecognised type get only the base handling.
        data?.type?.let { t ->
            when (t) {
                "playSolutionVideo" -> {
                    // checkNotNull throws IllegalStateException if this message has no payload;
                    // the decode target comes from the contract parameter type.
                    contract.playSolutionVideo(json.decodeFromJsonElement(checkNotNull(data.payload)))
                }
                "sendSchoolOrGradeChanged" -> {
                    contract.onSchoolOrGradeChanged()
                }
                "purchaseSchoolExamProduct" -> {
                    contract.purchaseProduct(json.decodeFromJsonElement(checkNotNull(data.payload)))
                }
                "openPdfDownloadPage" -> {
                    contract.openPdfDownloadPage(json.decodeFromJsonElement(checkNotNull(data.payload)))
                }
                "downloadFile" -> {
                    contract.downloadFile(json.decodeFromJsonElement(checkNotNull(data.payload)))
                }
                else -> {

                }
            }
        }
    }

    override fun goBack() {
        (view.findLifecycleOwner()?.lifecycleScope)?.launch(Dispatchers.Main.immediate) {
            contract.onGoBack()
        }
    }
}
