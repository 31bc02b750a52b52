/*
 * Shows an in-house image ad. The target ImageView is sized and given a click listener, then Coil
 * fetches the material's image URI. Outcomes are passed to the caller through block and also
 * logged. On success the drawable is set, and a loaded report plus an impression are sent; on
 * error only a not-loaded report goes out. Reports run in a coroutine on Dispatchers.IO, and their
 * failures are only written to Timber.
 */
package com.tortario.qanda.advertisement.mediation.ui.qanda

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target

import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class InHouseAdView @Inject constructor(
    val adLogger: AdLogger,
    val adViewLogUseCase: AdViewLogUseCase,
) : ViewGroupAdViewLoader {

    override fun <T : View> loadInto(target: T?, container: FrameLayout, adType: AdType, block: (Status) -> Unit) {
        // A null target gets FAILED straight away, and nothing is added to the container.
        if (target == null) {
            block.invoke(Status.FAILED)
            return
        }

        val adScreen = adType.adScreen
        val material = adScreen.adSupply.ad.imageMaterial
        val uri = material?.imageUri.toString()

        (target as ImageView).apply {
            // With adjustViewBounds on, the image keeps its aspect ratio while it is capped at 544
            // by 484 dp.
            adjustViewBounds = true
            maxWidth = 544.dp
            maxHeight = 484.dp
        }

        val context = target.context
        target.setOnClickListener(InHouseClickListener(this, adScreen, context, material))
        // LOADING is sent before the request is queued, so the caller sees it ahead of SUCCESS or
        // FAILED.
        block.invoke(Status.LOADING)
        val builder = ImageRequest.Builder(context)
        builder.data(uri)
        // With the memory cache off, a repeat showing does not reuse an in-memory bitmap from an
        // earlier load.
        builder.memoryCachePolicy(CachePolicy.DISABLED)
        builder.target(object : Target {
            // Image loaded
            override fun onSuccess(drawable: Drawable) {
                // The impression is logged only after the image has actually arrived and been set.
                block.invoke(Status.SUCCESS)
                target.setImageDrawable(drawable)
                logReport(adScreen, true)
                adLogger.logImpression(adScreen)
            }

            // Image failed to load
            override fun onError(drawable: Drawable?) {
                block.invoke(Status.FAILED)
                logReport(adScreen, false)
            }

            override fun onStart(drawable: Drawable?) {
                // no-op
            }
        })
        Coil.imageLoader(context).enqueue(builder.build())
        // The view is added at once, before the image arrives, so it stays empty until onSuccess
        // sets the drawable.
        container.addView(target)
    }

    override fun clear() {
        // no-op
    }

    /**
     * Builds the screen's report for the given loaded flag and sends it through adViewLogUseCase.
     * Errors are caught and logged, so they never reach the load callbacks.
     */
    fun logReport(adScreen: AdScreen, isLoaded: Boolean) {
        val report = adScreen.reportResult(isLoaded)
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                adViewLogUseCase(report)
            }.onFailure { e ->
                timber.log.Timber.e(e)
            }
        }
    }
}
