/*
 * Shows the view when the flag is true and hides it (GONE) for false or null, logging every call.
 */
package com.tortario.qanda.common.ui

import android.view.View
import androidx.core.view.isVisible
import logging.Logger

fun View.bindVisibility(isVisible: Boolean?) {
    Logger.log("Binding Visibility : $isVisible")
    this.isVisible = isVisible == true
}
