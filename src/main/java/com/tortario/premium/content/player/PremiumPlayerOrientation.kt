/*
 * Two screen orientations that the player view model can switch between.
 */
package com.tortario.premium.content.player

enum class PremiumPlayerOrientation {
    Portrait, Landscape
}
