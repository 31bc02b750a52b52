/*
 * Holds the arguments of one MoreItem call so that call can be replayed later as a (Composer, Int)
 * function.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import compose.ChangedFlags

internal class MoreItemLambda(
    val modifier: Modifier,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    
    override fun invoke(composer: Composer, changed: Int) {
        // The caller's changed argument is ignored; the stored changedFlags, with bit 0 forced on,
        // go through ChangedFlags.updateChangedFlags instead.
        MoreItem(modifier, enabled, onClick, composer, ChangedFlags.updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
