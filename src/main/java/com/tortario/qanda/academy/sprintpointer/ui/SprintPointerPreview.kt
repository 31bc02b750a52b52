package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tortario.qanda.design.QandaTheme

/**
 * Preview of populated content from previewPage; opening a submitted or running model does nothing
 * here.
 */
@Preview(showBackground = true)
@Composable
private fun SprintPointerScreenPreview() {
    QandaTheme {
        SprintPointerScreenBody(
            paddings = PaddingValues(0.dp),
            state = previewPage,
            onPageSelected = IgnoreIntCallback,
            onRetry = {},
            isLoading = false,
        )
    }
}
