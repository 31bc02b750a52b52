/*
 * Shows an AdMob native ad inside a caller's FrameLayout, driven by the UI state flow of the
 * injected NativeAdManager. loadInto stores the ad type and the NativeAdView it is given, then
 * starts collecting the flow in the container's lifecycle scope, at once if the container is
 * attached or on its first attach otherwise. Each Loading, Error or Success state is passed to the
 * caller's callback as a Status. On Success the ad's assets are bound into the view, which is then
 * moved into the container. clear destroys the ad held in the flow and resets the manager for the
 * stored screen.
 */
package com.tortario.qanda.advertisement.mediation.ui.admob

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAd
import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.advertisement.utils.admob.NativeAdManager
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.getDataOrNull
import com.tortario.qanda.core.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import javax.inject.Inject
import timber.log.Timber

/**
 * The only state is the two lateinit fields set by loadInto, so clear must not run before a
 * loadInto call that got past its null check, or it throws UninitializedPropertyAccessException.
 */
class NativeAdView @Inject constructor(private val nativeAdManager: NativeAdManager) : ViewGroupAdViewLoader {
    /**
     * Kept only so clear can pass its screen name to the manager's reset.
     */
    private lateinit var adType: AdType.Native
    /**
     * Read later from inside the collector, so every Success binds into the view set by the latest
     * loadInto call.
     */
    private lateinit var nativeAdView: com.google.android.gms.ads.nativead.NativeAdView
    
    /**
     * The ad is read from the flow's current value before reset runs, so it is the ad from that
     * value that gets destroyed; a value that is not a Success holding a NativeAd is skipped by
     * the safe cast.
     */
    override fun clear() {
        (nativeAdManager.uiStateFlow.value.getDataOrNull() as? NativeAd)?.destroy()
        nativeAdManager.reset(adType.adScreen.screenName)
    }

    /**
     * Returns right away; states reach block later, from the coroutine launched on the container's
     * lifecycle scope.
     */
    override fun <T : View> loadInto(
        view: T?,
        container: FrameLayout,
        adType: AdType,
        block: (Status) -> Unit
    ) {
        // A null view reports FAILED once and starts no collection, so the fields keep whatever an
        // earlier call set.
        if(view == null) {
            block.invoke(Status.FAILED)
            return
        }

        // An unchecked cast: a view of any other type throws ClassCastException here, before block
        // is called.
        nativeAdView = view as com.google.android.gms.ads.nativead.NativeAdView
        
        // A non-Native ad type throws at this cast, after nativeAdView has already been replaced.
        this.adType = adType as AdType.Native
        
        // findViewTreeLifecycleOwner looks up the view tree, so it is only reliable once attached;
        // when no owner is found, the safe calls launch nothing and block is never called.
        if(ViewCompat.isAttachedToWindow(container)) {
            container.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // collectLatest cancels unfinished handling of a state when a newer one arrives;
                // collection lasts until the owner's scope ends, and each loadInto call adds
                // another collector.
                nativeAdManager.uiStateFlow.collectLatest {
                    when(it) {
                        is UiState.Loading -> block.invoke(Status.LOADING)
                        is UiState.Error -> {
                            // The caller hears FAILED before the exception is logged at debug
                            // level.
                            block.invoke(Status.FAILED)
                            Timber.d(it.exception)
                        }
                        is UiState.Success -> {
                            block.invoke(Status.SUCCESS)

                            // Success data must be a NativeAd, or this cast throws inside the
                            // coroutine.
                            val nativeAd = it.data as NativeAd

                            val adContainer = container

                            // Bind the asset views of the ad layout
                            nativeAdView.mediaView = nativeAdView.findViewById(2131361962)
                            // These lookups run on every Success, so each new ad finds its asset
                            // views again before being bound.
                            nativeAdView.headlineView = nativeAdView.findViewById(2131361960)
                            nativeAdView.bodyView = nativeAdView.findViewById(2131361956)
                            nativeAdView.callToActionView = nativeAdView.findViewById(2131361959)
                            nativeAdView.iconView = nativeAdView.findViewById(2131361955)

                            // A missing asset is set INVISIBLE rather than GONE, so it still takes
                            // its space in the layout; for example, an ad with no body keeps an
                            // empty gap where the body goes.
                            if (nativeAd.headline == null) {
                                nativeAdView.headlineView?.visibility = View.INVISIBLE
                            } else {
                                (nativeAdView.headlineView as TextView).text = nativeAd.headline
                                nativeAdView.headlineView?.visibility =
                                    View.VISIBLE
                            }

                            // mediaContent is read again below, so requireNotNull throws if that
                            // second read returns null; CENTER_INSIDE scales the image to fit
                            // inside the view without cropping.
                            if (nativeAd.mediaContent == null) {
                                nativeAdView.mediaView?.visibility =
                                    View.INVISIBLE
                            } else {
                                nativeAdView.mediaView?.setMediaContent(
                                    requireNotNull(
                                        nativeAd.mediaContent
                                    )
                                )
                                nativeAdView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)
                                nativeAdView.mediaView?.visibility =
                                    View.VISIBLE
                            }

                            if (nativeAd.body == null) {
                                nativeAdView.bodyView?.visibility = View.INVISIBLE
                            } else {
                                (nativeAdView.bodyView as TextView).text = nativeAd.body
                                nativeAdView.bodyView?.visibility =
                                    View.VISIBLE
                            }

                            // The call-to-action view is cast to Button here, so the layout must
                            // use a Button for that ID.
                            if (nativeAd.callToAction == null) {
                                nativeAdView.callToActionView?.visibility =
                                    View.INVISIBLE
                            } else {
                                (nativeAdView.callToActionView as Button).text =
                                    nativeAd.callToAction
                                nativeAdView.callToActionView?.visibility =
                                    View.VISIBLE
                            }

                            // The icon view must be an ImageView; the drawable is taken from the
                            // icon's drawable property.
                            if (nativeAd.icon == null) {
                                nativeAdView.iconView?.visibility = View.INVISIBLE
                            } else {
                                (nativeAdView.iconView as ImageView).setImageDrawable(
                                    nativeAd.icon?.drawable
                                )
                                nativeAdView.iconView?.visibility = View.VISIBLE
                            }

                            // Called after the asset views are registered and filled, so the SDK
                            // links the ad to the views that are showing it.
                            nativeAdView.setNativeAd(nativeAd)


                            (nativeAdView.parent as? FrameLayout)?.removeView(
                                nativeAdView
                            )
                            // The view is first removed from any FrameLayout parent, because
                            // addView throws IllegalStateException when the child already has a
                            // parent.
                            adContainer?.addView(nativeAdView)
                            // Any view the manager holds is added to the same container after the
                            // native view.
                            nativeAdManager.adView?.let { adView ->
                                container.addView(adView)
                            }
                        }
                        else -> {}
                    }
                }
            }
        } else {
            // Defers the work until the container is attached, when its lifecycle owner can be
            // found.
            container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removing the listener first makes the deferred launch run only on the first
                    // attach.
                    container.removeOnAttachStateChangeListener(this)
                    // v is the container passed to the listener, so the owner comes from the same
                    // view tree as in the attached branch.
                    v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        nativeAdManager.uiStateFlow.collectLatest {
                            when(it) {
                                is UiState.Loading -> block.invoke(Status.LOADING)
                                is UiState.Error -> {
                                    block.invoke(Status.FAILED)
                                    Timber.d(it.exception)
                                }
                                is UiState.Success -> {
                                    block.invoke(Status.SUCCESS)
                                    
                                    // Same rule as the attached branch: any data that is not a
                                    // NativeAd throws here.
                                    val nativeAd = it.data as NativeAd

                                    val adContainer = container

                                    // Bind the asset views of the ad layout
                                    nativeAdView.mediaView = nativeAdView.findViewById(2131361962)
                                    nativeAdView.headlineView = nativeAdView.findViewById(2131361960)
                                    nativeAdView.bodyView = nativeAdView.findViewById(2131361956)
                                    nativeAdView.callToActionView = nativeAdView.findViewById(2131361959)
                                    nativeAdView.iconView = nativeAdView.findViewById(2131361955)

                                    // Each asset follows the same pattern: hidden when null,
                                    // otherwise filled and made VISIBLE.
                                    if (nativeAd.headline == null) {
                                        nativeAdView.headlineView?.visibility = View.INVISIBLE
                                    } else {
                                        (nativeAdView.headlineView as TextView).text =
                                            nativeAd.headline
                                        nativeAdView.headlineView?.visibility =
                                            View.VISIBLE
                                    }

                                    // A null mediaContent hides the media view; otherwise the
                                    // second read goes through requireNotNull before it is set.
                                    if (nativeAd.mediaContent == null) {
                                        nativeAdView.mediaView?.visibility =
                                            View.INVISIBLE
                                    } else {
                                        nativeAdView.mediaView?.setMediaContent(
                                            requireNotNull(
                                                nativeAd.mediaContent
                                            )
                                        )
                                        nativeAdView.mediaView?.setImageScaleType(
                                            ImageView.ScaleType.CENTER_INSIDE
                                        )
                                        nativeAdView.mediaView?.visibility =
                                            View.VISIBLE
                                    }

                                    if (nativeAd.body == null) {
                                        nativeAdView.bodyView?.visibility = View.INVISIBLE
                                    } else {
                                        (nativeAdView.bodyView as TextView).text =
                                            nativeAd.body
                                        nativeAdView.bodyView?.visibility =
                                            View.VISIBLE
                                    }

                                    if (nativeAd.callToAction == null) {
                                        nativeAdView.callToActionView?.visibility =
                                            View.INVISIBLE
                                    } else {
                                        (nativeAdView.callToActionView as Button).text =
                                            nativeAd.callToAction
                                        nativeAdView.callToActionView?.visibility =
                                            View.VISIBLE
                                    }

                                    if (nativeAd.icon == null) {
                                        nativeAdView.iconView?.visibility = View.INVISIBLE
                                    } else {
                                        (nativeAdView.iconView as ImageView).setImageDrawable(
                                            nativeAd.icon?.drawable
                                        )
                                        nativeAdView.iconView?.visibility = View.VISIBLE
                                    }

                                    // Binding happens only after all five asset views are set,
                                    // just as in the attached branch.
                                    nativeAdView.setNativeAd(nativeAd)


                                    (nativeAdView.parent as? FrameLayout)?.removeView(
                                        nativeAdView
                                    )
                                    // Moving the view here means repeated Success states reuse one
                                    // NativeAdView instead of creating another.
                                    adContainer?.addView(nativeAdView)
                                    nativeAdManager.adView?.let { adView ->
                                        container.addView(adView)
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }

                // Detaching does nothing; the running collector stops only when its lifecycle
                // scope ends.
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }
}
