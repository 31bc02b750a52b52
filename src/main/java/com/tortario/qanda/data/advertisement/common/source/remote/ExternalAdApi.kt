package com.tortario.qanda.data.advertisement.common.source.remote

import com.tortario.qanda.data.model.advertisement.DigitalCampImageAdDto
import com.tortario.qanda.data.model.advertisement.PowerLinkAds
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Absolute URLs here bypass the client's base URL. {host} becomes a subdomain of a fixed domain in
 * one call but the whole host in the other. A null query value, such as ipAddress, is left out of
 * the URL, not sent empty.
 */
interface ExternalAdApi {

    /**
     * Requests a digital camp image advertisement
     *
     * @param host Host prefix of the digital camp server
     * @param mediaCode Media code of advertisement
     * @param userType User type
     * @param ipAddress The user ipAddress (nullable)
     * @param userCode The user code
     * */
    @GET("https://{host}.digitalcamp.co.kr/api/")
    fun requestDigitalCampImageAd(
        @Path("host") host: String,
        @Query("mc") mediaCode: String,
        @Query("ut") userType: Int,
        @Query("ip") ipAddress: String?,
        @Query("uc") userCode: String,
    ): Call<DigitalCampImageAdDto>

    /**
     * Powerlink Banner Ad
     *
     * @param host Host of the ad server
     * @param channel Banner channel
     * @param pageSize Number of displayed ads
     * @param url Domain name used
     * @param keywordGroup Keyword group
     * @param requestId Request ID
     * */
    @GET("https://{host}/api/v2/ads/search")
    fun requestPowerLinkBanner(
        @Path("host") host: String,
        @Query("channel") channel: String,
        @Query("pageSize") pageSize: Int,
        @Query("url") url: String,
        @Query("keywordGroup") keywordGroup: String,
        @Query("requestId") requestId: String,
    ): Call<PowerLinkAds>

    /**
     * Reports an advertisement's action to the given url
     *
     * @param url The url used to report the action of the advertisement
     * */
    @GET
    fun requestDigitalCampAdLog(
        @Url url: String
    ): Call<Unit>

}
