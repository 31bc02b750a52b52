/*
 * Hosts a web page in a BusinessWebView and wires its callbacks to this screen's progress view,
 * error layer and deep-link handling. onViewCreated records the window's soft-input mode in the
 * view model, switches to resize mode and loads viewModel.url, and onDestroyView puts the recorded
 * mode back. A failure stores its URL and shows the error layer, whose refresh button retries at
 * most once per two seconds.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.business

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.viewModels
import com.tortario.baseapp.baseV3.BaseMVVMFragment
import com.tortario.baseapp.openDeepLink
import com.tortario.qanda.R
import common.app.base.databinding.ErrorBinding
import common.app.base.util.ActivityUtils
import common.app.main.databinding.BusinessBinding
import common.app.main.presentation.main.subscreen.business.BusinessViewModel

class BusinessFragment() : BaseMVVMFragment<BusinessBinding, BusinessViewModel>(R.layout.fragment_business) {
    override val viewModel: BusinessViewModel by viewModels { viewModelFactory }

    /**
     * Returns true, after stepping back one page, only when the web view has history; false leaves
     * the back press to the caller.
     */
    override fun onBackPressed(): Boolean {
        return binding.webView.canGoBack().also {
            if (it) binding.webView.goBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Restore original value when fragment is destroyed
        if (viewModel.savedSoftInputMode != -1) {
            requireActivity().window?.setSoftInputMode(viewModel.savedSoftInputMode)
        }
        ActivityUtils.hideKeyboard(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window?.apply {
            // Read before the change below so onDestroyView has the earlier value to restore.
            viewModel.savedSoftInputMode = attributes?.softInputMode ?: -1
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        binding.webView.setListener(object : BusinessWebView.PageListener {

            override fun onPageLoaded() {
                // Skips the update once the fragment is no longer added to its activity.
                if (isAdded.not()) return

                binding.loadingProgress.run {
                    visibility = View.GONE
                    c()
                }
            }

            override fun onError(failingUrl: String) {
                // Kept so the refresh button retries this URL rather than the start page.
                viewModel.failingUrl = failingUrl
                binding.error.root.visibility = View.VISIBLE
            }

            override fun onDeepLink(deepLink: String) {
                requireActivity().openDeepLink(deepLink)
            }
        })

        // load page
        binding.webView.loadUrl(viewModel.url)

        binding.error.refresh.setOnClickListener(ThrottledClickListener(2000, this, binding.error))

    }

    private class ThrottledClickListener(
        /** throttle time in milliseconds */
        private val throttleTime: Long,
        private val fragment: BusinessFragment,
        private val errorBinding: ErrorBinding
    ) : View.OnClickListener {

        private var lastClick: Long = 0

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            // lastClick starts at 0, so the first click passes; with 2000 ms, clicks at 5000 and
            // 6500 ms differ by 1500 and the second is ignored, while one at 7000 ms passes.
            if (now - lastClick >= throttleTime) {
                val viewModel = fragment.viewModel
                // Retry the failed page if there is one, otherwise reload the start page
                fragment.binding.webView.loadUrl(
                    if (viewModel.failingUrl.isNotEmpty()) viewModel.failingUrl else viewModel.url
                )
                // Hidden before the reload's result is known; a new failure shows it again through
                // onError.
                errorBinding.root.visibility = View.GONE
                lastClick = now
            }
        }
    }

}
