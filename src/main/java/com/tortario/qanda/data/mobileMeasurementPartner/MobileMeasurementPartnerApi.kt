/*
 * Retrofit endpoint that posts a device identifier and its type as the request body and suspends
 * until the service answers with the device id, its type and a user id.
 */
package com.tortario.qanda.data.mobileMeasurementPartner

import com.tortario.qanda.data.mobileMeasurementPartner.model.MobileMeasurementPartnerRequest
import com.tortario.qanda.data.mobileMeasurementPartner.model.MobileMeasurementPartnerResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface MobileMeasurementPartnerApi {

    @POST("/mmp-service/v1/adjust/users/me/device/")
    suspend fun saveGoogleAdIdForLogging(@Body request: MobileMeasurementPartnerRequest): MobileMeasurementPartnerResponse

}
