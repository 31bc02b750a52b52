/*
 * Declares the Retrofit endpoints for original content: the full list, one item's detail by path
 * id, and two license lookups on one shared path.
 */
package com.tortario.original

import com.tortario.original.detail.network.OriginalDetailContent
import com.tortario.original.main.network.OriginalContent
import io.reactivex.rxjava3.core.Single
import license.LicenseResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OriginalApi {
    @GET("/api/v3/future/original_content/{id}")
    fun requestContent(@Path("id") id: Int): Single<OriginalDetailContent>

    @GET("/api/v3/future/original_content/")
    fun requestContent(): Single<List<OriginalContent>>

    /**
     * Both license calls hit this same path; only the query parameter name, product_id or
     * series_id, tells the server which key was sent.
     */
    @GET("/api/v3/future/original_content/license")
    fun requestVideoLicense(@Query("product_id") productId: String): Single<LicenseResponse>

    @GET("/api/v3/future/original_content/license")
    fun requestPreviewVideoLicense(@Query("series_id") seriesId: String): Single<LicenseResponse>
}
