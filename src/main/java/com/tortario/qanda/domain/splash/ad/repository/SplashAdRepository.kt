package com.tortario.qanda.domain.splash.ad.repository

import com.tortario.qanda.domain.advertisement.common.usecase.SplashAdSupply

/**
 * Ad lists come from the caller's suspend block; fetchAdBytes may return null instead of bytes.
 */
interface SplashAdRepository {
    /** 전달받은 블록으로 전면광고 목록을 가져와 갱신 */
    suspend fun updateSplashAds(fetchSupplies: suspend () -> List<SplashAdSupply>)

    /** 광고 이미지 bytes 가져오기 */
    suspend fun fetchAdBytes(url: String): ByteArray?

    suspend fun clearSplashAds()
}
