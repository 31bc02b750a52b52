/*
 * Shows an AdMob native ad inside a caller-supplied NativeAdView and container. show first looks
 * for a cached ad under the screen name. If there is none, it loads one on the IO dispatcher
 * through the use case. It reports PRELOADED, LOADING, then FAILED or SUCCESS, through the given
 * AdStatus. A loaded ad is written into the view by populateNativeAdView, and clear destroys the
 * held ad. The lateinit fields are filled only by show, so show must run before
 * populateNativeAdView.
 */
package com.tortario.ads.ui.admob

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import core.app.app.app.cache.NativeCacheAd
import core.app.app.status.AdStatus
import core.app.app.ui.binder.AdBinder
import core.app.app.domain.usecase.NativeAdUseCase

import com.google.android.gms.ads.nativead.NativeAdView
import com.tortario.ads.init.InitAd
import com.tortario.ads.model.AdType
import com.tortario.ads.model.Status
import com.tortario.ads.network.AdScreen
import com.tortario.ads.network.ScreenName
import com.tortario.qanda.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import com.google.android.gms.ads.nativead.NativeAd as GoogleNativeAd

class NativeAd(
    private val nativeCacheAd: NativeCacheAd,
    private val nativeAdUseCase: NativeAdUseCase,
    initAd: InitAd,
) : AdBinder {

    private lateinit var nativeAdView: NativeAdView
    private var nativeAd: GoogleNativeAd? = null
    private lateinit var adType: AdType.Native
    private lateinit var adStatus: AdStatus
    /**
     * Computed once, from the adType of the first show call; later calls with another type keep
     * this screen.
     */
    private val adScreen: AdScreen by lazy {
        adType.adScreen
    }
    private val screenName: ScreenName by lazy { adType.adScreen.screenName }

    /**
     * Mobile Ads is initialised when the binder is constructed, before any load can start.
     */
    init {
        initAd.initMobileAds()
    }

    /**
     * Does nothing unless both view and type are non-null; a view that is not a NativeAdView or a
     * type that is not AdType.Native throws on the casts.
     */
    override fun <T : View> show(view: T?, container: FrameLayout, adStatus: AdStatus, type: AdType?) {
        if (view != null) {
            if (type != null) {
                nativeAdView = view as NativeAdView
                this.adStatus = adStatus
                adType = type as AdType.Native
                nativeAd = nativeCacheAd.getCachedAd(screenName)

                if (nativeAd == null) {
                    // A local copy, so the coroutine loads for the screen resolved at this point.
                    val adScreen = adScreen
                    // Load the native ad
                    adStatus.status.update(Status.LOADING)
                    // The launch does not wait, so the view is added to the container below while
                    // still empty and is filled later on the main thread.
                    MainScope().launch {
                        nativeAd = withContext(Dispatchers.IO) {
                            // Any exception from loadAd is logged and becomes null, which sends
                            // this path to FAILED.
                            runCatching {
                                nativeAdUseCase.loadAd(adScreen)
                            }.onFailure {
                                Timber.d(it)
                            }.getOrNull()
                        }
                        if (nativeAd == null) {
                            // Reads the field rather than the parameter, so a show call made
                            // during the load gets this status update.
                            this@NativeAd.adStatus.status.update(Status.FAILED)
                        } else {
                            this@NativeAd.adStatus.status.update(Status.SUCCESS)
                            populateNativeAdView(requireNotNull(nativeAd))
                        }
                    }
                } else {
                    adStatus.status.update(Status.PRELOADED)
                    populateNativeAdView(requireNotNull(this.nativeAd))
                }
                // Remove the NativeAdView from its parent if it already has one
                val parent = nativeAdView.parent
                // Only a FrameLayout parent is detached here; a parent of any other type is left
                // as it is.
                val parentView = if (parent is FrameLayout) parent else null
                parentView?.removeView(nativeAdView)

                // Add the NativeAdView to the container
                container.addView(nativeAdView)
            }
        }
    }

    /**
     * Each asset that is null is set INVISIBLE, so it keeps its layout space; otherwise the asset
     * is filled and shown.
     */
    fun populateNativeAdView(nativeAd: GoogleNativeAd) {
        with(nativeAdView) {
            mediaView = findViewById(R.id.admob_ad_media)
            headlineView = findViewById(R.id.admob_ad_headline)
            bodyView = findViewById(R.id.admob_ad_body)
            callToActionView = findViewById(R.id.admob_ad_call_to_action)
            iconView = findViewById(R.id.admob_ad_app_icon)

            if (nativeAd.headline == null) {
                headlineView.visibility = View.INVISIBLE
            } else {
                (headlineView as TextView).text = nativeAd.headline
                headlineView.visibility = View.VISIBLE
            }

            if (nativeAd.mediaContent == null) {
                mediaView.visibility = View.INVISIBLE
            } else {
                mediaView.setMediaContent(nativeAd.mediaContent)
                mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY)
                mediaView.visibility = View.VISIBLE
            }

            if (nativeAd.body == null) {
                bodyView.visibility = View.INVISIBLE
            } else {
                (bodyView as TextView).text = nativeAd.body
                bodyView.visibility = View.VISIBLE
            }

            if (nativeAd.callToAction == null) {
                callToActionView.visibility = View.INVISIBLE
            } else {
                (callToActionView as Button).text = nativeAd.callToAction
                callToActionView.visibility = View.VISIBLE
            }

            if (nativeAd.icon == null) {
                iconView.visibility = View.INVISIBLE
            } else {
                (iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                iconView.visibility = View.VISIBLE
            }

            // Called after the asset views are assigned, so the SDK can track clicks and
            // impressions on them.
            setNativeAd(nativeAd)
        }
    }

    override fun clear() {
        // Only an ad that was cached or loaded is destroyed; the field keeps the destroyed
        // instance afterwards.
        nativeAd?.destroy()
    }
}
