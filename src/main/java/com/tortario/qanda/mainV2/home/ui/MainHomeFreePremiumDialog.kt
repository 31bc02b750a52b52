/*
 * Shows a full-screen dialog whose WebView loads the one-day-trial premium page. onCreateView
 * wires a web client that toggles a progress bar and swaps in an error layout with a retry button.
 * It also adds a JavaScript bridge that the page calls to confirm. loadUrl refreshes the access
 * token for logged-in users, then fetches the URL and loads it with extra headers. The listener
 * gets onConfirm when the page completes the flow and onDismiss whenever the dialog closes.
 */
package com.tortario.qanda.mainV2.home.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.webkit.WebView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.resolveColorAttr
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.onClick as click
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.databinding.DialogMainHomeFreePremiumBinding
import com.tortario.qanda.domain.premium.usecase.GetPremiumWebUrlUseCase
import com.tortario.qanda.domain.premium.usecase.PremiumWebUrlType
import com.tortario.qanda.webview.QandaWebViewHeadersProvider

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

@AndroidEntryPoint(DialogFragment::class)
class MainHomeFreePremiumDialog : Hilt_MainHomeFreePremiumDialog(), QandaWebViewEvent {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: DialogMainHomeFreePremiumBinding

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var getPremiumWebUrlUseCase: GetPremiumWebUrlUseCase

    @Inject
    lateinit var qandaWebViewHeadersProvider: QandaWebViewHeadersProvider

    /**
     * Set by the host; while null, confirmations and dismissals reach no one.
     */
    var listener: MainHomeFreePremiumDialogListener? = null

    /**
     * Builds the default dialog and lets the back press and outside touches cancel it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = DialogMainHomeFreePremiumBinding.inflate(layoutInflater, container, false)

        binding.webView.webViewClient = object : QandaBaseWebViewClient(requireContext()) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reads the base client's hasError flag to show either the error layout or the
                // page; the spinner hides in both cases.
                binding.layoutError.root.visibility = if (hasError) View.VISIBLE else View.GONE
                binding.webView.visibility = if (hasError) View.GONE else View.VISIBLE
                binding.progress.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.visibility = View.VISIBLE
            }
        }
        binding.webView.webChromeClient = QandaWebChromeClient()
        // Page scripts reach this bridge under the name QandaWebView; the base interface also
        // receives this dialog as its event receiver.
        binding.webView.addJavascriptInterface(object : QandaWebViewInterface(binding.webView, this) {

            // Reports confirmation before dismissing, and dismissAllowingStateLoss still works
            // after the host state is saved.
            override fun finishActivity() {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        }, "QandaWebView")

        // Retry runs the whole load again, including the token refresh.
        binding.layoutError.btnRetry.click {
            loadUrl()
        }

        // Starts the first load as soon as the view is built.
        loadUrl()

        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        return binding.root
    }

    /**
     * Runs on every dismissal, including the one in finishActivity, so a confirming page produces
     * onConfirm and then onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener?.onDismiss()
    }

    /**
     * Reapplied on each resume: the window fills the screen with a transparent background and no
     * dimming behind it.
     */
    override fun onResume() {
        super.onResume()

        // set fullscreen
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // status bar color
        dialog?.window?.statusBarColor = requireContext().resolveColorAttr(2130969996)
    }

    override fun onEvent(eventName: String) {
    }

    /**
     * Runs on lifecycleScope, so the work is tied to the fragment lifecycle. Any exception from
     * the refresh, the URL lookup or the load is caught and only logged.
     */
    private fun loadUrl() {
        lifecycleScope.launchCoroutine {
            runCatching {
                // refresh the token before loading the page for a logged-in user
                if (authTokenManager.getAccessToken() != null) {
                    // Refreshes on the IO dispatcher. withContext then returns to the launching
                    // context before the WebView is touched.
                    withContext(Dispatchers.IO) { authTokenManager.refreshToken(forceRefresh = true) }
                }

                val url = getPremiumWebUrlUseCase.getUrl(PremiumWebUrlType.ONE_DAY_TRIAL)
                // Sends the provider's headers along with the page request.
                binding.webView.loadUrl(url, qandaWebViewHeadersProvider.getHeaders())
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    companion object
}
