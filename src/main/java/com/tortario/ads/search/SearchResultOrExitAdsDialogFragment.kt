/*
 * Shows an ad dialog for the ad screen named in the fragment arguments. onViewCreated picks an ad
 * holder and a body view by mediation ordinal, binds the ad into the body container, and wires up
 * the skip button and status observer. It then starts the terminate-intent service. A delayed
 * block later swaps the shimmer for a placeholder image. Lifecycle callbacks log against adScreen.
 */
package com.tortario.ads.search

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.ads.model.AdType
import com.tortario.ads.network.AdScreen
import com.tortario.ads.ui.base.BaseAdDialogFragment
import com.tortario.qanda.R
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import app.ads.core.databinding.FragmentAdsBinding
import app.ads.core.dialog.AdStatusObserver
import app.ads.core.dialog.SkipClickListener
import app.ads.core.dialog.BackKeyListener
import timber.log.Timber
import kotlinx.coroutines.delay

class SearchResultOrExitAdsDialogFragment :
    BaseAdDialogFragment<FragmentAdsBinding>(R.layout.search_result_ads_dialog_fragment) {

    /**
     * The arguments must hold an AdType under extra_ad_type; if the value is missing, the cast
     * throws on first access.
     */
    private val adTypeLazy = lazy { arguments?.getSerializable("extra_ad_type") as AdType }
    private val adType by adTypeLazy

    /**
     * Defaults to false when there are no arguments; FinishAdAction reads it to choose between
     * finishing the activity and dismissing the dialog.
     */
    val isFinishActivity: Boolean by lazy {
        arguments?.getBoolean("extra_ads_is_finish_activity") ?: false
    }

    /**
     * Throws if the ad type has no screen; the first read is the logging call in onViewCreated.
     */
    private val adScreenLazy = lazy { requireNotNull(adType.getAdScreen()) }
    val adScreen: AdScreen by adScreenLazy

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(BackKeyListener(this@SearchResultOrExitAdsDialogFragment))
        }
    }

    override fun onDestroyView() {
        getAdFirebaseLogger().logDestroyView(adScreen)
        // Clears the bound ad before the base class tears down the view.
        currentAd?.clear()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        getAdFirebaseLogger().logStop(adScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getAdFirebaseLogger().logViewCreated(adScreen)

        // Mediation ordinals: 1 AdMob native, 2 AdMob banner, 5 MoPub banner, 7 MoPub native
        val adHolder = when (adScreen.ad.getMediation().ordinal) {
            1 -> admobNative
            2 -> admobBanner
            5 -> mopubBanner
            7 -> mopubNative
            else -> throw IllegalStateException("invalid mediation type")
        }
        // An unsupported mediation throws before any view is built or bound.
        currentAd = adHolder.get()
        val bodyView = when (adScreen.ad.getMediation().ordinal) {
            1 -> layoutInflater.inflate(
                R.layout.loading_google_admob_body,
                binding.adsBody,
                false
            )
            2 -> {
                // Only the two banner cases switch the layout into banner mode.
                binding.setIsBanner(true)
                com.google.android.gms.ads.AdView(requireContext())
            }
            // The native MoPub view is built from the ad cached under this screen's name.
            7 -> AdapterHelper(
                requireNotNull(context),
                0,
                2
            ).getAdView(
                null,
                null,
                mopubNativeCacheAd.get().get(adScreen.screenName),
                ViewBinder.Builder(0).build()
            )
            5 -> {
                binding.setIsBanner(true)
                mopubBannerCacheAd.get().get(adScreen.screenName)
            }
            else -> throw IllegalStateException("invalid mediation")
        }
        adView = bodyView

        currentAd?.bind(bodyView, binding.adsBody, adStatus.value, adType)

        binding.tvSkip.setOnClickListener(SkipClickListener(this))

        adStatusLiveData.observe(viewLifecycleOwner, AdStatusObserver(this))

        // The block waits 10000 ms, then swaps the shimmer for the placeholder unless it is
        // already shown.
        getViewLifecycleScope()?.c {
            delay(10000L)
            if (!isPlaceholderShown) {
                isPlaceholderShown = true
                hideShimmer()
                showPlaceholder()
            }
        }

        try {
            // FinishAdAction stops this same intent; a failure to start it is only logged.
            requireContext().startService(getTerminateIntent())
        } catch (ex: Exception) {
            Timber.d(ex)
        }
    }

    /**
     * Set only by the delayed block, so that block shows the placeholder at most once.
     */
    private var isPlaceholderShown = false
    private var adView: View? = null

    fun hideShimmer() {
        binding.layoutShimmer.root.run {
            val shimmer = this as? ShimmerFrameLayout
            shimmer?.c()
            shimmer?.visibility = View.GONE
        }
    }

    fun showPlaceholder() {
        // With isKrJp false and isEnInVi true, the en_in_vi image is chosen; every other
        // combination gives the kr_jp image.
        val placeholder = if (isKrJp.value || !isEnInVi.value)
            R.drawable.bg_ads_placeholder_kr_jp
        else R.drawable.bg_ads_placehoder_en_in_vi
        val view = adView
        // Hides the bound ad view and shows the placeholder, the skip button and the body
        // container in its place.
        view?.visibility = View.GONE
        binding.ivAdsPlaceholder.setImageResource(placeholder)
        binding.ivAdsPlaceholder.visibility = View.VISIBLE
        binding.tvSkip.visibility = View.VISIBLE
        binding.adsBody.visibility = View.VISIBLE
    }

    companion object {
        const val default = 0
    }
}
