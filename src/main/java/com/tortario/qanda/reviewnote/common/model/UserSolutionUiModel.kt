/*
 * Pairs a solution type, ORIGIN or CUSTOM, with images that are either saved Image objects or new
 * ones referenced by Uri.
 */
package com.tortario.qanda.reviewnote.common.model

import android.net.Uri
import com.tortario.qanda.domain.reviewnote.model.Image

data class UserSolutionUiModel (
    val type: UserSolutionType,
    val data: List<ImageData>
) {
    enum class UserSolutionType {
        ORIGIN, CUSTOM
    }

    sealed class ImageData {
        data class Saved(val image: Image) : ImageData()
        data class New(val uri: Uri) : ImageData()
    }
}
