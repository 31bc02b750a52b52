/*
 * Parcelable form of one selected image: original and cropped URIs, rotation degree, optional
 * manual and automatic crop bounds, and flags, with the bounds and deletable left mutable.
 */
package com.tortario.crop.data.model

import android.os.Parcelable

import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedImageParcel(
    val originalUri: String,
    val croppedUri: String,
    var cropBounds: CroppedRectRatioParcel?,
    var autoCropBounds: CroppedRectRatioParcel?,
    val degree: Int,
    var deletable: Boolean,
    val googleSchemaImageInfo: GoogleSchemaImageInfoParcel?,
    val isTakePictureImage: Boolean,
) : Parcelable
