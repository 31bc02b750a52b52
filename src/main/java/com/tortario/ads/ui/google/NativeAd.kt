/*
 * Renders a native ad for one screen into a given container. When NativeAdCache already holds an
 * ad, renderAd marks the status PRELOADED and binds it at once. Otherwise it marks LOADING and
 * starts an AdLoader whose listeners receive this renderer. renderAd sets the view, status and
 * type fields, and bindAd reads nativeAdView, so renderAd must run first. clear destroys whichever
 * ad was last cached or bound, and log hands each AdViewLog to AdViewUseCase in a new coroutine.
 */
package com.tortario.ads.ui.google

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ads.core.view.base.AdRenderer
import app.ads.core.view.base.AdInitializer
import app.ads.core.view.listener.NativeAdLoadedListener
import app.ads.core.view.listener.NativeAdEventListener
import app.ads.core.cache.NativeAdCache
import app.ads.core.logging.FirebaseAdLogger
import app.ads.core.model.AdStatus
import app.ads.core.model.AdViewLog
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdView
import com.tortario.ads.model.AdType
import com.tortario.ads.model.Status
import com.tortario.ads.usecase.AdViewUseCase
import com.tortario.qanda.R
import j1.a.n0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NativeAd(
  private val adViewUseCase: AdViewUseCase,
  private val adFirebaseLogger: FirebaseAdLogger,
  private val nativeCacheAd: NativeAdCache,
  initAd: AdInitializer
) : AdRenderer {

  /**
   * Runs the given initializer once, when the instance is constructed.
   */
  init {
    initAd()
  }

  /**
   * Set by renderAd, so reading any of these earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var nativeAdView: NativeAdView
  private lateinit var adStatus: AdStatus
  private lateinit var adType: AdType.Native

  /**
   * These lazy values read adType on first use, so they keep the first screen; a later renderAd
   * call with another AdType.Native still loads and looks up the old screen.
   */
  private val adScreen by lazy {
    adType.adScreen
  }
  private val ad by lazy {
    adType.adScreen.ad
  }
  private val screenName by lazy {
    adType.adScreen.screenName
  }

  /**
   * Holds the cached or last bound ad, so clear can destroy it.
   */
  private var nativeAd: com.google.android.gms.ads.nativead.NativeAd? = null

  override fun <T : View> renderAd(view: T?, container: FrameLayout, adStatus: AdStatus, adType: AdType?) {
    // A null view or adType makes the call do nothing, and the container is left unchanged.
    if (view != null && adType != null) {
      // These casts throw ClassCastException unless the view is a NativeAdView and the type is
      // AdType.Native.
      nativeAdView = view as NativeAdView
      this.adStatus = adStatus
      this.adType = adType as AdType.Native
      nativeAd = nativeCacheAd.nativeAd(screenName)
      if (nativeAd == null) {
        this.adStatus.status.setStatus(Status.LOADING)
        // Loading is asynchronous, so the view is added to the container below before any ad is
        // bound to it.
        val adLand = adScreen.ad.getId()
        val builder = AdLoader.Builder(nativeAdView.context, adLand)
        builder.forNativeAd(NativeAdLoadedListener(this))
        val adLoader = builder
          .withAdListener(NativeAdEventListener(this))
          .build()
        adLoader?.loadAd(AdRequest.Builder().build())
      } else {
        this.adStatus.status.setStatus(Status.PRELOADED)
        bindAd(requireNotNull(nativeAd))
      }
      // Removing first keeps addView from throwing when this container already holds the view. A
      // view held by a different parent would still throw.
      container.removeView(nativeAdView)
      container.addView(nativeAdView)
    }
  }

  override fun clear() {
    nativeAd?.destroy()
  }

  fun bindAd(nativeAd: com.google.android.gms.ads.nativead.NativeAd) {
    // The layout must contain all five ids. Otherwise findViewById gives null and the visibility
    // calls below throw.
    nativeAdView.mediaView = nativeAdView.findViewById(R.id.admob_ad_media)
    nativeAdView.headlineView = nativeAdView.findViewById(R.id.admob_ad_headline)
    nativeAdView.bodyView = nativeAdView.findViewById(R.id.admob_ad_body)
    nativeAdView.callToActionView = nativeAdView.findViewById(R.id.admob_ad_call_to_action)
    nativeAdView.iconView = nativeAdView.findViewById(R.id.admob_ad_app_icon)

    // If you show the icon, then you need to populate the native ad view's icon view with
    // the result of |nativeAd.getIcon().getDrawable()|.

    if (nativeAd.headline == null) {
      // INVISIBLE rather than GONE keeps the space of a missing asset, so the layout does not
      // shift.
      nativeAdView.headlineView.visibility = View.INVISIBLE
    } else {
      (nativeAdView.headlineView as TextView).text = nativeAd.headline
      nativeAdView.headlineView.visibility = View.VISIBLE
    }

    if (nativeAd.mediaContent == null) {
      nativeAdView.mediaView.visibility = View.INVISIBLE
    } else {
      nativeAdView.mediaView.mediaContent = nativeAd.mediaContent
      // FIT_XY stretches the media to fill the view and ignores its aspect ratio.
      nativeAdView.mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
      nativeAdView.mediaView.visibility = View.VISIBLE
    }

    if (nativeAd.body == null) {
      nativeAdView.bodyView.visibility = View.INVISIBLE
    } else {
      (nativeAdView.bodyView as TextView).text = nativeAd.body
      nativeAdView.bodyView.visibility = View.VISIBLE
    }

    if (nativeAd.callToAction == null) {
      nativeAdView.callToActionView.visibility = View.INVISIBLE
    } else {
      (nativeAdView.callToActionView as Button).text = nativeAd.callToAction
      nativeAdView.callToActionView.visibility = View.VISIBLE
    }

    if (nativeAd.icon == null) {
      nativeAdView.iconView.visibility = View.INVISIBLE
    } else {
      (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
      nativeAdView.iconView.visibility = View.VISIBLE
    }

    // The ad is handed to the view only after every asset view is filled, then stored for clear.
    nativeAdView.setNativeAd(nativeAd)
    this.nativeAd = nativeAd
  }

  internal fun log(adViewLog: AdViewLog) {
    // Each call builds a new scope on n0.c, so the caller does not wait and the job is not tied to
    // any view lifecycle.
    CoroutineScope(n0.c).launch {
      adViewUseCase.invoke(adViewLog)
    }
  }

}
