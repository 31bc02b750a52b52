/*
 * Shows a NAM native ad inside a container by observing NamNativeAdManager's state flow. initView
 * binds the layout from root and stores the ad type. It then starts observing right away if the
 * container is attached, or on its first attach otherwise. Each emission reports LOADING, SUCCESS
 * or FAILED to the caller's callback, and on success the ad is filled in, sized and swapped in as
 * the container's only child. clear resets the manager for the stored ad type's screen.
 */
package com.tortario.qanda.advertisement.mediation.ui.naver

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.ads.databinding.LoadingNaverNativeBodyBinding
import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.advertisement.utils.nam.NamNativeAdManager
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.screenHeight
import com.tortario.qanda.baseapp.util.screenWidth
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import Cg.C_2
import Dg.X_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.roundToInt

class NamNativeAdView(
    val namNativeAdManager: NamNativeAdManager,
) : ViewGroupAdViewLoader {

    private lateinit var nativeAdBinding: LoadingNaverNativeBodyBinding
    /**
     * Both are set only by initView after the null-root check, so calling clear before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adType: AdType.InHouse

    override fun initView(
        root: View?,
        container: FrameLayout,
        adType: AdType,
        block: (Status) -> Unit
    ) {
        if (root == null) {
            block(Status.FAILED)
            return
        }
        nativeAdBinding = LoadingNaverNativeBodyBinding.bind(root)
        // Any AdType other than InHouse makes this cast throw.
        this.adType = adType as AdType.InHouse
        if (container.isAttachedToWindow) {
            updateWhenAdLoaded(container, block)
        } else {
            // The lifecycle owner is looked up from the view tree, which needs the view to be
            // attached. The listener removes itself so that a re-attach does not start a second
            // collector.
            container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

                override fun onViewDetachedFromWindow(v: View) = Unit

                override fun onViewAttachedToWindow(v: View) {
                    container.removeOnAttachStateChangeListener(this)
                    updateWhenAdLoaded(v, block)
                }
            })
        }
    }

    private fun updateWhenAdLoaded(view: View, block: (Status) -> Unit) {
        // With no lifecycle owner nothing launches and block is never called; otherwise collection
        // ends when that lifecycle's scope is cancelled.
        view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // collectLatest cancels work on an older state once a newer one arrives.
            namNativeAdManager.uiState.collectLatest { uiState ->
                when (uiState) {
                    is UiState.Loading -> {
                        block(Status.LOADING)
                    }

                    is UiState.Success -> {
                        block(Status.SUCCESS)
                        val namAd = uiState.data as C_2
                        view as ViewGroup
                        view.removeAllViews()

                        nativeAdBinding.gfpNativeAd.run {
                            setAssetsContainer(nativeAdBinding.assetsContainer)
                            setMediaView(nativeAdBinding.adMedia)
                            setAdChoicesView(nativeAdBinding.adChoicesView)
                            setIconView(nativeAdBinding.adAppIcon)
                            setTitleView(nativeAdBinding.adHeadline)
                            setBodyView(nativeAdBinding.adBody)
                            setCallToActionView(nativeAdBinding.adCallToAction)
                        }

                        nativeAdBinding.adHeadline.text =
                            if (!namAd.title.isNullOrEmpty()) namAd.title else namAd.advertiserName
                        nativeAdBinding.adBody.text = namAd.body
                        // Without call-to-action text, the button keeps whatever text the layout
                        // or an earlier ad left.
                        if (!namAd.callToAction.isNullOrEmpty()) {
                            nativeAdBinding.adCallToAction.text = namAd.callToAction
                        }

                        val maxHeight = nativeAdBinding.root.context.screenHeight() / 3
                        val screenWidth = nativeAdBinding.root.context.screenWidth() - 32f.dpToPx
                        // scale becomes the smaller of the media value and SCALE; when N is null,
                        // a default X_2 supplies the value.
                        val isOrientation =
                            (namAd.N?.mediaData ?: X_2()).b > SCALE
                        // The media aspect ratio is capped at SCALE
                        val scale = if (isOrientation) {
                            SCALE
                        } else {
                            (namAd.N?.mediaData ?: X_2()).b
                        }
                        // Example: a 1080 px screen at density 3 gives a width of 984, which
                        // divided by 0.7 gives 1406, and a 2400 px screen caps that at 800.
                        // Smaller scale values only make the height taller.
                        nativeAdBinding.gfpNativeAd.mediaView?.layoutParams?.height =
                            (screenWidth / scale).roundToInt().run {
                                if (this <= maxHeight) this else maxHeight
                            }

                        // Hiding the icon when it is absent stops the reused binding from showing
                        // a previous ad's image.
                        namAd.icon?.let {
                            nativeAdBinding.adAppIcon.setImageDrawable(it.drawable)
                            nativeAdBinding.adAppIcon.isVisible = true
                        } ?: run {
                            nativeAdBinding.adAppIcon.isVisible = false
                        }

                        // The native ad is set only after all the asset views are registered
                        // above.
                        nativeAdBinding.gfpNativeAd.setNativeAd(namAd)
                        view.addView(nativeAdBinding.gfpNativeAd)
                    }

                    is UiState.Error -> {
                        // The error is logged, not rethrown, so later states are still collected.
                        block(Status.FAILED)
                        Timber.d(uiState.throwable)
                    }
                }
            }
        }
    }

    override fun clear() {
        namNativeAdManager.clear(adType.adSupplyParcel.adScreen)
    }

    companion object {
        /**
         * Upper bound on the divisor used for the media height.
         */
        const val SCALE = 0.7f
    }
}
