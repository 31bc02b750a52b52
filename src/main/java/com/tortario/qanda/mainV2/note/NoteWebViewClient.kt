/*
 * Ends the note page's loading state by hiding the progress bar and showing the error layout when
 * the base client's hasError is set.
 */
package com.tortario.qanda.mainV2.note

import android.content.Context
import android.webkit.WebView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient

class NoteWebViewClient(
    private val fragment: QandaNoteWebViewFragment,
    context: Context,
) : QandaBaseWebViewClient(context) {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Binding is only touched while the fragment is still added.
        if (fragment.isAdded) {
            with(fragment) {
                binding.progressBar.isGone = true
                binding.errorLayout.root.isVisible = hasError
            }
        }
    }
}
