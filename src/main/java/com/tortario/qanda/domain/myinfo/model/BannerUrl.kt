/*
 * Banner addresses picked by two flags: whether it is a debug build, and whether the banner opens
 * externally or as an internal landing page.
 */
package com.tortario.qanda.domain.myinfo.model

enum class BannerUrl(
    private val isDebug: Boolean,
    val isExternal: Boolean,
    val bannerUrl: String
) {
    DEBUG_EXTERNAL_BANNER(isDebug = true, isExternal = true, bannerUrl = "https://tutor-dev.service.example"),
    DEBUG_INTERNAL_BANNER(isDebug = true, isExternal = false, bannerUrl = "https://tutor-dev.service.example/landing"),
    PROD_EXTERNAL_BANNER(isDebug = false, isExternal = true, bannerUrl = "https://tutor.service.example"),
    PROD_INTERNAL_BANNER(isDebug = false, isExternal = false, bannerUrl = "https://tutor.service.example/landing");

    companion object {

        /**
         * Both flags must match. Each of the four flag combinations has its own entry; for
         * example, (debug = false, externalBanner = false) gives PROD_INTERNAL_BANNER.
         */
        fun findBannerUrl(debug: Boolean, externalBanner: Boolean): BannerUrl {
            return entries.find { it.isDebug == debug && it.isExternal == externalBanner }
                ?: DEBUG_EXTERNAL_BANNER
        }
    }
}
