/*
 * Handles taps on an in-house image ad by logging a content click for its screen and then opening
 * the material's click URI. When the material or its click URI is null, the tap is ignored
 * entirely.
 */
package com.tortario.qanda.advertisement.mediation.ui.qanda

import android.content.Context
import android.view.View

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.ImageMaterialParcel
import com.tortario.qanda.baseapp.util.openLink

class InHouseClickListener constructor(
    private val adView: InHouseAdView,
    private val adScreen: AdScreen,
    private val context: Context,
    private val material: ImageMaterialParcel?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val clickUri = material?.clickUri ?: return
        adView.adLogger.logContentClick(adScreen)
        // Logs the click before opening. Without a click address nothing happens.
        context.openLink(clickUri.toString())
    }
}
