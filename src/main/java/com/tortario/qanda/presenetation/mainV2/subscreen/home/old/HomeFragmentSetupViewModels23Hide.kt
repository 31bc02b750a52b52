/*
 * Callback taking a possibly null holder: it hides the offline exercise-mode toast and shows the
 * exercise tooltip close button, and null does nothing.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import app.core.qanda.ui.main.home.camera.holder.BindingHolder

internal object HomeFragmentSetupViewModels23Hide : (BindingHolder?) -> Unit {
    override fun invoke(v: BindingHolder?) {
        v?.binding?.toastExerciseModeOffline?.visibility = View.GONE
        v?.binding?.btnCloseTooltipExercise?.visibility = View.VISIBLE
    }
}
