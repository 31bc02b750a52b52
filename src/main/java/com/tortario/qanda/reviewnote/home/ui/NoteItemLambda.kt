/*
 * Holds every argument of one NoteItem call, including the note, its selection state and its
 * width, so the call can be replayed with any Composer.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import compose.ChangedFlags

internal class NoteItemLambda(
    val modifier: Modifier,
    val note: NoteUiModel,
    val selected: Boolean,
    val width: Float,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    
    override fun invoke(composer: Composer, changed: Int) {
        // As in the other replay lambdas, the incoming changed value is dropped and changedFlags
        // or 1 is used.
        NoteItem(
            modifier, note, selected, width, onClick, composer, ChangedFlags.updateChangedFlags(changedFlags or 1),
            defaultFlags)
    }
}
