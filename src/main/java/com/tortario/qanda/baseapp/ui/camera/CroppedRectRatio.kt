/*
 * Holds a crop rectangle's four edges as floats, parcelable for Bundles and Intents.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CroppedRectRatio(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) : Parcelable
