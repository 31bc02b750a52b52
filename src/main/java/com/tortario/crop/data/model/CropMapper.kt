/*
 * Converts selected-image lists between the parcelable form in this package and the domain
 * SelectedImage model, copying fields in the same order both ways. Null crop bounds, auto-crop
 * bounds and schema info stay null, while present values are rebuilt through the rectangle
 * converters below. Both list converters cast their mapped result to ArrayList.
 */
package com.tortario.crop.data.model

import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.domain.autocrop.model.CroppedRectRatio
import com.tortario.qanda.domain.autocrop.model.GoogleSchemaImageInfo
import com.tortario.qanda.domain.autocrop.model.SelectedImage

fun List<SelectedImageParcel>.toSelectedImages() = map {
    SelectedImage(
        it.originalUri,
        it.croppedUri,
        it.cropBounds?.toCroppedRectRatio(),
        it.autoCropBounds?.toCroppedRectRatio(),
        it.degree,
        it.deletable,
        it.googleSchemaImageInfo?.run {
            GoogleSchemaImageInfo(googleSchemaImageUri, width, height)
        },
        it.isTakePictureImage,
    )
} as ArrayList

/**
 * Copies the four edges unchanged, with no ordering or range check on them.
 */
fun CroppedRectRatioParcel.toCroppedRectRatio() = CroppedRectRatio(
    left,
    top,
    right,
    bottom,
)

fun List<SelectedImage>.toSelectedImageParcels() = map {
    SelectedImageParcel(
        it.originalUri,
        it.croppedUri,
        it.cropBounds?.toCroppedRectRatioParcel(),
        it.autoCropBounds?.toCroppedRectRatioParcel(),
        it.degree,
        it.deletable,
        it.googleSchemaImageInfo?.run {
            GoogleSchemaImageInfoParcel(googleSchemaImageUri, width, height)
        },
        isTakePictureImage = it.isTakePictureImage
    )
} as ArrayList

fun CroppedRectRatio.toCroppedRectRatioParcel() = CroppedRectRatioParcel(
    left,
    top,
    right,
    bottom,
)
