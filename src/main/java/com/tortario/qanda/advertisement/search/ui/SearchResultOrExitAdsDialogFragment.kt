/*
 * Shows a full-screen ad dialog with a skip button and closes it either by dismissing itself or by
 * finishing the host activity. The view model supplies a loader for the mediation key carried in
 * the arguments, and the loader reports each load status by writing to statusEvents. The observer
 * maps each status to visible UI and to the adDisplayed flag, which both the back key and the skip
 * path rely on. A ten-second timer and the SUCCESS fade-in both check adDisplayed, and a started
 * service runs from view creation until the ad is finished.
 */
package com.tortario.qanda.advertisement.search.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.tortario.ads.R
import com.tortario.ads.databinding.SearchResultOrExitAdsBinding
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.Status
import com.tortario.qanda.advertisement.utils.TerminateService
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseAdDialogFragment::class)
class SearchResultOrExitAdsDialogFragment :
    Hilt_SearchResultOrExitAdsDialogFragment<SearchResultOrExitAdsBinding>(R.layout.search_result_or_exit_ads) {

    private val viewModel by viewModels<SearchAdsViewModel>()
    private var adView: View? = null
    private var adDisplayed = false
    // Set once SUCCESS arrives, so the timeout does not replace an ad that is fading in.
    private var adSucceeded = false


    /**
     * Read once from the arguments set in newInstance; the cast fails if the fragment was created
     * without an AdType.
     */
    private val adType by lazy {
        arguments?.getParcelable<AdType>(EXTRA_AD_TYPE) as AdType
    }

    private val adScreen by lazy {
        adType.adScreen
    }

    /**
     * Defaults to false when the flag is absent, so finishAd then dismisses only the dialog.
     */
    private val isFinishActivity by lazy {
        arguments?.getBoolean(EXTRA_ADS_IS_FINISH_ACTIVITY) ?: false
    }

    /**
     * loadAd may already dismiss when the mediation key is null, so the service is started only
     * for a non-null key, keeping it paired with onAdFinished.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        observeStatus()
        scheduleTimeOutCheck()
        if (adType.mediationKey != null) onViewsReady()
    }

    private fun setUpViews() = with(binding) {
        viewModel.logSkipView(adScreen)
        loadAd()
        tvSkip.setOnClickListener { onSkipClick() }
    }

    /**
     * Attaches the back-key handler to the dialog itself, because a dialog's key events do not
     * reach the fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener { dialog, keyCode, event ->
                onDialogKeyDismiss(dialog, keyCode, event)
            }
        }
    }

    private fun observeStatus() {
        // Status.valueOf converts by constant name, so every status name arriving here must also
        // exist in Status, or valueOf throws.
        statusEvents.observe(viewLifecycleOwner) { status ->
            onAdStatusChanged(Status.valueOf(status.name))
        }
    }

    private fun onAdStatusChanged(status: Status?) {
        // Late events after the fragment is detached are ignored, since binding and viewModel
        // calls need an attached fragment.
        if (status == null || !isAdded) return

        when (status) {
            // A preloaded ad shows at once and counts as displayed right away, unlike SUCCESS,
            // which waits for its fade.
            Status.PRELOADED -> {
                adDisplayed = true
                hideShimmer()
                binding.tvTitle.visibility = View.VISIBLE
                binding.adsBody.visibility = View.VISIBLE
                binding.tvSkip.visibility = View.VISIBLE
                viewModel.logImpression(adScreen)
            }

            Status.LOADING -> {
                showLoadingTitle()
            }

            Status.SUCCESS -> {
                adSucceeded = true
                showAdWithAnimation()
            }

            // A failure shows the placeholder but logs no impression, whereas the timeout path
            // does log one.
            Status.FAILED -> {
                adDisplayed = true
                hideShimmer()
                showPlaceholder()
            }

            else -> {}
        }
    }


    private fun onSkipClick() {
        viewModel.logSkipClick(adScreen, null, null)
        finishAd()
    }

    // Back is always consumed; it only closes the dialog once the ad has been displayed.
    private fun onDialogKeyDismiss(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (adDisplayed) {
                viewModel.logSkipClick(adScreen, null, null)
                finishAd()
            }
            return true
        }
        return false
    }

    // Falls back to the placeholder if no ad was displayed within 10 seconds.
    private fun scheduleTimeOutCheck() {
        // Runs in the view lifecycle scope, so the delay is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(10000)
            if (!adDisplayed && !adSucceeded) {
                adDisplayed = true
                hideShimmer()
                showPlaceholder()

                viewModel.logImpression(adScreen)
            }
        }
    }

    private fun finishAd() {
        // Skips everything, including stopping the service, when the fragment is detached or
        // hidden, so a second call after dismissal does nothing.
        runIfShowing {
            onAdFinished()
            if (isFinishActivity) {
                requireActivity().finish()
            } else {
                dismiss()
            }
        }
    }

    private fun createAdView(mediationKey: MediationKey?): View? {
        // Passes the key to the layout binding before the view is chosen, so the layout can react
        // to the mediation type.
        binding.setMediationKey(mediationKey)
        return when (mediationKey) {
            MediationKey.ADMOB_NATIVE -> {
                // Inflated without attaching to adsBody; the loader receives both the view and
                // adsBody in loadInto.
                layoutInflater.inflate(R.layout.search_loading_admob_native_ads_view_content, binding.adsBody, false)
            }

            MediationKey.ADMOB_BANNER -> {
                AdView(requireContext())
            }

            else -> {
                Timber.e("invalid mediation")
                null
            }
        }
    }

    override fun onDestroyView() {
        // The loader is cleared before super tears the view down, while the views it was given
        // still exist.
        adViewLoader?.clear()
        super.onDestroyView()
    }

    private fun hideShimmer() {
        val shimmer = binding.shimmerContainer
        (shimmer as? ShimmerFrameLayout)?.let {
            it.stopShimmer()
            it.visibility = View.GONE
        }
    }

    private fun loadAd(): Unit = with(binding) {
        val mediationKey = adType.mediationKey
        // With no key, the fragment shows a toast and dismisses, and adViewLoader and adView stay
        // unset.
        if (mediationKey == null) {
            showToastText("invalid mediation")
            dismiss()
            return
        }

        adViewLoader = viewModel.getAdViewLoader(mediationKey)
        adView = createAdView(mediationKey)

        // Every status the loader reports goes into statusEvents and reaches onAdStatusChanged
        // through the observer set up in observeStatus.
        adViewLoader?.loadInto(adView, adsBody, adType) { statusEvents.value = it }
    }

    private fun runIfShowing(block: () -> Unit) {
        if (isAdded && isVisible) {
            block()
        }
    }

    fun sendAdScreenEvent() {
        viewModel.logging(adScreen, true)
    }

    private fun showPlaceholder() = with(binding) {
        // Unlisted languages fall through to the same image as Korean and Japanese.
        val res = when {
            viewModel.isKorean.value || viewModel.isJapan.value -> R.drawable.ads_search_loading_text_ic_ko_ja
            viewModel.isEnglish.value || viewModel.isIndonesia.value || viewModel.isVietnam.value ->
                R.drawable.ads_search_loading_text_ic_en_id_vi
            else -> R.drawable.ads_search_loading_text_ic_ko_ja
        }

        // Hides any partly loaded ad view so only the placeholder image shows in adsBody.
        adView?.visibility = View.GONE
        ivAdsPlaceholder.setImageResource(res)
        ivAdsPlaceholder.visibility = View.VISIBLE
        tvSkip.visibility = View.VISIBLE
        adsBody.visibility = View.VISIBLE
    }


    private fun showAdWithAnimation() = with(binding) {
        adsBody.apply {
            visibility = View.VISIBLE
            alpha = 0f
            // adsBody becomes fully visible after 400 ms plus 500 ms, so adDisplayed turns true at
            // about 900 ms, and the back key does nothing until then.
            animate()
                .setStartDelay(400)
                .alpha(1f)
                .setDuration(500)
                .withStartAction { hideShimmer() }
                .withEndAction { adDisplayed = true }
                .start()
        }

        tvSkip.apply {
            visibility = View.VISIBLE
            alpha = 0f
            // The skip button finishes its fade at 800 ms plus 500 ms, about 1300 ms, and the
            // impression is logged only then.
            animate()
                .setStartDelay(800)
                .alpha(1f)
                .setDuration(500)
                .withEndAction {
                    viewModel.logImpression(adScreen)
                }
                .start()
        }
    }


    private fun showLoadingTitle() = with(binding) {
        tvTitle.apply {
            visibility = View.VISIBLE
            alpha = 0f
            animate().alpha(1f).setDuration(500).start()
        }
    }

    /** The terminate service runs while the ad is up (it logs a task removed meanwhile); closing the ad stops it. */
    private val terminateIntent by lazy { Intent(requireContext(), TerminateService::class.java) }

    /**
     * Failures to start or stop the service are only logged, so the ad flow goes on either way.
     */
    private fun onViewsReady() {
        runCatching { requireContext().startService(terminateIntent) }.onFailure { Timber.d(it) }
    }

    private fun onAdFinished() {
        runCatching { requireContext().stopService(terminateIntent) }.onFailure { Timber.d(it) }
    }

    companion object {
        private const val EXTRA_AD_TYPE = "extra_ad_type"
        private const val EXTRA_ADS_IS_FINISH_ACTIVITY = "extra_ads_is_finish_activity"

        /**
         * The only route that sets the arguments which adType and isFinishActivity read.
         */
        fun newInstance(adType: AdType, isFinishActivity: Boolean) =
            SearchResultOrExitAdsDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_AD_TYPE to adType,
                    EXTRA_ADS_IS_FINISH_ACTIVITY to isFinishActivity,
                )
            }
    }
}
