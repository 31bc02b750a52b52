/*
 * Routes back presses on the note screen: while the error layout shows, the callback turns itself
 * off and hands back to the activity; otherwise the page gets a navigation:back event.
 */
package com.tortario.qanda.mainV2.note

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.util.isInactive

class NoteBackCallback(
    private val fragment: QandaNoteWebViewFragment
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        with(fragment) {
            if (!isInactive) {
                if (binding.errorLayout.root.isVisible) {
                    // Disabled first so the activity's back dispatch skips this callback instead
                    // of reaching it again.
                    fragment.backCallback.isEnabled = false
                    fragment.activity?.onBackPressed()
                } else {
                    binding.webView.sendEvent("navigation:back", "{}")
                }
            }
        }
    }
}

/**
 * Tells the page of an event: a window `CustomEvent` named [name] whose detail is [jsonValue].
 */
internal fun android.webkit.WebView.sendEvent(name: String, jsonValue: String) =
    evaluateJavascript("window.dispatchEvent(new CustomEvent('$name', {detail: $jsonValue}))", null)
