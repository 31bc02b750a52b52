/*
 * Callback contract for the ribbon banner: one for body taps, one for close-icon taps.
 */
package com.tortario.qanda.baseapp.ui

interface RibbonBannerClickListener {
    fun onClick()
    fun onCloseClick()
}
