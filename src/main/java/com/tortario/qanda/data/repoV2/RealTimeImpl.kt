/*
 * Sends calculator requests through RealTimeApi. calculate posts an expression and the stored
 * locale to a URL built from LocalStore's base URL, with schedulers applied by
 * applyIoToUiSchedulers. calculateBitmap sends a Bitmap with the locale and suspends until
 * Retrofit returns the Response.
 */
package com.tortario.qanda.data.repoV2

import android.graphics.Bitmap

import app.core.domain.repository.RealTimeRepository
import app.core.client.data.local.LocalStore
import app.core.client.data.network.request.CalculateRequest
import b.j.f.k

import com.tortario.qanda.data.account.network.applyIoToUiSchedulers
import com.tortario.qanda.data.network.RealTimeApi

import io.reactivex.Single

import retrofit2.awaitResponse

class RealTimeImpl(
    private val realTimeApi: RealTimeApi,
    private val localStore: LocalStore
) : RealTimeRepository {

    /**
     * Built on first access and then kept, so a later change to localStore.baseUrl does not reach
     * this URL.
     */
    val baseUrl: Lazy<String> = lazy {
        localStore.baseUrl + "qed-service/qalculator/calculator"
    }

    override fun calculate(expression: String): Single<k> {
        return realTimeApi
                .getQalculator(
                    hashMapOf("expression" to expression, "locale" to localStore.locale),
                    baseUrl.value
                )
                .applyIoToUiSchedulers()
    }

    /**
     * The cast throws if bitmap is null or not a Bitmap; awaitResponse returns HTTP error
     * responses rather than throwing.
     */
    override suspend fun calculateBitmap(bitmap: Any?) =
        realTimeApi.calculate(
            localStore.locale,
            CalculateRequest(bitmap as Bitmap)
        ).awaitResponse()

}
