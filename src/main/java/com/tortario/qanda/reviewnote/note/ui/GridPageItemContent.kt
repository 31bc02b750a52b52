/*
 * Draws one cell of a page grid. It takes the page at index from items and draws NotePageItem with
 * the shared selected flag and a PageSelectClick bound to onPageSelected. Before drawing, it folds
 * per-argument bits for item and index into the changed mask, and it calls composer.B() instead of
 * drawing when the masked test passes.
 */
package com.tortario.qanda.reviewnote.note.ui

import b1.p_2

import androidx.compose.runtime.a_2

import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel

import kt.b_2

import vq.o_2

internal class GridPageItemContent(
    private val items: b_2<NotePreviewPageModel>,
    private val selected: Boolean,
    private val flags: Int,
    private val onPageSelected: (Int) -> Unit,
) : o_2<p_2, Int, a_2, Int, Unit> {
    override fun invoke(
        item: p_2,
        index: Int,
        composer: a_2,
        changed: Int,
    ) {
        var c = changed
        if ((c and 14) == 0) {
            c = c or (if (composer.G(item)) 4 else 2)
        }
        if ((c and 112) == 0) {
            c = c or (if (composer.c(index)) 32 else 16)
        }
        // Skip when neither argument changed and the composer allows skipping
        if ((c and 731) == 146 && composer.h()) {
            composer.B()
        } else {
            val page = items[index]
            NotePageItem(
                page = page,
                selected = selected,
                onClick = PageSelectClick(onPageSelected, page),
                composer = composer,
                changed = (flags shr 3 and 112) or 8,
                defaultsChanged = 0,
            )
        }
    }
}
