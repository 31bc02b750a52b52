package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.Composable

/**
 * No arguments are passed, so all state comes through SprintPointerScreenWithViewModel.
 */
internal object ComposableSingletonsSprintPointerActivityKt {
    /** Content shown by the sprint pointer activity. */
    @kotlin.jvm.JvmField
    internal var `lambda-1`: @Composable () -> Unit = {
        SprintPointerScreenWithViewModel()
    }
}
