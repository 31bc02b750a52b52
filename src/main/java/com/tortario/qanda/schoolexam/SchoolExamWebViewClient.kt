/*
 * Extends the base web view client to complete each page load. It records that a page has loaded,
 * persists cookies and hides the progress bar. It shows the error view from the base client's
 * error flag and clears history when the web view is tagged for it.
 */
package com.tortario.qanda.schoolexam

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.schoolexam.databinding.FragmentSchoolExamWebviewBinding

internal class SchoolExamWebViewClient(
    private val fragment: SchoolExamWebViewFragment,
    context: Context
) : QandaBaseWebViewClient(context) {
    var isPageLoaded = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isPageLoaded = true
        CookieManager.getInstance().flush()
        // UI updates run only while the fragment is added, so a late callback does not touch the
        // binding.
        if (fragment.isAdded) {
            with(fragment.binding as FragmentSchoolExamWebviewBinding) {
                progress.isVisible = false
                // show error
                error.root.isVisible = this@SchoolExamWebViewClient.isError
                // A tag of true asks for history to be dropped once the load finishes; resetting
                // the tag makes this happen only once.
                if (view != null && view.tag as? Boolean == true) {
                    view.clearHistory()
                    view.tag = null
                }
            }
        }
    }
}
