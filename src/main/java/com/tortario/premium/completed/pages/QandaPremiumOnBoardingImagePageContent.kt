/*
 * Holds one onboarding page's drawable, title and subtitle; Serializable so it can travel in
 * fragment arguments.
 */
package com.tortario.premium.completed.pages

import androidx.annotation.DrawableRes
import java.io.Serializable

internal data class QandaPremiumOnBoardingImagePageContent(
    @DrawableRes val imageResource: Int,
    val title: String,
    val subtitle: String
) : Serializable
