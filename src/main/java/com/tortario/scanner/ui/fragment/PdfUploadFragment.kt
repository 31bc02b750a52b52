/*
 * Shows a remote upload form in a WebView. Once a page finishes it hides the progress indicator
 * and shows the error layout if the client reports an error. The toolbar's up button pops the back
 * stack, while a system back press opens a guide dialog instead.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragPdfUploadBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ScannerBaseFragment::class)
class PdfUploadFragment : Hilt_PdfUploadFragment<FragPdfUploadBinding>(FragPdfUploadBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            webView.apply {
                webViewClient = object : QandaBaseWebViewClient(requireContext()) {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Page callbacks can arrive after the fragment is no longer active, and
                        // returning early keeps them off a binding that may be gone.
                        if (isFragmentInactive()) return

                        binding.progress.isGone = true
                        // isError comes from QandaBaseWebViewClient and is read on each finished
                        // page, so a later successful load hides the error layout again.
                        binding.error.root.isVisible = isError
                    }
                }
            }
            webView.loadUrl("https://forms.example/to/PDF_UPLOAD_FORM")
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }

    override fun handleBackPressed() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_openPdfGuideDialog))
    }

    companion object {
        const val index = 0
    }
}
