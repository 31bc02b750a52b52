/*
 * Routes named messages from the web page to MathCoachWebViewEvent. Each known name decodes its
 * JSON parameters with kotlinx serialization into a model and then calls one event method. Unknown
 * names, and a null message, go to the superclass handler. Back requests are moved onto the main
 * dispatcher of the WebView's lifecycle scope before reaching the event.
 */
package com.tortario.qanda.academy.mathcoach.ui

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.getKtxJson
import com.tortario.qanda.domain.common.model.webview.MathCoachSwipingData
import com.tortario.qanda.domain.common.model.webview.VisitedAcademyClass
import com.tortario.qanda.domain.common.model.webview.WebViewData
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.decodeFromJsonElement

class MathCoachWebViewInterface(
    val event: MathCoachWebViewEvent,
    webView: QandaWebView,
) : QandaWebViewInterface(webView, event) {

    enum class GoBackStrategy {
        CLIENT, GO_BACK, PREVENT_BACK,
    }

    override fun handleMessage(data: WebViewData?) {
        // A null data gives a null name, so it falls to the else branch.
        when (data?.name) {
            "completeAcademyRegister" -> {
                // checkNotNull throws IllegalStateException when a message has no parameters. The
                // decode target type is inferred from the event method's parameter type.
                event.completeRegistration(getKtxJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
            }
            "openAcademyVideoPlayer" -> {
                event.openVideoPlayer(getKtxJson().decodeFromJsonElement(checkNotNull(data?.parameters)))
            }
            "saveLastVisitedAcademyClass" -> {
                val visitedClass = getKtxJson().decodeFromJsonElement<VisitedAcademyClass>(checkNotNull(data?.parameters))
                event.saveLastVisitedClass(visitedClass.academyClassName)
            }
            "sendIsSwiping" -> {
                val isSwipingData = getKtxJson().decodeFromJsonElement<MathCoachSwipingData>(checkNotNull(data?.parameters))
                event.setSwiping(isSwipingData.isSwiping)
            }
            "submitReviewNote" -> {
                event.submitReviewNote()
            }
            else -> super.handleMessage(data)
        }
    }

    override fun goBack() {
        // If the view has no lifecycle owner, the request is dropped. Main.immediate runs the
        // block at once when the caller is already on the main thread.
        webView.findViewTreeLifecycleOwner()?.lifecycleScope?.launchCoroutine(Dispatchers.Main.immediate) {
            event.goBack()
        }
    }

    companion object
}
