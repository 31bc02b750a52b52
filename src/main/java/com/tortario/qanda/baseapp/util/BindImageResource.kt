package com.tortario.qanda.baseapp.util

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Shows the drawable resource in the image view (the ad dialogs' product logo, the note header's expand arrow).
 */
fun ImageView.bindImageResource(@DrawableRes resId: Int) {
    setImageResource(resId)
}
