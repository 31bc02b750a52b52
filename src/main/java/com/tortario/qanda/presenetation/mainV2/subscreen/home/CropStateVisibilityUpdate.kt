/*
 * Hides the overlay and shows the fab of a crop state holder; a null holder, binding or view skips
 * that step.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import app.base.ui.presentation.main.home.widget.holder.CropStateHolder

object CropStateVisibilityUpdate :
    (CropStateHolder?) -> Unit {
    override fun invoke(holder: CropStateHolder?) {
        holder?.binding?.overlayView?.visibility = View.GONE
        holder?.binding?.fab?.visibility = View.VISIBLE
    }
}
