/*
 * Shows a web page inside a bottom sheet dialog. onCreateDialog hooks up CoinInfoShowListener,
 * which registers CoinInfoBottomSheetCallback on show. That callback reads this fragment's binding
 * to check the web view's scroll, and it dismisses this fragment when the sheet hides.
 * onViewCreated sets up a JavaScript bridge and an error client. It then refreshes the auth token
 * if needed and loads either the url argument or a default onboarding path with the access token.
 * show does nothing when the FragmentManager can no longer commit.
 */
package com.tortario.premium.completed.pages

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.premium.R
import com.tortario.premium.databinding.DialogPremiumOnboardingCoinInfoBinding
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuthorization
import com.tortario.qanda.baseapp.util.argument
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.model.webview.WebViewData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class PremiumOnBoardingCoinInfoDialogFragment
    : BottomSheetDialogFragment() {

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var localStore: LocalStore

    override fun getTheme() = R.style.CoinInfoBottomSheetDialog

    private var _binding: DialogPremiumOnboardingCoinInfoBinding? = null
    // _binding is set in onCreateView, so before that this getter throws from requireNotNull,
    // including when the sheet callback reads it.
    val binding: DialogPremiumOnboardingCoinInfoBinding get() = requireNotNull(_binding)

    // This is read from the fragment arguments, and null falls back to the default URL built in
    // onViewCreated.
    private val url: String? by argument()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener is registered before the dialog appears, so the sheet callback is
            // attached as soon as the dialog is shown.
            setOnShowListener(CoinInfoShowListener(this@PremiumOnBoardingCoinInfoDialogFragment))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogPremiumOnboardingCoinInfoBinding
            .inflate(
                inflater,
                container,
                false
            )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Page scripts reach this bridge as QandaWebView. The method closeBottomSheetDialog closes
        // the sheet, and any other method, or null data, goes to the base handler.
        binding.webview.addJavascriptInterface(object : QandaWebViewInterface(binding.webview) {
            override fun handleData(data: WebViewData?) {
                when (data?.method) {
                    "closeBottomSheetDialog" -> {
                        dismiss()
                    }
                    else -> {
                        super.handleData(data)
                    }
                }
            }
        }, "QandaWebView")

        // On a page load error, a toast is shown and the hosting activity is finished, not only
        // this sheet.
        binding.webview.webViewClient = QandaBaseWebViewClient(requireContext()).apply {
            webViewErrorListener = object : QandaBaseWebViewClient.WebViewErrorListener {
                override fun onError() {
                    showToast(R.string.common_cannot_load_page)
                    activity?.finish()
                }
            }
        }

        // Cached content, including disk files, is cleared before each load.
        binding.webview.clearCache(true)
        // The coroutine is tied to the view lifecycle, so destroying the view cancels the pending
        // refresh and load.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Any exception from the refresh or the load is caught here; an error is shown and the
            // sheet is closed.
            runCatching {
                if (authTokenManager.needsTokenRefresh()) {
                    // The token refresh runs on the IO dispatcher, and withContext returns to the
                    // launching dispatcher for the WebView call.
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(
                            v2 = true
                        )
                    }
                }
                // For example, with no url argument and a webUrl of X, the page loaded is X
                // followed by /onboarding-bottomsheet.
                binding.webview.loadUrlWithAuthorization(
                    url = url ?: (localStore.webUrl() + "/onboarding-bottomsheet"),
                    accessToken = authTokenManager.accessToken()
                )
            }.onFailure {
                // Cancellation is rethrown so the coroutine stops normally instead of showing an
                // error toast.
                if (it is CancellationException) throw it
                showToast(R.string.common_cannot_load_page)
                // State loss is allowed because the failure can arrive after the fragment state
                // has been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Committing on a destroyed manager or after state is saved would throw, so the call is
        // silently dropped in those cases.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    companion object
}
