/*
 * Immutable row state for one search menu item, compared field by field by the adapter.
 */
package com.tortario.camera.ui.activity.camera

import androidx.annotation.IdRes
import com.tortario.qanda.domain.camera.model.SearchCameraMenu

data class SearchMenuModel(
    val searchCameraMenu: SearchCameraMenu,
    val selected: Boolean,
    val title: String?,
    @IdRes val iconId: Int,
)
