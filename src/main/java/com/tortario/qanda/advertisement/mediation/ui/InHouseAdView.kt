/*
 * Shows an in-house ad as an image. loadAd sets up the given ImageView, sets the shared status to
 * LOADING and queues an uncached image request. The request's target sets SUCCESS or FAILED and
 * logs the result; on success it also sets the drawable and records an impression. The view is
 * kept in adView so clear can cancel its request later, and a click logs and opens the ad's link.
 * Result logging runs on the IO dispatcher in the lifecycle owner's scope.
 */
package com.tortario.qanda.advertisement.mediation.ui

import adlogger.QandaAdNetworkLogger
import adstatus.AdLoadingStatus
import adview.AdViewDelegate
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import coil.util.CoilUtils
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.model.Status
import com.tortario.qanda.advertisement.utils.SearchAdViewLoggingUseCase
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.Dispatchers
import logging.Logger
import logging.LoggingData
import screen.InnerScreenTypeMapper
import util.DpUtils
import util.ToastHelper

class InHouseAdView(
    val lifecycleOwner: LifecycleOwner,
    val searchAdViewLoggingUseCase: SearchAdViewLoggingUseCase,
    val qandaAdNetworkLogger: QandaAdNetworkLogger,
) : AdViewDelegate {

    /**
     * Holds the view from the latest loadAd call; it stays null until then, so clear does nothing
     * before any load.
     */
    var adView: View? = null

    override fun <T : View> loadAd(
        view: T?,
        container: FrameLayout,
        adLoadingStatus: AdLoadingStatus,
        adType: AdType
    ) {
        val adScreen = adType.adScreen
        val image = adScreen.ad.inHouseAd?.imageUrl.toString()

        view.run {
            this as ImageView
            setAdjustViewBounds(true)
            // Limits the image to 544 by 484 dp, converted to pixels; with adjustViewBounds the
            // view keeps the image's aspect ratio within those limits.
            maxWidth = DpUtils.dpToPx(544)
            maxHeight = DpUtils.dpToPx(484)
            val context = context
            val request = ImageRequest
                .Builder(context)
                .b(image)
                .h(CachePolicy.DISABLED)
                .target(object : Target {
                    override fun c(placeholder: Drawable?) {
                    }

                    override fun d(error: Drawable?) {
                        // On error only the status and the failure log change; no drawable is set,
                        // so the view keeps what it showed before.
                        adLoadingStatus.status.value = Status.FAILED
                        logging(adScreen, false)
                    }

                    // The status becomes SUCCESS before the drawable is set, then both the result
                    // log and the shown impression are recorded.
                    override fun a(result: Drawable) {
                        adLoadingStatus.status.value = Status.SUCCESS
                        setImageDrawable(result)
                        logging(adScreen, true)
                        qandaAdNetworkLogger.logShown(adScreen)
                    }
                })
                .build()

            setOnClickListener { onAdClick(adScreen, context, it) }
            // Set before the request is queued, so observers see LOADING before the target reports
            // SUCCESS or FAILED.
            adLoadingStatus.status.value = Status.LOADING
            adView = this
            Coil.imageLoader(context).enqueue(request)
        }

        // The view is only attached when the container supports margins
        val layoutParams = container.layoutParams
        if (layoutParams !is ViewGroup.MarginLayoutParams)
            return

        // Clears the container's own margins in its parent; the params are assigned back so the
        // change takes effect.
        layoutParams.setMargins(0, 0, 0, 0)
        container.layoutParams = layoutParams
        container.addView(view as ImageView)
    }

    private fun onAdClick(adScreen: AdScreen, context: Context, view: View) {
        // Without a link nothing is logged or opened.
        val link = adScreen.ad.inHouseAd?.link ?: return
        // The click is logged before the link opens.
        qandaAdNetworkLogger.logClick(adScreen)
        ToastHelper.openLink(context, link.toString())
    }

    fun logging(adScreen: AdScreen, isSuccess: Boolean) {
        val loggingData = LoggingData(
            isSuccess = isSuccess,
            isPremiumOnly = adScreen.isPremiumOnly,
            innerScreenTypes = adScreen.innerScreen?.let { InnerScreenTypeMapper.toInnerScreenTypes(it) },
            videoPlayId = null,
            videoId = qandaAdNetworkLogger.loggingId(),
            extra = adScreen.ad.extra
        )
        lifecycleOwner.lifecycleScope.launchCoroutine(
            Dispatchers.IO
        ) {
            // Any Exception from the logging call is caught and written to the debug log, so it
            // does not leave the coroutine.
            try {
                searchAdViewLoggingUseCase.suspendExecute(
                    loggingData
                )
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    override fun clear() {
        // Cancels the image work tied to the stored view; only the view from the latest loadAd is
        // cleared.
        adView?.let { CoilUtils.clear(it) }
    }
}
