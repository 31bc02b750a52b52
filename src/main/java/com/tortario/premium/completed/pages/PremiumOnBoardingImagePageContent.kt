/*
 * Holds one onboarding page's image, title and subtitle, and is Serializable so it can be stored
 * in argument Bundles.
 */
package com.tortario.premium.completed.pages

import java.io.Serializable

internal data class PremiumOnBoardingImagePageContent(
    val imageResource: Int,
    val title: String,
    val subtitle: String,
) : Serializable
