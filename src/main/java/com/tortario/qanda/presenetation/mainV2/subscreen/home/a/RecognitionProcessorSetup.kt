/*
 * Fills a RecognitionProcessorBuilder with callbacks bound to one fragment, where failure leaves
 * real-time mode and bitmaps go to the view model's use case.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import base.app.presentation.main.home.camera.realtime.callbacks.LoadingListenerConsumer
import base.app.presentation.main.home.camera.realtime.callbacks.RectFactorySupplier
import com.tortario.camera.camerax.RecognitionProcessorBuilder

class RecognitionProcessorSetup(private val fragment: MainHomeFragmentA) : (RecognitionProcessorBuilder) -> Unit {
    override fun invoke(builder: RecognitionProcessorBuilder) {
        builder.setRectFactory(
            RectFactorySupplier(
                fragment
            )
        )
        builder.setLoadingListener(
            LoadingListenerConsumer(
                fragment
            )
        )
        // Unlike the others, this callback is the fragment's existing listener rather than a new
        // object made on each call.
        builder.setStateListener(fragment.realTimeStateListener)
        builder.setOnFailed(RealTimeUnavailableAction(fragment))
        builder.setBitmapHandler(BitmapHandlerLambda(fragment))
    }
}
