/*
 * Design-time preview of the screen body with sample data, one current pointer still left to do
 * and one submitted previous pointer, inside the app theme with no-op callbacks and no loading
 * overlay.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel
import com.tortario.qanda.academy.sprintpointer.model.UiState
import com.tortario.qanda.data.common.util.nowDateTime
import com.tortario.qanda.design.QandaTheme
import kotlinx.collections.immutable.persistentListOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Preview(showBackground = true)
@Composable
private fun SprintPointerScreenPreview() {
    QandaTheme {
        // previewPage is a top-level value, so its nowDateTime() timestamps are taken once when it
        // is first read, not on each recomposition of the preview.
        SprintPointerScreenBody(
            paddings = PaddingValues(0.dp),
            state = previewPage,
            onPageSelected = IgnoreIntCallback,
            onRetry = {},
            isLoading = false,
        )
    }
}

/** The preview's page: a current pointer left to do and a previous one submitted, with its rank and score. */
private val previewPage = UiState.Success(
    current = persistentListOf(
        SprintPointerUiModel(1, "1주차", 30.toDuration(DurationUnit.MINUTES), nowDateTime(), SprintPointerUiModel.State.LEFT),
    ),
    previous = persistentListOf(
        SprintPointerUiModel(
            2, "과거 1주차", "커리큘럼", 20, 30.toDuration(DurationUnit.MINUTES), nowDateTime(),
            SprintPointerUiModel.State.SUBMITTED, false, "5" to "66", "80" to "100",
        ),
    ),
)
