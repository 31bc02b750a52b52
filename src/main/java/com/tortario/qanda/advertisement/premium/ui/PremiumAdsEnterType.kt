/*
 * Tells which screen opened the premium ad popup.
 */
package com.tortario.qanda.advertisement.premium.ui

enum class PremiumAdsEnterType {
    HOME, RECENT_SEARCH
}
