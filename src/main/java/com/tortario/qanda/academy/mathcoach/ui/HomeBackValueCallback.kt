/*
 * Applies the same back-press rules as the activity callback to the home fragment's WebView. It
 * does nothing while isFragmentInactive reports true. When no WebView history applies, it hands
 * the press to the host activity, which may be absent.
 */
package com.tortario.qanda.academy.mathcoach.ui

import android.net.Uri
import android.webkit.ValueCallback
import com.tortario.qanda.baseapp.util.isFragmentInactive

internal class HomeBackValueCallback(private val homeFragment: MathCoachHomeFragment) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        if (!homeFragment.isFragmentInactive()) {
            when (value) {
                "\"GO_BACK\"" -> {
                    if (homeFragment.binding.webView.canGoBack()) {
                        homeFragment.binding.webView.goBack()
                    } else {
                        homeFragment.onBackCallback.isEnabled = false
                        // With a null activity the press is silently dropped, though
                        // onBackCallback stays disabled.
                        homeFragment.activity?.onBackPressed()
                    }
                }
                "\"PREVENT_BACK\"" -> {
                    // NOTE: Do Nothing
                }
                else -> {
                    // A missing URL parses as an empty Uri, so is_root reads false. For example, a
                    // URL ending in ?is_root=true skips goBack even when WebView history exists.
                    if (!Uri.parse(homeFragment.binding.webView.getUrl() ?: "").getBooleanQueryParameter(
                            "is_root",
                            false
                        ) && homeFragment.binding.webView.canGoBack()
                    ) {
                        homeFragment.binding.webView.goBack()
                    } else {
                        homeFragment.onBackCallback.isEnabled = false
                        homeFragment.activity?.onBackPressed()
                    }
                }
            }
        }
    }
}
