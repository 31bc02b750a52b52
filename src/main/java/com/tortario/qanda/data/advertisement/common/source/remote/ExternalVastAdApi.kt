package com.tortario.qanda.data.advertisement.common.source.remote

import com.tortario.qanda.data.model.advertisement.DigitalCampVastAdDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Same query parameters as the image ad request, but on the /vast/ path. A null ipAddress drops
 * the ip parameter from the URL.
 */
interface ExternalVastAdApi {

    /**
     * Get DigitalCamp Video Ad
     *
     * @param host Host prefix of the digital camp server
     * @param mediaCode Media code of advertisement
     * @param userType User type
     * @param ipAddress The user ipAddress (nullable)
     * @param userCode The user code
     * */
    @GET("https://{host}.digitalcamp.co.kr/vast/")
    fun requestDigitalCampVideoAd(
        @Path("host") host: String,
        @Query("mc") mediaCode: String,
        @Query("ut") userType: Int,
        @Query("ip") ipAddress: String?,
        @Query("uc") userCode: String,
    ): Call<DigitalCampVastAdDto>
}
