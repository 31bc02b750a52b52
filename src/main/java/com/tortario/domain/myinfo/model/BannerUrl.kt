/*
 * Maps a pair of flags, debug versus production and external versus internal, to one of four fixed
 * banner addresses, one entry per combination. Callers pass both flags to findByFlags and read
 * bannerUrl from the result; isDebug is private, so that lookup is the only way to select by it.
 */
package com.tortario.domain.myinfo.model

enum class BannerUrl(
    private val isDebug: Boolean,
    val isExternal: Boolean,
    val bannerUrl: String
) {
    DEBUG_EXTERNAL_BANNER(
        isDebug = true,
        isExternal = true,
        bannerUrl = "https://tutor-dev.learning.example"
    ),
    DEBUG_INTERNAL_BANNER(
        isDebug = true,
        isExternal = false,
        bannerUrl = "https://tutor-dev.learning.example/landing"
    ),
    PROD_EXTERNAL_BANNER(
        isDebug = false,
        isExternal = true,
        bannerUrl = "https://tutor.learning.example"
    ),
    PROD_INTERNAL_BANNER(
        isDebug = false,
        isExternal = false,
        bannerUrl = "https://tutor.learning.example/landing"
    );

    companion object {
        // Falls back to the debug external banner when no entry matches.
        fun findByFlags(isDebug: Boolean, isExternal: Boolean): BannerUrl {
            // Returns the first entry whose two flags both match, e.g. findByFlags(false, false)
            // gives PROD_INTERNAL_BANNER.
            return values().find {
                it.isDebug == isDebug
                        && it.isExternal == isExternal
            } ?: DEBUG_EXTERNAL_BANNER
        }
    }
}
