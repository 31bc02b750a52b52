/*
 * Wires eleven ViewModel streams to matching activity callbacks through launchCoroutine, all
 * inside one lifecycle-bound block.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the ViewModel's flows while the activity is at least STARTED.
 */
internal suspend fun ReviewNoteActivity.observeStarted() {
    // repeatOnLifecycle suspends until the lifecycle is destroyed. It cancels this block whenever
    // the activity drops below STARTED and reruns it on each return, so every stream is collected
    // afresh after the activity restarts.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels an unfinished handler call when a newer value arrives, so only the
        // latest value is guaranteed to be fully applied.
        launchCoroutine { viewModel.selectedTool.collectLatest(::onSelectedToolChanged) }
        launchCoroutine { viewModel.selectedColor.collectLatest(::onSelectedColorChanged) }
        launchCoroutine { viewModel.selectedLine.collectLatest(::onSelectedLineChanged) }
        launchCoroutine { viewModel.hasSelection.collectLatest(::onSelectionVisibilityChanged) }
        launchCoroutine { viewModel.drawingData.collectLatest(::onDrawingDataChanged) }
        launchCoroutine { viewModel.primaryAreaMode.collectLatest(::onPrimaryAreaModeChanged) }
        launchCoroutine { viewModel.writingMode.collectLatest(::onWritingModeChanged) }
        launchCoroutine { viewModel.scrimVisibility.collectLatest(::onScrimVisibilityChanged) }
        launchCoroutine { viewModel.shouldPlayGuide.collectLatest(::onGuideVisibilityChanged) }
        // Navigation events use collect instead, so a running handler is never cancelled by the
        // next event, and events are handled one after another in order.
        launchCoroutine { viewModel.navigationEvents.collect(::onNavigationEvent) }
        launchCoroutine { viewModel.fetchNoteStatus.collectLatest(::onFetchNoteStatusChanged) }
    }
}
