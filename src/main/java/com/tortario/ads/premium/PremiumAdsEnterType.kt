/*
 * Identifies which screen opened the premium ads popup and selects its logged event names.
 */
package com.tortario.ads.premium

enum class PremiumAdsEnterType {
    HOME,
    RECENT_SEARCH,
}
