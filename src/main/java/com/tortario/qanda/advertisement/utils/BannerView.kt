/*
 * Renders one banner advertisement inside a single frame by switching among five child layouts,
 * one per ad source: an in-house image, an AdFit bizboard, an AdMob medium rectangle, an Adpopcorn
 * NAM banner and a power link text-and-image ad. bind looks at the ad's type and, for network ads,
 * its mediation string. It then shows the matching layout through setMode, starts the load and
 * wires click handlers. Each recognised path reports a SUCCEEDED or FAILED AdReport and, when an
 * event name with an expose name is given, an appear log, partly through the shared companion
 * helpers. AdFit, AdMob and NAM views register a BannerLifecycleObserver with the lifecycle owner
 * found once the view attaches, and the AdMob path also tears down its previous AdView on each
 * rebind.
 */
package com.tortario.qanda.advertisement.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.doOnAttach
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import com.kakao.adfit.ads.na.AdFitAdInfoIconPosition
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.kakao.adfit.ads.na.AdFitNativeAdRequest
import com.kakao.adfit.ads.na.AdFitVideoAutoPlayPolicy
import com.tortario.ads.R
import com.tortario.ads.databinding.ItemBannerAdfitBinding
import com.tortario.ads.databinding.ItemBannerAdmobBinding
import com.tortario.ads.databinding.ItemBannerInhouseBinding
import com.tortario.ads.databinding.ItemBannerNamBinding
import com.tortario.ads.databinding.ItemBannerPowerlinkBinding
import com.tortario.ads.databinding.LayoutBannerBinding
import com.tortario.qanda.advertisement.log.BannerLog
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.baseapp.ui.image.loadImageWithDefaults
import com.tortario.qanda.baseapp.ui.tooltip.getToolTipContext
import com.tortario.qanda.baseapp.util.getThemeColorStateList
import com.tortario.qanda.baseapp.util.intToDp
import com.tortario.qanda.baseapp.util.openLink
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.BannerAd
import com.tortario.qanda.domain.advertisement.common.model.BannerInHouseAd
import com.tortario.qanda.domain.advertisement.common.model.BannerNetworkAd
import com.tortario.qanda.domain.advertisement.common.model.BannerPowerLinkAd
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.log.model.FirebaseLogType
import timber.log.Timber

/**
 * Built only through the two-argument constructor, so it works from XML inflation or from code
 * with a null attribute set; all child layouts are inflated up front and bind only chooses which
 * one is visible.
 */
class BannerView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Set through setAdListener and invoked only from the NAM callbacks, so callers binding
     * in-house, AdFit, AdMob or power link ads receive no load callback.
     */
    private var loadListener: LoadListener? = null

    /**
     * The AdView created by the latest AdMob bind, kept so the next AdMob bind can destroy it and
     * so a stale attach callback can tell that its view has been replaced.
     */
    private var admobAdView: AdView? = null

    /**
     * Undoes the lifecycle registration of the current AdView; it is set once that view attaches,
     * then invoked and cleared at the start of the next AdMob bind, so at most one AdMob observer
     * from this view stays registered.
     */
    private var removeAdmobObserver: (() -> Unit)? = null

    /**
     * Shortcuts into the inflated layout, one per Mode, each read from binding on every access.
     */
    private val adfit: ItemBannerAdfitBinding
        get() = binding.adfit

    private val admob: ItemBannerAdmobBinding
        get() = binding.admob

    private val inHouse: ItemBannerInhouseBinding
        get() = binding.inhouse

    private val nam: ItemBannerNamBinding
        get() = binding.nam

    private val powerLink: ItemBannerPowerlinkBinding
        get() = binding.powerLink

    /**
     * Inflated with the tooltip context and attached directly to this frame, so the five child
     * layouts exist from construction; public so callers can reach the children.
     */
    val binding = LayoutBannerBinding.inflate(
        LayoutInflater.from(context.getToolTipContext()), this, true
    )

    /**
     * Entry point copied into every BannerLog; handlers read it when they fire rather than at
     * bind, so a later change through setFrom or this field also changes the logs of an ad that is
     * already bound.
     */
    @JvmField
    var from: String? = null

    /**
     * One value per child layout in binding; setMode maps each value to exactly one visible root.
     */
    enum class Mode {
        InHouse,
        Admob,
        Adfit,
        Nam,
        PowerLink
    }

    /**
     * Hides every child root before revealing the chosen one, so a view rebound from one ad kind
     * to another never shows two layouts at once.
     */
    private fun setMode(mode: Mode) {
        inHouse.root.isVisible = false
        admob.root.isVisible = false
        adfit.root.isVisible = false
        nam.root.isVisible = false
        powerLink.root.isVisible = false

        when (mode) {
            Mode.InHouse -> inHouse.root.isVisible = true
            Mode.Admob -> admob.root.isVisible = true
            Mode.Adfit -> adfit.root.isVisible = true
            Mode.Nam -> nam.root.isVisible = true
            Mode.PowerLink -> powerLink.root.isVisible = true
        }

        // Also undoes an earlier isVisible = false left by a failed load, so a reused view becomes
        // visible again for the new ad.
        isVisible = true
    }

    /**
     * Shows an ad and may be called again on the same view with a different ad. screenName goes
     * into every AdReport, while eventName is optional: when null it suppresses click and appear
     * logs but not reports.
     */
    fun bind(screenName: ScreenName, eventName: EventName?, bannerAd: BannerAd, bannerLogger: BannerLogger) {
        when (bannerAd) {
            is BannerInHouseAd -> {
                setMode(Mode.InHouse)

                // Ids are turned into strings once here and captured by the click and load
                // callbacks below.
                val adGroupId = bannerAd.adInfo.adGroupId.toString()
                val adId = bannerAd.adInfo.adId.toString()
                val adUuid = bannerAd.adInfo.adUuid
                val requestUuid = bannerAd.requestUuid

                // Clicks are throttled; each accepted click opens clickUri first and logs the
                // click only when an event name was given.
                inHouse.root.throttleSingleClick {
                    context.openLink(bannerAd.imageMaterial.clickUri)

                    if (eventName != null) {
                        bannerLogger.logClick(
                            BannerLog(
                                eventName = eventName.clickName,
                                screenName = eventName.screenName,
                                screenComponentName = eventName.screenComponentName,
                                adType = bannerAd.adInfo.materialType,
                                adGroupId = adGroupId,
                                adId = adId,
                                adUuid = adUuid,
                                requestUuid = requestUuid,
                                entryPoint = from
                            )
                        )
                    }
                }

                // Uses bg_default for both the placeholder and the error image; the appear log and
                // report wait for onSuccess, so exposure is counted only after the image has
                // loaded.
                inHouse.banner.loadImageWithDefaults(
                    model = bannerAd.imageMaterial.imageUri,
                    configure = { crossfade(DEFAULT_VALUE) },
                    errorDrawable = AppCompatResources.getDrawable(context, R.drawable.bg_default),
                    placeholderDrawable = AppCompatResources.getDrawable(
                        context, R.drawable.bg_default
                    ),
                    loadListener = object : CoilImage.LoadListener {
                        override fun onSuccess() {
                            // An appear log needs both eventName and its exposeName, while the
                            // report below is sent either way.
                            if (eventName != null && eventName.exposeName != null) {
                                bannerLogger.logAppear(
                                    BannerLog(
                                        eventName = eventName.exposeName,
                                        screenName = eventName.screenName,
                                        screenComponentName = eventName.screenComponentName,
                                        adType = bannerAd.adInfo.materialType,
                                        adGroupId = adGroupId,
                                        adId = adId,
                                        adUuid = adUuid,
                                        requestUuid = requestUuid,
                                        entryPoint = from
                                    ),
                                    FirebaseLogType.Expose.Appear
                                )
                            }

                            bannerLogger.logReport(
                                AdReport(
                                    adGroupId = adGroupId,
                                    adId = adId,
                                    adUuid = adUuid,
                                    requestUuid = requestUuid,
                                    screen = screenName,
                                    state = AdReport.Status.SUCCEEDED
                                )
                            )
                        }

                        // Start and cancel produce no log, so a cancelled load is reported as
                        // neither success nor failure.
                        override fun onStart() {}
                        override fun onCancel() {}

                        // Reports FAILED and hides the whole banner rather than leaving the
                        // bg_default error image on screen.
                        override fun onFailed() {
                            logFailure(
                                adGroupId = adGroupId,
                                adId = adId,
                                adUuid = adUuid,
                                requestUuid = requestUuid,
                                screenName = screenName,
                                bannerLogger = bannerLogger
                            )

                            isVisible = false
                        }
                    }
                )
            }

            is BannerNetworkAd -> {
                // Compares the mediation string with MediationKey names, so any value that matches
                // none of the three falls to the else branch.
                when (bannerAd.mediationMaterial.mediation) {
                    MediationKey.ADFIT_BIZBOARD.name -> {
                        setMode(Mode.Adfit)

                        val adGroupId = bannerAd.adInfo.adGroupId.toString()
                        val adId = bannerAd.adInfo.adId.toString()
                        val adUuid = bannerAd.adInfo.adUuid
                        val requestUuid = bannerAd.requestUuid

                        // A new loader is created on each bind, with the ad's token as its ad
                        // unit. The request puts the info icon at the top right, autoplays video
                        // only on Wi-Fi and turns test mode off.
                        val loader = AdFitNativeAdLoader.create(context, bannerAd.mediationMaterial.token)
                        loader.loadAd(
                            AdFitNativeAdRequest.Builder()
                                .setAdInfoIconPosition(AdFitAdInfoIconPosition.RIGHT_TOP)
                                .setVideoAutoPlayPolicy(AdFitVideoAutoPlayPolicy.WIFI_ONLY)
                                .setTestModeEnabled(false)
                                .build(),
                            object : AdFitNativeAdLoader.AdLoadListener {
                                override fun onAdLoaded(binder: AdFitNativeAdBinder) {
                                    val adView = adfit.root
                                    // The SDK binder fills the AdFit layout root, and success is
                                    // logged right after binding because this path has no separate
                                    // impression callback.
                                    binder.bind(adView)

                                    logSuccess(
                                        bannerView = this@BannerView,
                                        eventName = eventName,
                                        bannerLogger = bannerLogger,
                                        bannerNetworkAd = bannerAd,
                                        adGroupId = adGroupId,
                                        adId = adId,
                                        adUuid = adUuid,
                                        requestUuid = requestUuid,
                                        screenName = screenName
                                    )

                                    // doOnAttach runs at once if the root is already attached and
                                    // otherwise on first attach; the observer is added only when a
                                    // lifecycle owner is found in the view tree.
                                    adView.doOnAttach {
                                        val lifecycleOwner = it.findViewTreeLifecycleOwner()
                                        lifecycleOwner?.lifecycle?.addObserver(
                                            BannerLifecycleObserver(AdFitBanner(binder))
                                        )
                                    }
                                }

                                // error is the SDK's integer code and is only written to the log;
                                // the report is FAILED and the whole banner is hidden.
                                override fun onAdLoadError(error: Int) {
                                    Timber.e("onAdLoadError $error")

                                    logFailure(
                                        adGroupId = adGroupId,
                                        adId = adId,
                                        adUuid = adUuid,
                                        requestUuid = requestUuid,
                                        screenName = screenName,
                                        bannerLogger = bannerLogger
                                    )

                                    isVisible = false
                                }
                            }
                        )
                    }

                    MediationKey.ADMOB_MEDIUM_RECTANGLE.name -> {
                        setMode(Mode.Admob)

                        val adGroupId = bannerAd.adInfo.adGroupId.toString()
                        val adId = bannerAd.adInfo.adId.toString()
                        val adUuid = bannerAd.adInfo.adUuid
                        val requestUuid = bannerAd.requestUuid

                        // Tears down the earlier AdMob state before creating new state: the old
                        // observer is unregistered, the old AdView destroyed and the container
                        // emptied, so rebinding does not stack AdViews or leave the old observer
                        // registered.
                        removeAdmobObserver?.invoke()
                        removeAdmobObserver = null
                        admobAdView?.destroy()
                        admob.adContainer.removeAllViews()

                        // Stored before the listener and attach callback are set up, so the
                        // identity check in doOnAttach compares against this exact instance.
                        val adView = AdView(context)
                        admobAdView = adView
                        adView.adListener = object : AdListener() {
                            // Uses the Int-code overload; on failure this path hides only the
                            // AdView, so the BannerView and the AdMob layout stay visible.
                            override fun onAdFailedToLoad(errorCode: Int) {
                                super.onAdFailedToLoad(errorCode)
                                Timber.e("onAdFailedToLoad $errorCode")
                                logFailure(
                                    adGroupId = adGroupId,
                                    adId = adId,
                                    adUuid = adUuid,
                                    requestUuid = requestUuid,
                                    screenName = screenName,
                                    bannerLogger = bannerLogger
                                )
                                adView.isVisible = false
                            }

                            // Success and appear are logged on impression, not on load, so a
                            // loaded ad that never renders is not reported as succeeded.
                            override fun onAdImpression() {
                                super.onAdImpression()

                                logSuccess(
                                    bannerView = this@BannerView,
                                    eventName = eventName,
                                    bannerLogger = bannerLogger,
                                    bannerNetworkAd = bannerAd,
                                    adGroupId = adGroupId,
                                    adId = adId,
                                    adUuid = adUuid,
                                    requestUuid = requestUuid,
                                    screenName = screenName
                                )
                            }

                            // A click is logged when the ad opens its overlay and an event name
                            // was given; no link is opened here because the SDK handles it.
                            override fun onAdOpened() {
                                super.onAdOpened()

                                if (eventName != null) {
                                    bannerLogger.logClick(
                                        BannerLog(
                                            eventName = eventName.clickName,
                                            screenName = eventName.screenName,
                                            screenComponentName = eventName.screenComponentName,
                                            adType = bannerAd.adInfo.materialType,
                                            adGroupId = adGroupId,
                                            adId = adId,
                                            adUuid = adUuid,
                                            requestUuid = requestUuid,
                                            entryPoint = from
                                        )
                                    )
                                }
                            }

                            // Nothing is logged on load; reporting waits for onAdImpression.
                            override fun onAdLoaded() {
                                super.onAdLoaded()
                            }
                        }

                        val root = admob.root
                        root.doOnAttach {
                            // If bind ran again before this root attached, admobAdView now holds a
                            // newer AdView, and this stale callback returns without registering an
                            // observer for the discarded one.
                            if (admobAdView !== adView) return@doOnAttach
                            val lifecycleOwner = it.findViewTreeLifecycleOwner()
                            val observer = BannerLifecycleObserver(AdmobBanner(adView))
                            lifecycleOwner?.lifecycle?.addObserver(observer)
                            // Saved so the next AdMob bind can unregister this observer from the
                            // same lifecycle owner captured here, which may be null.
                            removeAdmobObserver = { lifecycleOwner?.lifecycle?.removeObserver(observer) }
                        }

                        // Loading waits until the container is laid out so its width is known;
                        // doOnLayout runs at once if a layout has already finished and none is
                        // pending.
                        admob.adContainer.doOnLayout {
                            val screenDp = it.width.toFloat()
                            // The laid-out container width is passed as screenDp, and the
                            // resulting size, the AdView and the token go to
                            // BannerUtils.loadBanner.
                            val adSize = BannerUtils.getAdaptiveBannerSize(context, screenDp)
                            BannerUtils.loadBanner(adSize, adView, bannerAd.mediationMaterial.token)
                        }

                        // The AdView joins the container last, after its listener and its attach
                        // and layout callbacks are registered.
                        admob.adContainer.addView(adView)
                    }

                    MediationKey.ADPOPCORN_NAM.name -> {
                        setMode(Mode.Nam)

                        val adGroupId = bannerAd.adInfo.adGroupId.toString()
                        val adId = bannerAd.adInfo.adId.toString()
                        val adUuid = bannerAd.adInfo.adUuid
                        val requestUuid = bannerAd.requestUuid

                        // The token becomes the placement id; the banner uses adaptive size and no
                        // animation, and loadAd starts the request.
                        binding.nam.adPopcornAd.let { topBanner ->
                            topBanner.setPlacementId(bannerAd.mediationMaterial.token)
                            topBanner.setAdSize(AdSize.BANNER_ADAPTIVE_SIZE)
                            topBanner.setBannerAnimType(BannerAnimType.NONE)
                            topBanner.loadAd()
                            // This listener is the only place where loadListener is notified, once
                            // for each receive outcome.
                            topBanner.setBannerEventCallbackListener(object :
                                IBannerEventCallbackListener {
                                override fun OnBannerAdReceiveSuccess() {
                                    Timber.d("OnBannerAdReceiveSuccess invoke")
                                    logSuccess(
                                        bannerView = this@BannerView,
                                        eventName = eventName,
                                        bannerLogger = bannerLogger,
                                        bannerNetworkAd = bannerAd,
                                        adGroupId = adGroupId,
                                        adId = adId,
                                        adUuid = adUuid,
                                        requestUuid = requestUuid,
                                        screenName = screenName
                                    )

                                    // The external listener hears success only after the appear
                                    // log and the report have been sent.
                                    loadListener?.onSuccess()
                                }

                                // sspErrorCode may be null and is only written to the log.
                                override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode?) {
                                    Timber.e("OnBannerAdReceiveFailed $sspErrorCode")

                                    logFailure(
                                        adGroupId = adGroupId,
                                        adId = adId,
                                        adUuid = adUuid,
                                        requestUuid = requestUuid,
                                        screenName = screenName,
                                        bannerLogger = bannerLogger
                                    )

                                    // Failure hides the banner before loadListener is told, so the
                                    // listener sees the view already gone.
                                    isVisible = false
                                    loadListener?.onFailed()
                                }

                                // Clicks arrive through the SDK callback rather than a view click
                                // handler, so only the click log happens here.
                                override fun OnBannerAdClicked() {
                                    Timber.d("OnBannerAdClicked invoke")

                                    if (eventName != null) {
                                        bannerLogger.logClick(
                                            BannerLog(
                                                eventName = eventName.clickName,
                                                screenName = eventName.screenName,
                                                screenComponentName = eventName.screenComponentName,
                                                adType = bannerAd.adInfo.materialType,
                                                adGroupId = adGroupId,
                                                adId = adId,
                                                adUuid = adUuid,
                                                requestUuid = requestUuid,
                                                entryPoint = from
                                            )
                                        )
                                    }
                                }
                            })

                            // Registers the NAM lifecycle observer once the NAM root attaches, and
                            // only when a lifecycle owner is found.
                            val namBanner = nam.root
                            namBanner.doOnAttach {
                                it.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(
                                    BannerLifecycleObserver(NamBanner(topBanner))
                                )
                            }
                        }
                    }

                    else -> {
                        // An unrecognised mediation is only logged: no mode is set, no report is
                        // sent, and the view keeps whatever visibility and layout it had before.
                        Timber.e("Unknown mediation: ${bannerAd.mediationMaterial.mediation}")
                    }
                }
            }

            is BannerPowerLinkAd -> {
                setMode(Mode.PowerLink)

                val adGroupId = bannerAd.adInfo.adGroupId.toString()
                val adId = bannerAd.adInfo.adId.toString()
                val adUuid = bannerAd.adInfo.adUuid
                val requestUuid = bannerAd.requestUuid

                // A power link ad without banner content reports FAILED, hides the view and
                // returns before any text, image or click handler is set.
                val powerLinkBanner = bannerAd.powerLinkBanner
                if (powerLinkBanner == null) {
                    logFailure(
                        adGroupId = adGroupId,
                        adId = adId,
                        adUuid = adUuid,
                        requestUuid = requestUuid,
                        screenName = screenName,
                        bannerLogger = bannerLogger
                    )

                    isVisible = false
                    return
                }

                // Appear is logged at bind time as soon as content is present, since the text is
                // set directly and only the optional image is loaded remotely.
                if (eventName != null && eventName.exposeName != null) {
                    bannerLogger.logAppear(
                        BannerLog(
                            eventName = eventName.exposeName,
                            screenName = eventName.screenName,
                            screenComponentName = eventName.screenComponentName,
                            adType = bannerAd.adInfo.materialType,
                            adGroupId = adGroupId,
                            adId = adId,
                            adUuid = adUuid,
                            requestUuid = requestUuid,
                            entryPoint = from
                        ),
                        FirebaseLogType.Expose.Appear
                    )
                }

                // The image is shown only when an image extension exists; visibility is set both
                // ways so a reused view drops an earlier image.
                if (powerLinkBanner.imageExtension == null) {
                    powerLink.adImage.isVisible = false
                } else {
                    powerLink.adImage.isVisible = true
                    powerLink.adImage.loadImage(powerLinkBanner.imageExtension?.imageUrl)
                }

                // Any screen whose name value contains COMMUNITY anywhere in the string gets the
                // theme's backgroundApp tint and square corners on the container.
                if (screenName.value.contains("COMMUNITY")) {
                    powerLink.container.let {
                        it.backgroundTintList =
                            context.getThemeColorStateList(R.attr.backgroundApp)
                        it.radius = 0f
                    }
                }

                powerLink.headline.text = powerLinkBanner.headline
                powerLink.description.text = powerLinkBanner.description
                // There are two click targets: the image opens its imageClickUrl, or an empty
                // string when the extension or URL is missing, and each target logs the same click
                // event.
                powerLink.adImage.throttleSingleClick {
                    context.openLink(powerLinkBanner.imageExtension?.imageClickUrl ?: "")

                    if (eventName != null) {
                        bannerLogger.logClick(
                            BannerLog(
                                eventName = eventName.clickName,
                                screenName = eventName.screenName,
                                screenComponentName = eventName.screenComponentName,
                                adType = bannerAd.adInfo.materialType,
                                adGroupId = adGroupId,
                                adId = adId,
                                adUuid = adUuid,
                                requestUuid = requestUuid,
                                entryPoint = from
                            )
                        )
                    }
                }
                // The root handler opens the banner-wide clickUrl, or an empty string when it is
                // null.
                powerLink.root.throttleSingleClick {
                    context.openLink(powerLinkBanner.clickUrl ?: "")

                    if (eventName != null) {
                        bannerLogger.logClick(
                            BannerLog(
                                eventName = eventName.clickName,
                                screenName = eventName.screenName,
                                screenComponentName = eventName.screenComponentName,
                                adType = bannerAd.adInfo.materialType,
                                adGroupId = adGroupId,
                                adId = adId,
                                adUuid = adUuid,
                                requestUuid = requestUuid,
                                entryPoint = from
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps a single listener and replaces any earlier one.
     */
    fun setAdListener(loadListener: LoadListener) {
        this.loadListener = loadListener
    }

    /**
     * Same effect as assigning the public from field directly.
     */
    fun setFrom(from: String?) {
        this.from = from
    }

    /**
     * Affects only the in-house image: the radius goes through intToDp and is applied to all four
     * corners, while the rest of the existing shape model is kept. For example, setRadius(8) sets
     * every corner to intToDp(8) as a float.
     */
    fun setRadius(radius: Int) {
        val imageView = binding.inhouse.banner
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(intToDp(radius).toFloat())
            .build()
    }

    /**
     * Load result callback; onSuccess or onFailed fires once for each NAM receive callback.
     */
    interface LoadListener {
        fun onSuccess()
        fun onFailed()
    }

    companion object {
        /**
         * Passed to crossfade when in-house images are loaded.
         */
        private const val DEFAULT_VALUE = 0

        /**
         * Shared success logging for network ads. The appear log needs eventName and its
         * exposeName, takes adType from the network ad and reads entryPoint from the view's from
         * at call time; the SUCCEEDED report is always sent.
         */
        private fun logSuccess(
            bannerView: BannerView,
            eventName: EventName?,
            bannerLogger: BannerLogger,
            bannerNetworkAd: BannerNetworkAd,
            adGroupId: String,
            adId: String,
            adUuid: String,
            requestUuid: String,
            screenName: ScreenName
        ) {
            if (eventName != null && eventName.exposeName != null) {
                bannerLogger.logAppear(
                    BannerLog(
                        eventName = eventName.exposeName,
                        screenName = eventName.screenName,
                        screenComponentName = eventName.screenComponentName,
                        adType = bannerNetworkAd.adInfo.materialType,
                        adGroupId = adGroupId,
                        adId = adId,
                        adUuid = adUuid,
                        requestUuid = requestUuid,
                        entryPoint = bannerView.from
                    ),
                    FirebaseLogType.Expose.Appear
                )
            }

            bannerLogger.logReport(
                AdReport(
                    adGroupId = adGroupId,
                    adId = adId,
                    adUuid = adUuid,
                    requestUuid = requestUuid,
                    screen = screenName,
                    state = AdReport.Status.SUCCEEDED
                )
            )
        }

        /**
         * Failure sends only a FAILED report and no appear log, so eventName is not needed here.
         */
        private fun logFailure(
            adGroupId: String,
            adId: String,
            adUuid: String,
            requestUuid: String,
            screenName: ScreenName,
            bannerLogger: BannerLogger
        ) {
            bannerLogger.logReport(
                AdReport(
                    adGroupId = adGroupId,
                    adId = adId,
                    adUuid = adUuid,
                    requestUuid = requestUuid,
                    screen = screenName,
                    state = AdReport.Status.FAILED
                )
            )
        }
    }
}
