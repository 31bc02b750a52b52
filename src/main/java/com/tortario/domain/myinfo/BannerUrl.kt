/*
 * Banner addresses keyed by a debug flag and an external flag, where the companion picks the
 * matching entry.
 */
package com.tortario.domain.myinfo

enum class BannerUrl(
    private val isDebug: Boolean,
    val isExternal: Boolean,
    val bannerUrl: String
) {
    DEBUG_EXTERNAL_BANNER(true, true, "https://tutor-dev.service.example"),
    DEBUG_INTERNAL_BANNER(true, false, "https://tutor-dev.service.example/landing"),
    PROD_EXTERNAL_BANNER(false, true, "https://tutor.service.example"),
    PROD_INTERNAL_BANNER(false, false, "https://tutor.service.example/landing");

    companion object {
        /**
         * The four entries cover every flag pair, so the DEBUG_EXTERNAL_BANNER fallback is never
         * reached; for example, debug false with external true gives PROD_EXTERNAL_BANNER.
         */
        fun findByDebugAndExternal(debug: Boolean, external: Boolean): BannerUrl {
            return values().firstOrNull { it.isDebug == debug && it.isExternal == external } ?: DEBUG_EXTERNAL_BANNER
        }
    }
}
