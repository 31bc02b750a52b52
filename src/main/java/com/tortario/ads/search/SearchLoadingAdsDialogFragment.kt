/*
 * Shows a dialog that hosts an ad while a search loads, with the ad provider chosen by the
 * screen's mediation setting. onViewCreated picks the matching ad source, builds a view for it,
 * binds that view into adsBody, and wires the skip button and an ad-status observer. A 10-second
 * timer then swaps in a static placeholder and reveals the skip button, unless timedOut is already
 * set. A logger records view, stop and destroy events for the ad screen.
 */
package com.tortario.ads.search

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import app.ads.core.binding.SearchLoadingAdsDialogFragmentBinding
import app.ads.core.search.AdStatusObserver
import app.ads.core.search.BackKeyListener
import app.ads.core.search.SkipClickListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.tortario.ads.model.AdType
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.Mediation
import com.tortario.ads.ui.base.BaseAdDialogFragment
import com.tortario.qanda.R
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import kotlinx.coroutines.delay
import timber.log.Timber

class SearchLoadingAdsDialogFragment :
    BaseAdDialogFragment<SearchLoadingAdsDialogFragmentBinding>(R.layout.search_loading_ads_dialog_fragment) {
    /**
     * Read from the arguments on first use; the cast throws if "extra_ads_unit" is missing or
     * holds another type.
     */
    val adType: AdType by lazy {
        arguments?.getSerializable("extra_ads_unit") as AdType
    }

    val adScreen: AdScreen by lazy {
        // Throws IllegalArgumentException on first access if adType has no adScreen, which first
        // happens when onViewCreated logs the view.
        requireNotNull(adType.adScreen)
    }

    var timedOut = false
    var skipVisible = false
    var adView: View? = null

    fun hideShimmerPlaceholder() {
        (binding.placeholder.root as? ShimmerFrameLayout)?.let {
            it.c()
            it.isVisible = false
        }
    }

    /**
     * The en/in/vi drawable is used only when isEnInVi is true and isKrJp is false; every other
     * combination gets the kr/jp one. The ad view is hidden so the image takes its place.
     */
    fun showPlaceholder() {
        val placeholderDrawable =
            if (!isKrJp && isEnInVi) R.drawable.bg_ads_placehoder_en_in_vi
            else R.drawable.bg_ads_placeholder_kr_jp

        adView?.isVisible = false
        binding.apply {
            ivAdsPlaceholder.setImageResource(placeholderDrawable)
            ivAdsPlaceholder.isVisible = true
            adsBody.isVisible = true
        }
    }

    fun setSkipVisible(visible: Boolean) {
        // Once skip has been shown, later calls, including setSkipVisible(false), do nothing;
        // while it is hidden, either value goes through.
        if (skipVisible) return
        skipVisible = visible

        if (visible) {
            binding.tvSkip.apply {
                isVisible = true
                alpha = 0F
                // Starts one view-height below its resting place and slides up while fading in; if
                // the view has not been laid out, height is 0 and only the fade shows.
                translationY = height.toFloat()
                animate()
                    .translationY(0F)
                    .setInterpolator(DecelerateInterpolator())
                    .alpha(1F)
                    .start()
            }
        } else {
            binding.tvSkip.isVisible = false
        }

        // The lottie view and the skip button take turns: lottie shows only while skip is hidden.
        binding.lottieView.isVisible = !visible
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(BackKeyListener(this@SearchLoadingAdsDialogFragment))
        }
    }

    override fun onDestroyView() {
        adFirebaseLogger.logDestroy(adScreen)
        // The ad was bound to views in this layout, so it is cleared before they go.
        currentAd?.clear()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        adFirebaseLogger.logStop(adScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adFirebaseLogger.logView(adScreen)

        val mediation = adScreen.ad.mediation
        // Any mediation outside the four handled values throws; get() on the chosen source
        // supplies currentAd.
        currentAd = when (mediation) {
            Mediation.ADMOB_NATIVE -> admobNative
            Mediation.ADMOB_BANNER -> admobBanner
            Mediation.MOPUB_BANNER -> mopubBanner
            Mediation.MOPUB_NATIVE -> mopubNative
            else -> throw IllegalStateException("invalid mediation type")
        }.get()

        // Banners set binding.loading to true; the MoPub native and banner views come from caches
        // keyed by adScreen.screenName.
        val loadedAdView = when (mediation) {
            Mediation.ADMOB_NATIVE -> {
                layoutInflater.inflate(
                    R.layout.loading_google_admob_body,
                    binding.adsBody,
                    false
                )
            }
            Mediation.ADMOB_BANNER -> {
                binding.loading = true
                AdView(requireContext())
            }
            Mediation.MOPUB_NATIVE -> {
                AdapterHelper(requireNotNull(context), 0, 2).getAdView(
                    null,
                    null,
                    mopubNativeCacheAd.get().get(adScreen.screenName),
                    ViewBinder.Builder(0).build()
                )
            }
            Mediation.MOPUB_BANNER -> {
                binding.loading = true
                mopubBannerCacheAd.get().get(adScreen.screenName)
            }
            else -> throw IllegalStateException("invalid mediation")
        }
        adView = loadedAdView

        currentAd?.bind(loadedAdView, binding.adsBody, adStatus, adType)

        binding.tvSkip.setOnClickListener(SkipClickListener(this))
        adStatusLiveData.observe(viewLifecycleOwner, AdStatusObserver(this))

        // Falls back to the placeholder and shows the skip button if the ad has not loaded in 10 seconds
        viewLifecycleScope?.c {
            delay(10000)
            // If timedOut was already set elsewhere, the placeholder and skip fallback are
            // skipped.
            if (!timedOut) {
                timedOut = true
                hideShimmerPlaceholder()
                showPlaceholder()
                setSkipVisible(true)
            }
        }

        // A failure to start the service is only logged, so the dialog still opens.
        try {
            requireContext().startService(terminateIntent)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
