/*
 * Captures the arguments of one SideMenu call so the call can be repeated later as a function
 * taking a composer and an int. On each invocation it passes the stored values unchanged, together
 * with the composer it receives.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.a_2
import com.tortario.qanda.reviewnote.common.model.NoteUiModel
import d6.g_2
import kt.b_2

private class SideMenuComposable(
    private val notes: b_2<NoteUiModel>,
    private val selectedName: String,
    private val expanded: Boolean,
    private val showMenu: Boolean,
    private val onQueryChange: (String) -> Unit,
    private val onToggle: (Boolean) -> Unit,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val changedSecond: Int,
) : (a_2, Int) -> Unit {
    override fun invoke(composer: a_2, changed: Int) {
        // The stored changed field, not the invoke argument of the same name, is sent with its
        // lowest bit set (4 becomes 5) and then passed through g_2.K.
        SideMenu(
            notes,
            selectedName,
            expanded,
            showMenu,
            onQueryChange,
            onToggle,
            onConfirm,
            onDismiss,
            composer,
            g_2.K(this.changed or 1),
            changedSecond,
        )
    }
}
