/*
 * Places ReviewNoteHomeScreen inside QandaTheme by passing screenLambda to QandaTheme as its
 * content.
 */
package com.tortario.qanda.reviewnote.home.ui

import androidx.compose.runtime.Composable
import com.tortario.qanda.design.QandaTheme

object ReviewNoteHomeFragmentComposables {
    val screenLambda: @Composable () -> Unit = {
        ReviewNoteHomeScreen()
    }

    /**
     * screenLambda is declared above this line, so it is already set when this line reads it.
     */
    val themeLambda: @Composable () -> Unit = {
        QandaTheme(content = screenLambda)
    }
}
