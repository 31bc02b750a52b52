package com.tortario.qanda.reviewnote.note.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.tortario.qanda.core.coroutines.launchOn
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the ViewModel's flows while the activity is at least STARTED.
 */
internal suspend fun ReviewNoteActivity.observeStarted() {
    // The block is cancelled whenever the activity drops below STARTED and rerun on each return,
    // so every flow is collected again from its current state after a stop and start.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launchOn { viewModel.selectedTool.collectLatest(::onSelectedToolChanged) }
        launchOn { viewModel.selectedColor.collectLatest(::onSelectedColorChanged) }
        launchOn { viewModel.selectedLine.collectLatest(::onSelectedLineChanged) }
        launchOn { viewModel.hasSelection.collectLatest(::onSelectionVisibilityChanged) }
        launchOn { viewModel.drawingData.collectLatest(::onDrawingDataChanged) }
        launchOn { viewModel.primaryAreaMode.collectLatest(::onPrimaryAreaModeChanged) }
        launchOn { viewModel.writingMode.collectLatest(::onWritingModeChanged) }
        launchOn { viewModel.scrimVisibility.collectLatest(::onScrimVisibilityChanged) }
        launchOn { viewModel.shouldPlayGuide.collectLatest(::onGuideVisibilityChanged) }
        // Uses collect rather than collectLatest so a newer navigation event never cancels the
        // handling of an earlier one.
        launchOn { viewModel.navigationEvents.collect(::onNavigationEvent) }
        launchOn { viewModel.fetchNoteStatus.collectLatest(::onFetchNoteStatusChanged) }
    }
}
