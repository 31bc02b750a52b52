/*
 * Lists the two banner placements, TOP and BOTTOM.
 */
package com.tortario.crop.presentation

enum class BannerPosition {
    TOP, BOTTOM
}
