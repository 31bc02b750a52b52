/*
 * Lays out the screen for a UiState: Success draws the current and previous lists, Error draws a
 * retry view, and a loading overlay appears for the Loading state or whenever isLoading is true. A
 * remembered selection state links the lists to the pop-up: ModelSelectionHandler either forwards
 * a model's id or stores the model, and a stored model shows the pop-up, where confirming forwards
 * its id and dismissing sets the state back to null.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel
import com.tortario.qanda.academy.sprintpointer.model.UiState

@Composable
internal fun SprintPointerScreenBody(
    paddings: PaddingValues,
    state: UiState,
    onPageSelected: (Int) -> Unit,
    onRetry: () -> Unit,
    isLoading: Boolean,
) {
    // Kept across recompositions and starting at null, so no pop-up shows until a model is stored.
    val selectedModelState = remember { mutableStateOf<SprintPointerUiModel?>(null) }
    val selectedModel by selectedModelState

    Box(modifier = Modifier.fillMaxSize().padding(paddings)) {
        when (state) {
            is UiState.Success -> {
                Content(
                    current = state.current,
                    previous = state.previous,
                    onModelSelected = remember(onPageSelected, selectedModelState) {
                        // Rebuilt only when the callback or the state object changes, so Content
                        // gets the same handler between recompositions.
                        ModelSelectionHandler(
                            onPageSelected = onPageSelected,
                            modelState = selectedModelState,
                        )
                    },
                )
            }
            is UiState.Error -> Error(onRetry = onRetry)
            else -> Unit
        }

        // Drawn last inside the Box so it sits over any list or error view already drawn.
        if (state is UiState.Loading || isLoading) {
            Loading()
        }
    }

    selectedModel?.let { model ->
        SprintPointerScreenPopUp(
            model = model,
            onConfirm = ModelClickHandler(onPageSelected, model),
            onDismiss = remember {
                // Remembered without keys, which holds because the state it clears is itself
                // remembered for this composition.
                ClearModelHandler(selectedModelState)
            },
        )
    }
}
