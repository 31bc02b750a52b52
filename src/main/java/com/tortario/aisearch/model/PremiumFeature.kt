/*
 * Holds the string and drawable resource IDs that describe one premium feature.
 */
package com.tortario.aisearch.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class PremiumFeature(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val icon: Int,
)
