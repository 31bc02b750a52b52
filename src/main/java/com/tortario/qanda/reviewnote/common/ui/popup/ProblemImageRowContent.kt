/*
 * Fills a scope with a single header, built by ProblemImageRowItem from the edit flag, add
 * callback, selection, URLs and modifier, followed by a block of tiles.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.lazy.d_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.c_2

import kotlin.jvm.internal.Lambda

import kt.b_2

import a1.r_2

internal class ProblemImageRowContent(
    val imageUrls: b_2<String>,
    val isEditable: Boolean,
    val onAddClick: () -> Unit,
    val selectedIndex: Int,
    val modifier: c_2,
    val onItemClick: (index: Int) -> Unit,
    val onDeleteClick: (index: Int) -> Unit,
) : Lambda<Unit>(1), Function1<r_2, Unit> {
    override operator fun invoke(scope: r_2) {
        // The header gets onAddClick and isEditable, but not the per-image click or delete
        // callbacks.
        val headerItem = ProblemImageRowItem(isEditable, onAddClick, selectedIndex, imageUrls, modifier)
        d_2.a(scope, null, ComposableLambdaImpl(2063922316, headerItem, true), 3)
        // The tile count is taken straight from imageUrls, so the number of tiles follows the
        // list's length.
        val size = imageUrls.size
        // Tiles get the index-based click and delete callbacks plus the selection and URLs, but
        // neither the modifier nor isEditable.
        val itemContent = ProblemImageTileContent(
            onItemClick = onItemClick,
            selectedIndex = selectedIndex,
            imageUrls = imageUrls,
            onDeleteClick = onDeleteClick,
        )
        d_2.b(scope, size, null, ComposableLambdaImpl(1065241443, itemContent, true), 6)
    }
}
