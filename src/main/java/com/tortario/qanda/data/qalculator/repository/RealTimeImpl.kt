/*
 * Implements Calculator<Bitmap> on top of RealTimeApi. Expression text is posted to a URL built
 * from the stored API server address, and images are posted under a locale path, with the stored
 * locale sent in both requests.
 */
package com.tortario.qanda.data.qalculator.repository

import android.graphics.Bitmap
import calculator.Calculator
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.qalculator.source.remote.RealTimeApi
import imagebody.ImageRequestBody
import reactive.dispatchUI
import retrofit2.awaitResponse

class RealTimeImpl(
    private val realTimeApi: RealTimeApi,
    private val localStore: LocalStore
) : Calculator<Bitmap> {

    /**
     * Because this is lazy, the server URL is read on the first expression call and then reused,
     * so later changes to the stored URL are not seen.
     */
    private val baseUrl by lazy {
        localStore.getApiServerUrl() + "qed-service/qalculator/calculator"
    }

    override fun calculateExpression(expression: String) =
        realTimeApi.getQalculator(
            map = hashMapOf(
                "expression" to expression,
                "locale" to localStore.getLocale()
            ),
            url = baseUrl
        ).dispatchUI()

    /**
     * Suspends until the Call finishes and returns the Response even when its HTTP status is not
     * successful.
     */
    override suspend fun calculateImage(image: Bitmap) =
        realTimeApi.calculate(localStore.getLocale(), ImageRequestBody(image)).awaitResponse()
}
