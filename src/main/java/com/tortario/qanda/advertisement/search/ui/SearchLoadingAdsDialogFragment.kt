/*
 * Shows a full-screen dialog while a search runs, filling it with a native, in-house, banner or
 * image ad chosen by the ad type's mediation key, or with a fallback image. Setup happens in
 * onViewCreated: it picks a loader and ad view from the activity-scoped SearchAdsViewModel, then
 * drives the UI from three streams. The loader's status events decide between fading the ad in and
 * showing the fallback; the view model's dismissed flag reveals the close bar; dismissSignal
 * closes the dialog. Timers hang on the view lifecycle scope, and onDestroyView cancels or
 * detaches what would otherwise outlive the binding.
 */
package com.tortario.qanda.advertisement.search.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.ads.R
import com.tortario.ads.databinding.SearchLoadingAdsDialogFragmentBinding
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.ad.QandaAdFreeAdsBottomSheetFragment
import com.tortario.qanda.advertisement.common.ui.BaseAdDialogFragment
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.utils.BannerView
import com.tortario.qanda.baseapp.log.AdFreeLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.ParcelableArgumentDelegate
import com.tortario.qanda.baseapp.util.bindImageResource
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.graphics.dpToPxSystem
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(BaseAdDialogFragment::class)
internal class SearchLoadingAdsDialogFragment :
    Hilt_SearchLoadingAdsDialogFragment<SearchLoadingAdsDialogFragmentBinding>(R.layout.search_loading_ads_dialog_fragment) {

    companion object {

        private const val EXTRA_AD_TYPE = "extra_ads_unit"

        /**
         * The ad type travels in the arguments bundle, while the image URI is stored through the
         * delegate property after the bundle is assigned.
         */
        fun newInstance(adType: AdType, imageUri: Uri?) = SearchLoadingAdsDialogFragment().apply {
            arguments = bundleOf(EXTRA_AD_TYPE to adType)
            this.imageUri = imageUri
        }
    }

    @Inject
    lateinit var adFreeLogger: AdFreeLogger

    private val viewModel: SearchAdsViewModel by activityViewModels()
    private var adView: View? = null

    /**
     * Read once on first access; requireNotNull throws if the fragment was created without the
     * EXTRA_AD_TYPE argument.
     */
    private val adType: AdType by lazy {
        requireNotNull(arguments?.getParcelable<AdType>(EXTRA_AD_TYPE))
    }
    private val adScreen: AdScreen by lazy { adType.adScreen }
    private var loadingJob: Job? = null
    private var animationListener: LottieExitListener? = null

    /**
     * Null means no cropped image; showAdContent then falls back to the localized text
     * placeholder.
     */
    private var imageUri by ParcelableArgumentDelegate<Uri?>(null)

    /**
     * Both listeners are plain fields, not saved state, so a recreated instance starts with these
     * empty defaults until they are set again.
     */
    private var onPurchasedListener: () -> Unit = {}
    private var onDestroyListener: () -> Unit = {}

    fun setOnPurchasedListener(listener: () -> Unit) {
        onPurchasedListener = listener
    }

    fun setOnDestroyListener(listener: () -> Unit) {
        onDestroyListener = listener
    }

    /**
     * Premium-mode paywall result; the purchased listener fires only when the contract returns 1,
     * and any other result is ignored.
     */
    private val purchaseLauncher = registerForActivityResult(PremiumPurchaseResultContract()) {
        if (it == 1) {
            onPurchasedListener.invoke()
        }
    }

    /**
     * Clones the container's current constraints, re-anchors content_layout's bottom to the top of
     * the given view with a 16 dp margin (converted to pixels and rounded), and applies the
     * result. The content then sits directly above whichever ad or image was shown.
     */
    private fun constrainAdBelow(@IdRes headerId: Int) {
        ConstraintSet().run {
            clone(binding.containerLayout)
            clear(R.id.content_layout, ConstraintSet.BOTTOM)
            connect(R.id.content_layout, ConstraintSet.BOTTOM, headerId, ConstraintSet.TOP)
            setMargin(R.id.content_layout, ConstraintSet.BOTTOM, 16f.dpToPxSystem().roundToInt())
            applyTo(binding.containerLayout)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Every key event on the dialog, including back, goes to AdsBackKeyListener.
            setOnKeyListener(AdsBackKeyListener())
        }
    }

    override fun onDestroy() {
        // Runs before the superclass teardown, on every destroy of this fragment instance.
        onDestroyListener()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops the pending title change, clears the loader and detaches the Lottie listener so
        // none of them touch the binding after the view is gone.
        loadingJob?.cancel()
        adViewLoader?.clear()
        animationListener?.let { binding.loadingAnimation.removeLottieOnCompositionLoadedListener(it) }
        animationListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediationKey = adType.mediationKey
        // Three outcomes: no key closes the dialog with a toast, a Palworld key goes straight to
        // the fallback content with the removal button hidden, and any other key starts a real ad
        // load.
        when {
            mediationKey == null -> {
                showToastText("invalid mediation")
                dismiss()
            }
            MediationKey.isPalworld(mediationKey) -> {
                hideShimmer()
                showAdContent()
                binding.adsRemovalButton.root.visibility = View.GONE
            }
            else -> {
                // Unrecognised keys yield a null loader, so the loadInto call below is skipped and
                // no status event arrives from the loader.
                adViewLoader = when (mediationKey) {
                    MediationKey.ADMOB_NATIVE -> viewModel.admobNativeAdViewLoader
                    MediationKey.INHOUSE -> viewModel.inhouseAdViewLoader
                    MediationKey.ADPOPCORN_NAM -> viewModel.adpopcornNamAdViewLoader
                    MediationKey.DIGITAL_CAMP_IMAGE -> viewModel.digitalCampImageAdViewLoader
                    else -> null
                }?.get()

                binding.mediationKey = mediationKey

                adView = when (mediationKey) {
                    MediationKey.ADMOB_NATIVE -> layoutInflater.inflate(
                        R.layout.search_loading_admob_native_ads_view_content,
                        binding.adsBody,
                        false
                    )
                    MediationKey.INHOUSE -> ImageView(requireContext())
                    MediationKey.ADPOPCORN_NAM -> BannerView(requireContext(), null)
                    MediationKey.DIGITAL_CAMP_IMAGE -> ImageView(requireContext())
                    else -> null.also {
                        Timber.e("invalid mediation")
                    }
                }

                // The loader reports its progress through this callback into statusEvents, which
                // the collector further down turns into UI changes.
                adViewLoader?.loadInto(adView, binding.adsBody, adType) {
                    statusEvents.value = it
                }
            }
        }

        // The removal button's logo follows the premium manager's mode; the same mode later
        // decides which purchase flow a tap opens.
        val icProductRes = when (viewModel.premiumManager.mode) {
            PremiumManager.Mode.PREMIUM -> R.drawable.ic_premium_logo
            PremiumManager.Mode.AD_FREE -> R.drawable.img_ad_free_logo
        }
        binding.adsRemovalButton.logo.bindImageResource(icProductRes)

        viewModel.logSkipView(adScreen)

        binding.actionButton.setOnClickListener {
            dismiss()
        }

        binding.adsRemovalButton.root.throttleSingleClick {
            val callback = {
                dismiss()
                onPurchasedListener.invoke()
            }
            // Premium mode opens the paywall, and its result is handled by purchaseLauncher.
            // Ad-free mode shows a bottom sheet whose callback dismisses this dialog and then
            // fires the purchased listener.
            when (viewModel.premiumManager.mode) {
                PremiumManager.Mode.PREMIUM -> {
                    purchaseLauncher.launch(PremiumPurchaseNavigation.Premium.Paywall())
                }
                PremiumManager.Mode.AD_FREE -> {
                    val fragment = QandaAdFreeAdsBottomSheetFragment.newInstance(true)
                    fragment.onPurchasedListener = callback
                    fragment.show(parentFragmentManager, null)
                }
            }
        }

        viewModel.dismissSignal
            .onEach {
                // Only these three keys close on the signal, after a 300 ms pause; other keys wait
                // for the user or the dismissed flow. State loss is allowed because the signal can
                // arrive after state is saved.
                when (adType.mediationKey) {
                    MediationKey.ADMOB_NATIVE,
                    MediationKey.INHOUSE,
                    MediationKey.DIGITAL_CAMP_IMAGE -> {
                        delay(300)
                        dismissAllowingStateLoss()
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        statusEvents
            .asFlow()
            .onEach {
                when (it) {
                    Status.LOADING -> {
                        // If loading lasts 3 s, the title switches to the loading text; each
                        // LOADING event replaces loadingJob with a new job.
                        loadingJob = viewLifecycleOwner.lifecycleScope.launch {
                            delay(3000)
                            binding.titleView.text = getString(R.string.ads_loading_title)
                        }
                    }
                    // Cancels the title timer, then fades the ad body in from alpha 0 to 1 over
                    // 500 ms, hiding the shimmer as the fade starts, and moves the content below
                    // the ad.
                    Status.SUCCESS -> {
                        loadingJob?.cancel()
                        binding.adsBody.apply {
                            visibility = View.VISIBLE
                            alpha = 0f
                            animate()
                                .alpha(1.0f)
                                .setDuration(500)
                                .withStartAction {
                                    hideShimmer()
                                }
                                .start()
                        }
                        constrainAdBelow(R.id.ads_body)
                    }
                    Status.FAILED -> {
                        loadingJob?.cancel()
                        hideShimmer()
                        showAdContent()
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.dismissed
            .onEach { isDismissWaiting ->
                binding.actionButton.isEnabled = isDismissWaiting
                if (isDismissWaiting) {
                    // A Palworld ad closes as soon as the flag turns true.
                    if (MediationKey.isPalworld(adType.mediationKey)) {
                        dismissAllowingStateLoss()
                    }

                    with(binding.buttonBar) {
                        visibility = View.INVISIBLE

                        // Waits for layout so the bar's measured height is known, starts it one
                        // height below its place and slides it up over 1 s. It stays invisible
                        // until the animation starts, so it never shows in its final position
                        // first.
                        doOnPreDraw {
                            translationY = height.toFloat()
                            animate()
                                .translationY(0f)
                                .setDuration(1000)
                                .setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationStart(animation: Animator) {
                                        visibility = View.VISIBLE
                                    }
                                })
                        }
                    }

                    val listener = LottieExitListener(binding.loadingAnimation, this)
                    binding.loadingAnimation.addLottieOnCompositionLoadedListener(listener)
                    // Kept so onDestroyView can remove it from the animation view.
                    animationListener = listener

                } else {
                    // GONE rather than INVISIBLE, so the hidden bar takes no space.
                    binding.buttonBar.visibility = View.GONE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Ten-second cap: the shimmer goes away and the dismissed flag is forced true whatever the
        // ad did. The fallback content appears only if the status is still LOADING.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(10000)
            hideShimmer()
            viewModel.dismissed.value = true
            if (statusEvents.value == Status.LOADING) {
                showAdContent()
            }
        }

        // An expose event is logged only in ad-free mode.
        if (viewModel.premiumManager.mode == PremiumManager.Mode.AD_FREE) {
            adFreeLogger.tracker.logEventPairs(
                "expose",
                "screen_name" to "search_loading",
                "screen_component_name" to "ad_free"
            )
        }
    }

    private fun hideShimmer() {
        // A safe cast, so a placeholder root that is not a ShimmerFrameLayout is left untouched.
        val shimmer = binding.placeholderBinding.root as? ShimmerFrameLayout
        shimmer?.stopShimmer()
        shimmer?.visibility = View.GONE
    }

    /**
     * Hides any ad view and shows the fallback instead. The user's cropped image is used only when
     * a URI exists and the Korean flag is set. Otherwise a text drawable is picked by the locale
     * flags: the en/id/vi drawable for English, Indonesia or Vietnam, and the ko/ja drawable for
     * Korean, Japan and all other cases.
     */
    private fun showAdContent() {
        adView?.visibility = View.GONE
        binding.adsBody.visibility = View.GONE
        if (imageUri != null && viewModel.isKorean.value) {
            binding.ivCroppedImage.visibility = View.VISIBLE
            binding.ivCroppedImage.setImageURI(imageUri)
            constrainAdBelow(R.id.iv_cropped_image)
        } else {
            binding.ivAdsPlaceholder.visibility = View.VISIBLE
            binding.ivAdsPlaceholder.setImageResource(
                if (viewModel.isKorean.value || viewModel.isJapan.value) {
                    R.drawable.ads_search_loading_text_ic_ko_ja
                } else if (viewModel.isEnglish.value || viewModel.isIndonesia.value || viewModel.isVietnam.value) {
                    R.drawable.ads_search_loading_text_ic_en_id_vi
                } else {
                    R.drawable.ads_search_loading_text_ic_ko_ja
                }
            )
            constrainAdBelow(R.id.iv_ads_placeholder)

        }
    }
}
