/*
 * Turns a Melsadex NativeAd into AdMob's UnifiedNativeAdMapper form, then binds AdMob's rendered
 * views back to that ad. All mapping runs in init: text assets are copied, a MediaView is built
 * around the image or video, and the result goes to mapperListener. That report comes at once, or,
 * when the icon has to be downloaded, from a main-thread coroutine after the download ends.
 * Because AdMob's click and impression handling is switched off, trackViews does the binding
 * instead. It links each clickable asset view to its Melsadex asset, registers the container, and
 * registers the view's lifecycle after the first layout.
 */
package tv.melsadex.adapter.admob.nativead

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.melsadex.coil.imageLoader
import tv.melsadex.coil.request.ErrorResult
import tv.melsadex.coil.request.ImageRequest
import tv.melsadex.coil.request.SuccessResult
import tv.melsadex.sdk.NativeAd
import tv.melsadex.sdk.renderer.MediaView
import tv.melsadex.sdk.utils.ViewUtils
import tv.melsadex.sdk.utils.bindAsset
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger

/**
 * Builds the AdMob native assets from a Melsadex NativeAd. The outcome is reported through
 * mapperListener from inside init, so the listener gets this instance before the constructor
 * returns.
 */
class NativeAdMapper(
    private val context: Context,
    private val nativeAd: NativeAd,
    private val options: NativeAdOptions,
    private val mapperListener: MapperListener
) : UnifiedNativeAdMapper() {

    init {
        // With both flags set, AdMob leaves clicks and impressions to the mapper; in this class,
        // the only related work is the binding and registration in trackViews.
        overrideClickHandling = true
        overrideImpressionRecording = true

        // A title plus either a main image or a video is required; an ad with only a title, or
        // with media but no title, fails with "no headline found".
        if (nativeAd.title != null
            && (nativeAd.mainImage != null || nativeAd.videoComponent != null)
        ) {
            headline = nativeAd.title!!.text
            setMediaView(MediaView(context).also {
                it.adScale = nativeAd.adScale
                it.mediaScale = nativeAd.mediaScale
                // When both an image and a video are present, only the image is attached.
                if (nativeAd.mainImage != null) {
                    nativeAd.mainImage?.attach(it)
                } else if (nativeAd.videoComponent != null) {
                    nativeAd.videoComponent?.attachToView(it)
                }
            })
            nativeAd.body?.let {
                body = it.text
            }
            nativeAd.advertiser?.let {
                advertiser = it.text
            }
            nativeAd.callToAction?.let {
                callToAction = it.text
            }
            nativeAd.price?.let {
                price = it.text
            }
            // The rating text is parsed as a double, so "4.5" gives 4.5; text such as "four"
            // throws, is logged, and leaves starRating unset while mapping continues.
            nativeAd.starRating?.let {
                try {
                    starRating = the@{ it.text.toDouble() }()
                } catch (e: Exception) {
                    MelsadexLog.e(
                        "MelsadexNativeAdMapper",
                        "Fail to parse stars rating number: $e"
                    )
                }
            }

            if (nativeAd.adChoices != null) {
                // Only the presence of adChoices is checked; the view always shows the bundled
                // drawable, with 8 dp converted to pixels as padding on every side.
                adChoicesContent = ImageView(context).apply {
                    val paddingInPx = ViewUtils.dpToPx(context, 8)
                    setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx)
                    setImageResource(R.drawable.tds_ic_adchoices)
                }
            }

            if (nativeAd.icon != null) {
                // When URLs are requested, only the icon URI is stored and success is reported
                // synchronously, with no download.
                if (options.shouldReturnUrlsForImageAssets()) {
                    val imageUri = Uri.parse(nativeAd.icon?.url)
                    this.icon = NativeAdImage(null, imageUri)
                    mapperListener.onMappingSuccess(this)
                } else {
                    // Main.immediate runs the launch body at once if the caller is already on the
                    // main thread, up to the first suspension inside execute.
                    val mainScope = CoroutineScope(Dispatchers.Main.immediate)
                    mainScope.launch {
                        val imageLoader = context.imageLoader
                        val request = ImageRequest.Builder(context)
                            .data(nativeAd.icon?.url)
                            .build()
                        // Suspends until the load finishes; success and error results are handled
                        // below, and any other result type leaves the icon unset.
                        val result = imageLoader.execute(request)
                        if (result is SuccessResult) {
                            val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                            val drawable = BitmapDrawable(context.resources, bitmap)
                            val imageUri = Uri.parse(nativeAd.icon?.url)
                            icon = NativeAdImage(drawable, imageUri)
                        } else if (result is ErrorResult) {
                            MelsadexLog.e(
                                "MelsadexNativeAdMapper",
                                "Failed to get icon ${nativeAd.icon?.url} : ${result.throwable.message}"
                            )
                            SumoLogger.getLatestInstance()?.logError(
                                "MelsadexNativeAdMapper.mapNativeAd",
                                "Admob failed to get icon ${nativeAd.icon?.url}",
                                result.throwable
                            )
                        }

                        // Success is reported after either result, so a failed icon download still
                        // gives a mapped ad, just without an icon.
                        withContext(Dispatchers.Main) { mapperListener.onMappingSuccess(this@NativeAdMapper) }
                    }
                }
            } else {
                mapperListener.onMappingSuccess(this)
            }
        } else {
            mapperListener.onMappingFailed("no headline found")
        }
    }

    override fun trackViews(
        containerView: View,
        clickableAssetViews: Map<String?, View?>,
        nonClickableAssetViews: Map<String?, View?>
    ) {
        // The base implementation runs first, and then the Melsadex bindings are added.
        super.trackViews(containerView, clickableAssetViews, nonClickableAssetViews)

        // Keys are the AdMob native asset ids
        for ((key, value) in clickableAssetViews) {
            // Keys that match no Melsadex asset are skipped without binding.
            val asset = when (key) {
                "3001" -> nativeAd.title
                "3005" -> nativeAd.advertiser
                "3002" -> nativeAd.callToAction
                "3004" -> nativeAd.body
                "3003" -> nativeAd.icon
                "3008" -> nativeAd.mainImage
                "3009" -> nativeAd.starRating
                "3007" -> nativeAd.price
                "3011" -> nativeAd.adChoices
                else -> continue
            }
            // Each view is bound to the asset chosen for its key; for example, the view under
            // "3002" gets nativeAd.callToAction.
            value.bindAsset(asset)
        }

        // The container is registered only after every recognised clickable view has been bound.
        nativeAd.registerContainerView(containerView)

        containerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so each trackViews call
                // registers the lifecycle only once.
                containerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The lifecycle owner is looked up only after layout; if none is found, null is
                // passed.
                nativeAd.registerLifecycle(containerView.findViewTreeLifecycleOwner()?.lifecycle)
            }
        })
    }

    /**
     * Reports the outcome of init: onMappingFailed when the title or media is missing, and
     * onMappingSuccess on every other branch.
     */
    interface MapperListener {
        fun onMappingSuccess(adMapper: NativeAdMapper)
        fun onMappingFailed(message: String?)
    }
}
