/*
 * Collects the view model's note-page state and acts only on states that carry pages and have the
 * reload flag set. For those, it converts the pages, then passes them to the note view along with
 * drawing data, the note name and the current page index. It then shows the header and sets its
 * side margins. The margins are applied at once if the note view is already laid out, otherwise
 * from a listener that fires once on the next layout. Each handled state then sets
 * hasPendingChanges and invalidates the options menu.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.isLandscape
import com.tortario.qanda.qnote.loader.ReviewNoteLoader
import com.tortario.qanda.qnote.model.toReviewNoteDataModel
import kotlinx.coroutines.flow.collectLatest

suspend fun ReviewNoteActivity.observeNotePages() {
    viewModel.notePagesStateFlow.collectLatest { state ->
        val pages = state.pages
        val reload = state.reload
        // States with no pages, or with reload false, are skipped entirely, so the view, header
        // and menu stay as they were.
        if (pages.isEmpty() || !reload) return@collectLatest

        val reviewNoteData = pages.map { page -> page.toReviewNoteDataModel() }
        // Drawing data is requested for exactly as many pages as were received.
        val drawingData = viewModel.getDrawingData(pages.size)
        getQNote().initImages(
            ReviewNoteLoader(getQNote().context, reviewNoteData, getQNote()),
            viewModel.noteName,
            drawingData,
            this,
            viewModel.currentPageIndexFlow.value
        )

        // Align the header with the first page once the note has been laid out
        val qNoteView = getQNote()
        // Both checks are needed because a laid-out view may still have a layout pending, when its
        // width and page rect could be stale. In that case the listener path waits for the next
        // layout.
        if (ViewCompat.isLaidOut(qNoteView) && !qNoteView.isLayoutRequested) {
            binding.tvHeader.isVisible = true

            // Falls back to 1 when there is no first page rect, so the landscape formula still
            // yields a number instead of failing.
            val a4Width = getQNote().firstPageRect?.width() ?: 1
            val extraSpace = a4Width * 1.42f
            // In landscape the header is centered over a span 1.42 times the page width. For
            // example, a note width of 2000 and a page width of 1000 give (2000 - 1420) / 2 = 290
            // px on each side. Portrait uses a fixed 16 dp.
            val marginRelatedPxValue = when (isLandscape()) {
                true -> ((getQNote().width - extraSpace) / 2).toInt()
                false -> dpToPx(16)
            }

            (binding.tvHeader.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.let { params ->
                    params.marginStart = marginRelatedPxValue
                    params.marginEnd = marginRelatedPxValue
                    binding.tvHeader.layoutParams = params
                }
        } else {
            qNoteView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the listener runs only once, not on every later layout.
                        v.removeOnLayoutChangeListener(this)

                        binding.tvHeader.isVisible = true

                        // Same margin computation as the immediate path; keep the two in step when
                        // changing either.
                        val a4Width = getQNote().firstPageRect?.width() ?: 1
                        val extraSpace = a4Width * 1.42f
                        val marginRelatedPxValue = when (isLandscape()) {
                            true -> ((getQNote().width - extraSpace) / 2).toInt()
                            false -> dpToPx(16)
                        }

                        (binding.tvHeader.layoutParams as? ViewGroup.MarginLayoutParams)
                            ?.let { params ->
                                params.marginStart = marginRelatedPxValue
                                params.marginEnd = marginRelatedPxValue
                                binding.tvHeader.layoutParams = params
                            }
                    }
                }
            )
        }
        // Runs on both paths, before any deferred header layout happens. Invalidating the menu
        // makes onPrepareOptionsMenu run again.
        viewModel.hasPendingChanges = true
        invalidateOptionsMenu()
    }
}
