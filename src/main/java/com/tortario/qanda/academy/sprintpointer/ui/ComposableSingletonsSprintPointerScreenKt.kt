/*
 * Keeps composable content blocks for the sprint pointer screen in fields, so each block is one
 * shared lambda instance. The first block renders the app bar, with its title taken from a string
 * resource. The others render SprintPointerScreen with fixed states: a Success with two current
 * and two previous rows, a Success with both lists empty, and Error. The sample rows set deadlines
 * one day before or after Clock.System.now(), so each LATE row's deadline is already past and the
 * LEFT row's deadline is still ahead when composed. No block shows Loading.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel
import com.tortario.qanda.academy.sprintpointer.model.UiState
import com.tortario.qanda.data.common.util.toKotlinLocalDateTime
import com.tortario.qanda.design.QandaAppBarWithTitle
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object ComposableSingletonsSprintPointerScreenKt {
    /** App bar with the sprint pointer title. */
    @kotlin.jvm.JvmField
    internal var `lambda-1`: @Composable () -> Unit = {
        QandaAppBarWithTitle(
            title = stringResource(R.string.sprint_pointer_sprint_title),
        )
    }

    /** Sample screen with current and previous sprint pointers. */
    @kotlin.jvm.JvmField
    internal var `lambda-2`: @Composable () -> Unit = {
        SprintPointerScreen(
            uiState = UiState.Success(
                current = listOf(
                    SprintPointerUiModel(
                        0,
                        "현재 1주차",
                        30.toDuration(DurationUnit.MINUTES),
                        (Clock.System.now() - 1.toDuration(DurationUnit.DAYS)).toKotlinLocalDateTime(),
                        SprintPointerUiModel.State.LATE,
                    ),
                    SprintPointerUiModel(
                        2,
                        "현재 2주차",
                        30.toDuration(DurationUnit.MINUTES),
                        (Clock.System.now() + 1.toDuration(DurationUnit.DAYS)).toKotlinLocalDateTime(),
                        SprintPointerUiModel.State.LEFT,
                    ),
                ).toImmutableList(),
                previous = listOf(
                    SprintPointerUiModel(
                        3,
                        "과거 1주차",
                        "커리큘럼",
                        20,
                        30.toDuration(DurationUnit.MINUTES),
                        (Clock.System.now() - 1.toDuration(DurationUnit.DAYS)).toKotlinLocalDateTime(),
                        SprintPointerUiModel.State.SUBMITTED,
                        false,
                        "5" to "66",
                        "80" to "100",
                    ),
                    SprintPointerUiModel(
                        4,
                        "과거 2주차",
                        30.toDuration(DurationUnit.MINUTES),
                        (Clock.System.now() - 1.toDuration(DurationUnit.DAYS)).toKotlinLocalDateTime(),
                        SprintPointerUiModel.State.LATE,
                    ),
                ).toImmutableList(),
            ),
        )
    }

    /** Sample screen without any sprint pointers. */
    @kotlin.jvm.JvmField
    internal var `lambda-3`: @Composable () -> Unit = {
        SprintPointerScreen(
            uiState = UiState.Success(persistentListOf(), persistentListOf()),
        )
    }

    /** Sample screen in the error state. */
    @kotlin.jvm.JvmField
    internal var `lambda-4`: @Composable () -> Unit = {
        SprintPointerScreen(
            uiState = UiState.Error,
        )
    }
}
