/*
 * Re-invokes ReviewsNotePreviewScreenKt.Contents with the captured title, pages, filter flag,
 * filter state and both callbacks, on whatever composer it is handed; the Int argument is ignored.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.tortario.qanda.domain.reviewnote.model.NoteFilter
import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel
import kotlin.jvm.internal.Lambda
import kt.b_2
import kt.d_2

internal class ContentsComposable(
    @JvmField val title: String,
    @JvmField val pages: b_2<NotePreviewPageModel>,
    @JvmField val isFilterEnabled: Boolean,
    @JvmField val fillterState: d_2<out NoteFilter>,
    @JvmField val onPageClick: (Int) -> Unit,
    @JvmField val onFilterChange: (d_2<out NoteFilter>) -> Unit,
    @JvmField val `$changed`: Int,
    @JvmField val `$default`: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, num: Int) {
        // Only $changed has its lowest bit set before updateChangedFlags, e.g. 6 becomes 7, while
        // $default is passed on unchanged.
        ReviewsNotePreviewScreenKt.Contents(title, pages, isFilterEnabled, fillterState, onPageClick, onFilterChange, composer, updateChangedFlags(`$changed` or 1), `$default`)
    }
}
