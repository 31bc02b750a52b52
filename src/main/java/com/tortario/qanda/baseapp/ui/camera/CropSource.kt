/*
 * Parcelable bundle of an image URI, a rotation degree and an aspect ratio.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CropSource(
    val uri: Uri,
    val degree: Float,
    val aspectRatio: Float
) : Parcelable
