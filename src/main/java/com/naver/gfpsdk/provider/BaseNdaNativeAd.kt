/*
 * Wraps one ad response's native data as a native ad: loadAd optionally builds a rich media
 * controller by reflection, then doPrepare loads the queued image requests and reports success or
 * no-fill through NativeAdCallback. Registration stores the media view and clickable views and
 * hooks click listeners, while the rich media controller calls back here through
 * AdProviderControl.Callback. Expiry is tracked through preparedTimeMillis, which the load,
 * register and invalidation checks all share.
 */
package com.naver.gfpsdk.provider

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.annotation.VisibleForTesting
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpTheme
import com.naver.gfpsdk.Image
import com.naver.gfpsdk.internal.EventReporter
import com.naver.gfpsdk.internal.GfpLogger
import com.naver.gfpsdk.internal.NonProgressEventTracker
import com.naver.gfpsdk.internal.image.ImageRequest
import com.naver.gfpsdk.internal.services.adcall.AdChoice
import com.naver.gfpsdk.internal.services.adcall.AdInfo
import com.naver.gfpsdk.internal.services.adcall.AdStyleType
import com.naver.gfpsdk.internal.services.adcall.NativeAsset
import com.naver.gfpsdk.internal.services.adcall.NativeData
import com.naver.gfpsdk.internal.util.Validate
import com.naver.gfpsdk.internal.util.ViewUtils
import com.naver.gfpsdk.provider.NativeSimpleApi.RichMediaFetchResult
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseNdaNativeAd(
    val context: Context,
    adInfo: AdInfo,
    val eventReporter: EventReporter,
    val callback: NativeAdCallback,
) : NativeAssetProvider, AdProviderControl.Callback {
    /**
     * Native data and a recognised style type are both passed through Validate.checkNotNull at
     * construction; the other ad info fields are optional.
     */
    val nativeData: NativeData = Validate.checkNotNull(adInfo.nativeData, "Native data is null.")
    val adStyleType: AdStyleType = Validate.checkNotNull(AdStyleType.valueOfType(adInfo.adStyle?.type), "AdStyleType is null or invalid.")
    val adChoice: AdChoice? = adInfo.adChoice
    internal val privacyUrl: String? = adChoice?.privacy
    internal val muteUrl: String? = adChoice?.mute
    private val expireTimeMillis = adInfo.expireTimeMillis
    private val nativeAssetLoader = NativeAssetLoader()
    @VisibleForTesting
    internal var nativeAssetLoaderResult: NativeAssetLoader.Result? = null
    /**
     * Subclasses add their requests here before loading, because doPrepare hands this same list to
     * the asset loader.
     */
    val imageRequests: MutableList<ImageRequest> = ArrayList()
    @VisibleForTesting
    internal var preparedTimeMillis: Long = Long.MIN_VALUE
    private val loaded = AtomicBoolean(false)

    override val title: String? get() = nativeData.title?.text

    override val body: String? get() = nativeData.desc?.text

    override val callToAction: String? get() = nativeData.cta?.text

    override val socialContext: String? get() = null

    override val icon: Image? get() = nativeAssetLoaderResult?.getImageResultByTag("icon")

    override val image: Image? get() = nativeAssetLoaderResult?.getImageResultByTag("image")

    override val advertiserName: String? get() = nativeData.sponsor?.text

    /**
     * A missing or blank alt text, such as "  ", falls back to DEF_ALT_TEXT.
     */
    val mediaAltText: String get() = nativeData.media?.ext?.alt?.takeIf { !it.isBlank() } ?: DEF_ALT_TEXT

    @VisibleForTesting
    internal var mediaView: NdaMediaView? = null

    internal var theme: GfpTheme? = null
        private set

    /**
     * A null theme is stored but is not passed to internalSetTheme.
     */
    fun setTheme(theme: GfpTheme?) {
        if (theme != null) {
            internalSetTheme(theme = theme)
        }
        this.theme = theme
    }

    internal var richMediaParam: RichMediaParam? = null
    @VisibleForTesting
    internal var richMediaApi: AdProviderControl? = null
    @VisibleForTesting
    internal var clickableViews: Map<String, View>? = null
    var richMediaFetchResult: RichMediaFetchResult = RichMediaFetchResult.NON_RICH
        internal set

    internal abstract fun internalSetTheme(theme: GfpTheme)

    internal abstract fun getImageConverter(pair: Pair<ImageRequest, Bitmap>): Image

    internal abstract fun connectClickListener()

    internal abstract fun disconnectClickListener()

    /**
     * Setting preparedTimeMillis to Long.MAX_VALUE stops isAdInvalidated from ever expiring an ad
     * once it is registered. The rich media controller gets resume, pause and stop in that order,
     * but only when a media view is supplied.
     */
    internal fun internalRegister(
        mediaView: NdaMediaView?,
        clickableViews: Map<String, View>,
    ) {
        this.mediaView = mediaView
        this.clickableViews = clickableViews
        preparedTimeMillis = Long.MAX_VALUE
        if (mediaView != null) {
            richMediaApi?.run {
                resume()
                pause()
                stop()
            }
        }

        connectClickListener()
    }

    /**
     * The rich media view replaces the static main image inside the media view; onUnregistered
     * shows the image again and removes the view.
     */
    override fun onRegistered(view: View) {
        mediaView?.run {
            mainImageView?.visibility = View.GONE
            ViewUtils.removeFromParent(view)
            addView(view)
        }
    }

    fun unregister() {
        disconnectClickListener()
        richMediaApi?.start()
    }

    override fun onUnregistered(view: View) {
        mediaView?.run {
            mainImageView?.visibility = View.VISIBLE
            removeView(view)
        }
    }

    /**
     * A non-positive expiry turns the check off. Example: with expireTimeMillis 3600000 and
     * preparedTimeMillis 1000, at time 3601500 the difference is 3600500, which exceeds the limit,
     * so the ad is invalid; an ad that was never prepared is always invalid.
     */
    fun isAdInvalidated(): Boolean {
        return expireTimeMillis > 0 && (
            preparedTimeMillis == Long.MIN_VALUE ||
                (preparedTimeMillis != Long.MAX_VALUE && System.currentTimeMillis() - preparedTimeMillis > expireTimeMillis)
            )
    }

    @VisibleForTesting
    internal fun doPrepare(richMediaFetchResult: RichMediaFetchResult) {
        this.richMediaFetchResult = richMediaFetchResult
        if (richMediaFetchResult == RichMediaFetchResult.RICH_FAIL) {
            richMediaApi?.start()
            richMediaApi = null
        }
        nativeAssetLoader.load(
            NativeAssetLoader.Properties(
                imageRequests,
                converter = ::getImageConverter,
                callback = object : NativeAssetLoader.Callback {
                    // Asset failures are reported as no-fill with a null rich media result, unlike
                    // onError.
                    override fun onLoadError(errorMessage: String) {
                        callback.onError(
                            GfpError(
                                GfpErrorType.LOAD_NO_FILL_ERROR,
                                "GFP_NO_FILL",
                                errorMessage,
                                EventTrackingStatType.NO_FILL
                            ),
                            richMediaFetchResult = null
                        )
                    }

                    override fun onLoadSucceeded(result: NativeAssetLoader.Result) {
                        // Recording the time here starts the expiry window checked by
                        // isAdInvalidated.
                        preparedTimeMillis = System.currentTimeMillis()
                        nativeAssetLoaderResult = result
                        callback.onLoadSucceeded()
                    }
                }
            )
        )
    }

    override fun onError(
        message: String?,
        richMediaFetchResult: RichMediaFetchResult?,
    ) {
        // The stored result changes only when a value is given, but the possibly null value is
        // forwarded unchanged.
        if (richMediaFetchResult != null) {
            this.richMediaFetchResult = richMediaFetchResult
        }
        callback.onError(
            GfpError(
                GfpErrorType.NATIVE_RENDERING_ERROR,
                "GFP_FAILED_TO_RENDER_NATIVE_AD",
                message
            ),
            richMediaFetchResult
        )
    }

    override fun onClicked(
        clickEventTrackers: List<NonProgressEventTracker>,
        landingUrl: String?,
    ) {
        // A blank or missing landing URL falls back to the ad's own link trackers and URL; if the
        // ad has no link, the click is dropped.
        if (landingUrl.isNullOrBlank()) {
            nativeData.link?.run {
                callback.onAssetClicked(trackers, curl)
            }
        } else {
            callback.onAssetClicked(clickEventTrackers, landingUrl)
        }
    }

    fun loadAd() {
        // The compareAndSet lets only the first call load, even across threads; later calls only
        // log a warning.
        if (loaded.compareAndSet(false, true)) {
            // Instantiates the rich media API for the media extension type by reflection, if one is available.
            val api: AdProviderControl? = nativeData.media?.ext?.let { ext ->
                AvailableRichMediaApis.getClassNameByType(ext.type)?.let { className ->
                    runCatching {
                        // Any failure here, such as a missing class or constructor, gives a null
                        // controller, so the ad takes the plain NON_RICH path.
                        Class.forName(className).asSubclass(AdProviderControl::class.java)
                            .getDeclaredConstructor(
                                Context::class.java,
                                NativeAsset.MediaExt::class.java,
                                EventReporter::class.java,
                                AdProviderControl.Callback::class.java
                            )
                            .newInstance(context, ext, eventReporter, this)
                    }.getOrNull()
                }
            }
            richMediaApi = api
            if (api != null) {
                // With a controller, this method does not call doPrepare itself; without one,
                // assets load at once.
                api.prepare()
            } else {
                doPrepare(RichMediaFetchResult.NON_RICH)
            }
        } else {
            GfpLogger.w(LOG_TAG, "Already loaded.")
        }
    }

    interface NativeAdCallback {
        fun onLoadSucceeded()

        fun onError(
            gfpError: GfpError,
            richMediaFetchResult: RichMediaFetchResult?,
        )

        /**
         * Landing URLs are varargs, so the fallback link URL and the controller-supplied URL both
         * pass through the same call.
         */
        fun onAssetClicked(eventTrackers: List<NonProgressEventTracker>, vararg landingUrls: String)

        fun onPrivacyClicked()

        fun onAdMuted(adMuteNotice: String)
    }

    companion object {
        const val DEF_ALT_TEXT = "광고 이미지"
        const val AD_MUTE_ALT_TEXT = "AD, 광고닫기"
        private val LOG_TAG = BaseNdaNativeAd::class.java.simpleName
    }
}
