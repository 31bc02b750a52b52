/*
 * Shows the page from the "url" argument in a bottom sheet, with a title, a URL line, a load
 * progress bar and a close button. When the sheet is shown, a SimpleWebViewSheetCallback is
 * attached to its behavior. That callback reads the public binding, so onCreateView must have set
 * it first. Without a "url" argument the page, the texts and the close button stay unset, but the
 * WebView height is still fixed.
 */
package com.tortario.qanda.community.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.baseapp.util.setVisible
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.SimpleWebviewDialogBinding

class SimpleWebViewDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SimpleWebviewDialogBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener { dialog ->
                dialog as BottomSheetDialog
                val bottomSheet =
                    dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // If the container lookup returns null, no callback is attached and sheet state
                // changes are not handled.
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.addBottomSheetCallback(SimpleWebViewSheetCallback(this@SimpleWebViewDialog, behavior))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.simple_webview_dialog, container, false, null)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("url")?.let { url ->
            with(binding) {
                urlText.text = url
                with(webView) {
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                    }
                    // An empty anonymous subclass of the base client is created and isInternal is
                    // set to false on it; context!! throws if the fragment is detached.
                    webViewClient = object : QandaBaseWebViewClient(context!!) {
                    }.apply {
                        isInternal = false
                    }
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView?, newProgress: Int) {
                            super.onProgressChanged(view, newProgress)
                            // Progress runs from 0 to 100, and the bar hides only once it reaches
                            // 100; at 40 it stays visible at 40.
                            webViewProgressBar.progress = newProgress
                            webViewProgressBar.setVisible(newProgress < 100)
                        }

                        override fun onReceivedTitle(view: WebView?, title: String?) {
                            super.onReceivedTitle(view, title)
                            // A null title keeps the previous title text.
                            if (title != null) {
                                titleText.text = title
                            }
                        }
                    }

                    loadUrl(url)
                }
                // The state-loss variant lets the button close the sheet even after the host's
                // state is saved.
                closeButton.setOnClickListener { dismissAllowingStateLoss() }
            }
        }

        with(binding.webView) {
            // Height is the display height minus 80.dp; on a 2000 px display where 80.dp yields
            // 240, the WebView is 1760 px tall.
            layoutParams.apply {
                @Suppress("DEPRECATION")
                height =
                    DisplayMetrics().apply {
                        requireActivity().windowManager.defaultDisplay.getMetrics(this)
                    }.heightPixels - 80.dp
            }
        }
    }

    companion object
}
