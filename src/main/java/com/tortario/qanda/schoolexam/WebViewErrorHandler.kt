/*
 * Reacts to load errors reported by the base client by hiding the progress bar and showing the
 * error view, but only while the fragment is added.
 */
package com.tortario.qanda.schoolexam

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.schoolexam.databinding.FragmentSchoolExamWebviewBinding

internal class WebViewErrorHandler(private val fragment: SchoolExamWebViewFragment) : QandaBaseWebViewClient.WebViewErrorListener {

    override fun onError() {
        if (fragment.isAdded) {
            with(fragment.binding as FragmentSchoolExamWebviewBinding) {
                progress.isGone = true
                error.root.isVisible = true
            }
        }
    }
}
