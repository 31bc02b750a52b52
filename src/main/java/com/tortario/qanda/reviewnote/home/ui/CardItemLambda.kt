/*
 * Replays one CardItem call from its stored page, enabled, highlighted and onClick values, with
 * the flag argument rebuilt from changedFlags alone rather than from the composer's changed value.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import com.tortario.qanda.reviewnote.common.model.NotePageUiModel
import d6.g_2

// Restart lambda that recomposes CardItem with its captured arguments.
internal class CardItemLambda(
    private val page: NotePageUiModel,
    private val enabled: Boolean,
    private val highlighted: Boolean,
    private val onClick: (String) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Example: changedFlags 0 reaches g_2.K as 1; defaultFlags is passed through unchanged.
        CardItem(page, enabled, highlighted, onClick, composer, g_2.K(changedFlags or 1), defaultFlags)
    }
}
