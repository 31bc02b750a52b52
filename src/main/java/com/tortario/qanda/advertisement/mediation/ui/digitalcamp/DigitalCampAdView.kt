/*
 * Shows one image ad inside a container and reports how it went. loadInto builds an ImageView with
 * capped size, adds it to the container at once, and asks Coil to fetch the ad image in the
 * background. The caller's callback gets LOADING, then SUCCESS or FAILED. On success the drawable
 * is shown, the impression URL is sent and the result and impression are logged. On failure only
 * the result is logged.
 */
package com.tortario.qanda.advertisement.mediation.ui.digitalcamp

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.tortario.qanda.advertisement.common.ui.ViewGroupAdViewLoader
import com.tortario.qanda.advertisement.log.AdLogger
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.advertisement.utils.digitalcamp.DigitalCampImageAdManager
import com.tortario.qanda.baseapp.util.dp
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.usecase.AdViewLogUseCase
import com.tortario.qanda.domain.advertisement.common.usecase.DigitalCampAdLogUseCase
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class DigitalCampAdView @Inject constructor(
    private val adViewLogUseCase: AdViewLogUseCase,
    val adLogger: AdLogger,
    private val digitalCampAdManager: DigitalCampImageAdManager,
    private val digitalCampAdLogUseCase: DigitalCampAdLogUseCase
) : ViewGroupAdViewLoader {

    override fun <T : View> loadInto(
        view: T?,
        container: FrameLayout,
        adType: AdType,
        block: (Status) -> Unit
    ) {
        // Without a view the load fails at once and nothing is added to the container.
        if (view == null) {
            block(Status.FAILED)
            return
        }
        val adScreen = adType.adScreen
        val material = adScreen.adSupply.ad.imageMaterial
        val imageUri = material?.imageUri.toString()
        // Keeps the image's aspect ratio while keeping it within 544 by 484 dp.
        val adImageView = ImageView(container.context).apply {
            adjustViewBounds = true
            this.maxWidth = 544.dp
            this.maxHeight = 484.dp
            setOnClickListener(
                DigitalCampClickListener(this@DigitalCampAdView, adScreen, context, material)
            )
        }
        block(Status.LOADING)
        // With memory caching off, the image is neither read from nor stored in Coil's memory
        // cache.
        val request = ImageRequest.Builder(adImageView.context)
            .data(imageUri)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .target(
                onError = {
                    block(Status.FAILED)
                    logging(adScreen, false)
                },
                onSuccess = { result ->
                    block(Status.SUCCESS)
                    adImageView.setImageDrawable(result)
                    val url = material?.impressionLogUrl.toString()
                    CoroutineScope(Dispatchers.IO).launch {
                        runCatching {
                            digitalCampAdLogUseCase(url)
                        }.onFailure {
                            timber.log.Timber.e(it)
                        }
                    }
                    logging(adScreen, true)
                    adLogger.logImpression(adScreen)
                }
            )
            .build()
        Coil.imageLoader(adImageView.context).enqueue(request)
        // The view is added before the image arrives and stays empty until onSuccess sets the
        // drawable.
        container.addView(adImageView)
    }

    override fun clear() = Unit

    /**
     * Sends the report built by reportResult to the view log use case on the IO dispatcher, and
     * logs any error instead of throwing it.
     */
    private fun logging(adScreen: AdScreen, success: Boolean) {
        adScreen.reportResult(success).let {
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    adViewLogUseCase(it)
                }.onFailure {
                    timber.log.Timber.e(it)
                }
            }
        }
    }
}
