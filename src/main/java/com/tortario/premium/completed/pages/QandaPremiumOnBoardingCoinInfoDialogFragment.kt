/*
 * Shows a full-height bottom sheet whose only content is a web view that loads an authorized
 * onboarding page. onCreateDialog forces the sheet open and expanded once it appears, and
 * onViewCreated wires the script bridge and error handling before an asynchronous token check and
 * page load. The host activity supplies the token manager and local store through the contract
 * interface.
 */
package com.tortario.premium.completed.pages

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.premium.R
import com.tortario.premium.databinding.DialogQandaPremiumOnboardingCoinInfoBinding
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.loadAuthorizedUrl
import com.tortario.qanda.baseapp.util.argument
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.data.account.AuthTokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QandaPremiumOnBoardingCoinInfoDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read through binding, which throws while it is still null.
     */
    private var _binding: DialogQandaPremiumOnboardingCoinInfoBinding? = null
    private val url by argument<String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Qanda_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState)
            .apply {
                setOnShowListener { dialog ->
                    val sheetDialog = dialog as BottomSheetDialog
                    // The !! assumes the Material sheet container exists when the dialog shows,
                    // and MATCH_PARENT stretches it to full screen height.
                    val bottomSheet = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!.also {
                        it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    val behavior = BottomSheetBehavior.from(bottomSheet).apply {
                        // With collapsed skipped and the state set to expanded, the sheet opens
                        // fully and goes straight from expanded to hidden instead of resting half
                        // open.
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    behavior.addBottomSheetCallback(CoinInfoBottomSheetCallback(this@QandaPremiumOnBoardingCoinInfoDialogFragment, behavior))
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogQandaPremiumOnboardingCoinInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Exposed to page script under the name QandaWebView, so the page's closeBottomSheetDialog
        // action dismisses this sheet.
        binding.webview.addJavascriptInterface(CoinInfoWebViewInterface(this, binding.webview), "QandaWebView")
        val client = QandaBaseWebViewClient(requireContext())
        client.errorListener = object : QandaBaseWebViewClient.WebViewErrorListener {
            override fun onError() {
                showToast(R.string.error)
                // A load error finishes the whole hosting activity, not just this dialog.
                activity?.finish()
            }
        }
        binding.webview.webViewClient = client
        binding.webview.clearCache(true)

        // Throws ClassCastException if the host activity does not implement the contract.
        with(requireActivity() as QandaPremiumOnBoardingCoinInfoDialogFragmentContract) {
            val authTokenManager: AuthTokenManager = authTokenManager
            lifecycleScope.launch {
                runCatching {
                    // The token is refreshed on the IO dispatcher only when needed, and the load
                    // then resumes on the main thread; any exception in this block is caught by
                    // runCatching and its result ignored.
                    if (authTokenManager.needsTokenRefresh()) withContext(Dispatchers.IO) {
                        authTokenManager.doAuthorize(forceRefresh = true)
                    }
                    // Without a url argument the page falls back to the base web URL plus
                    // /onboarding-bottomsheet.
                    binding.webview.loadAuthorizedUrl(url ?: "${localStore.getWebBaseUrl()}/onboarding-bottomsheet", authTokenManager.getAuthToken())
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skipping show once state is saved or the manager is destroyed avoids the
        // IllegalStateException a fragment commit would throw then.
        if (!manager.isStateSaved && !manager.isDestroyed) {
            super.show(manager, tag)
        }
    }

    override fun getTheme(): Int = R.style.ThemeOverlay_Qanda_BottomSheetDialog

    val binding get() = requireNotNull(_binding)

    companion object
}
