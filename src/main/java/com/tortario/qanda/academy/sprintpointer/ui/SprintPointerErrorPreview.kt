/*
 * Design-time preview of the screen body in its error state, inside the app theme, where retry
 * does nothing and the loading flag is off.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tortario.qanda.academy.sprintpointer.model.UiState
import com.tortario.qanda.design.QandaTheme

@Preview(showBackground = true)
@Composable
private fun SprintPointerScreenErrorPreview() {
    QandaTheme {
        // With the loading flag off and a non-Loading state, the error view is drawn with no
        // overlay on top.
        SprintPointerScreenBody(
            paddings = PaddingValues(0.dp),
            state = UiState.Error,
            onPageSelected = IgnoreIntCallback,
            onRetry = {},
            isLoading = false,
        )
    }
}
