/*
 * Handles taps on a digital-camp ad view: each tap first records a content click for the ad's
 * screen through the view's logger, then opens the material's click URI as a link.
 */
package com.tortario.qanda.advertisement.mediation.ui.digitalcamp

import android.content.Context
import android.view.View

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.ImageMaterialParcel
import com.tortario.qanda.baseapp.util.openLink

class DigitalCampClickListener constructor(
    private val adView: DigitalCampAdView,
    private val adScreen: AdScreen,
    private val context: Context,
    private val material: ImageMaterialParcel?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adView.adLogger.logContentClick(adScreen)
        context.openLink(material?.clickUri.toString())
    }
}
