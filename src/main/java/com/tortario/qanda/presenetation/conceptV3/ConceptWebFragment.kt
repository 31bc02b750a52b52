/*
 * Hosts the web view shown by ConceptWebActivity and wires its clients, arrow buttons and
 * presenter. When the view is created, the web view gets a chrome client that copies page titles
 * into the host toolbar and a view client given the binding and this fragment; its cache and
 * history are cleared and JavaScript is enabled. The presenter is attached last and detached in
 * onDestroyView before the view is torn down.
 */
package com.tortario.qanda.presenetation.conceptV3

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.tortario.baseapp.baseV3.BaseBindingFragment
import com.tortario.qanda.databinding.FragBrowserBinding

class ConceptWebFragment : BaseBindingFragment<FragBrowserBinding>(FragBrowserBinding::inflate), ConceptWebView {

    lateinit var presenter: ConceptWebPresenter

    companion object {
        const val defaultValue: Int = 0
    }

    override fun onDestroyView() {
        presenter.detach()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webBrowser.run {
            webChromeClient = TitleChromeClient()
            webViewClient = ConceptWebViewClient(binding, this@ConceptWebFragment)
            clearCache(true)
            clearHistory()
            settings.javaScriptEnabled = true
            requestFocus()
        }
        binding.arrowLeft.setOnClickListener(ArrowLeftClickListener(this))
        binding.arrowRight.setOnClickListener(ArrowRightClickListener(this))
        presenter.attach(this)
    }

    inner class TitleChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Null or empty titles are skipped so the toolbar keeps its last title; a host other
            // than ConceptWebActivity gets no update.
            if (!TextUtils.isEmpty(title)) {
                (activity as? ConceptWebActivity)?.binding?.browserToolbar?.toolbarTitle?.text = title
            }
        }
    }

}
