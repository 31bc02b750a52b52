/*
 * Forwards every captured argument to ProblemImages along with the composer, so that call can be
 * repeated later with the same inputs.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2

import d6.g_2

import kotlin.jvm.internal.Lambda

import kt.b_2

internal class ProblemImagesLambda(
    val modifier: c_2,
    val imageUrls: b_2<String>,
    val onAddClick: () -> Unit,
    val onItemClick: (index: Int) -> Unit,
    val onDeleteClick: (index: Int) -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<a_2, Int, Unit> {
    override operator fun invoke(composer: a_2, changed: Int) {
        // changedFlags is passed with its lowest bit set, defaultFlags unchanged; the invoke's own
        // changed argument is ignored.
        ProblemImages(
            modifier, imageUrls, onAddClick, onItemClick, onDeleteClick, composer,
            g_2.K(changedFlags or 1), defaultFlags,
        )
    }
}
