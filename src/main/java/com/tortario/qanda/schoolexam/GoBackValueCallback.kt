/*
 * Acts on the string answer a page gives to a back-press query. It either moves back in the web
 * view's history or hands the back press to the activity.
 */
package com.tortario.qanda.schoolexam

import android.net.Uri
import android.webkit.ValueCallback
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.schoolexam.databinding.FragmentSchoolExamWebviewBinding

internal class GoBackValueCallback(
    private val fragment: SchoolExamWebViewFragment
) : ValueCallback<String> {
    override fun onReceiveValue(decidedValue: String?) {
        // Results that arrive after the fragment became inactive are ignored.
        if (fragment.isFragmentInactive()) return
        with(fragment.binding as FragmentSchoolExamWebviewBinding) {
            // The expected answers include their quote characters, so the value is compared as a
            // JSON string literal.
            when (decidedValue) {
                "\"GO_BACK\"" -> {
                    if (webview.canGoBack()) {
                        webview.goBack()
                    } else {
                        // prevent infinite onBackPressed loop
                        fragment.onBackCallbackDelegate.value.isEnabled = false
                        fragment.activity?.onBackPressed()
                    }
                }
                "\"PREVENT_BACK\"" -> {
                    // do nothing
                }
                else -> {
                    // Any other answer, including null, uses the URL instead: a root page or an
                    // empty history exits to the activity.
                    val currentUrl = webview.url.orEmpty()
                    // For example, a URL ending in ?is_root=true yields true, and a URL without
                    // that parameter yields false.
                    val isRootPage = Uri.parse(currentUrl).getBooleanQueryParameter("is_root", false)
                    if (isRootPage || !webview.canGoBack()) {
                        // prevent infinite onBackPressed loop
                        fragment.onBackCallbackDelegate.value.isEnabled = false
                        fragment.activity?.onBackPressed()
                    } else {
                        webview.goBack()
                    }
                }
            }
        }
    }
}
