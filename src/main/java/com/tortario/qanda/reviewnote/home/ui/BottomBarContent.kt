/*
 * Replays one BottomBar call from its stored arguments: invoke ignores its own changed value, sets
 * the lowest bit of changedFlags before g_2.K, and passes defaultFlags unchanged.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import d6.g_2

// Restart lambda that recomposes BottomBar with its captured arguments.
internal class BottomBarContent(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val onAction: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Example: changedFlags 6 reaches g_2.K as 7, and 7 stays 7.
        BottomBar(modifier, onClick, onAction, composer, g_2.K(changedFlags or 1), defaultFlags)
    }
}
