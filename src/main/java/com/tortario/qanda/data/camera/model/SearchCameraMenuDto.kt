/*
 * Sealed, Parcelize-generated menu variants, each carrying a name, so either one can be written
 * into a Parcel.
 */
package com.tortario.qanda.data.camera.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SearchCameraMenuDto : Parcelable {

    @Parcelize
    data class SingleDto constructor(
        val name: String
    ) : SearchCameraMenuDto()

    @Parcelize
    data class AISearchDto constructor(
        val name: String
    ) : SearchCameraMenuDto()
}
