/*
 * Shows a non-cancelable progress dialog that renders pending review-note pages into images and
 * uploads them through the view model, then reports the outcome to a listener when it closes.
 * onCreateView fills the caption, starts progress and collects three flows: progress drives the
 * bar and percentage, a terminal completed state dismisses the dialog, and each emitted note index
 * picks an entry of pendingNotesFlow to process. processUploadPendingNotes loads each note into
 * the QNote view and, once it is fetched, captures, caches and uploads each pending page.
 * onDismiss turns the final view model state into an AcademyNoteSubmissionState.
 */
package com.tortario.qanda.academy.home.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.DialogAcademyReviewNoteSubmissionBinding
import com.tortario.qanda.baseapp.util.getImageSize
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.loader.ReviewNoteLoader
import com.tortario.qanda.qnote.model.ReviewNoteDataModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.format.DateTimeFormatter
import kotlinx.datetime.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * count becomes the view model's submissionId; date, when present, is shown in the caption.
 */
@AndroidEntryPoint(DialogFragment::class)
class AcademyReviewNoteSubmissionDialog(
    private val count: Int,
    private val date: LocalDateTime?
) : Hilt_AcademyReviewNoteSubmissionDialog() {

    private val viewModel by viewModels<AcademyReviewNoteSubmissionViewModel>()

    /**
     * Receives the final submission state from onDismiss; if null, nobody is notified.
     */
    var listener: ReviewNoteSubmissionDialogListener? = null

    /**
     * Assigned in onCreateView and then used by the flow collectors and the upload callbacks.
     */
    private lateinit var binding: DialogAcademyReviewNoteSubmissionBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // With back press and outside taps blocked, this code closes the dialog only from the
            // submission button or a SUCCESS/FAIL completed state.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAcademyReviewNoteSubmissionBinding.inflate(inflater, container, false)

        // Uses the after-date pattern from resources when date is set and formatDateTime returns
        // text; otherwise, including a null date, the generic description is shown.
        val dateText = date?.let {
            DateTimeFormatter.ofPattern(getString(
                    R.string.review_note_submit_description_afterdate)
                ).formatDateTime(it) ?: getString(R.string.review_note_submit_description)
        } ?: getString(R.string.review_note_submit_description)
        binding.caption.text = dateText
        // Dismisses without waiting for uploads; onDismiss then reports Cancelled unless progress
        // already reached 100 or the state is FAIL.
        binding.submission.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Set before startProgress is called.
        viewModel.submissionId = count

        viewModel.startProgress()

        // Collectors run in the view lifecycle scope, so they stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            viewModel.uploadProgressFlow.collectLatest { progress ->
                binding.progressBar.progress = progress
                // A progress value of 42, for example, displays as "42%".
                binding.progressPercentage.text = "$progress%"
            }
        }
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Either terminal state closes the dialog; onDismiss tells them apart afterwards.
            viewModel.completedStateFlow.collectLatest { completedState ->
                if (completedState == AcademyReviewNoteSubmissionViewModel.CompletedState.SUCCESS ||
                    completedState == AcademyReviewNoteSubmissionViewModel.CompletedState.FAIL
                ) {
                    dismissAllowingStateLoss()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // The index is looked up in the current pendingNotesFlow value; getOrNull skips an
            // index that is out of range.
            viewModel.nextNoteFlow.collectLatest { index ->
                viewModel.pendingNotesFlow.value.getOrNull(index)?.let { item ->
                    processUploadPendingNotes(
                        reviewNotes = item.pages,
                        pendingNotes = item.pendingPages
                    )
                }
            }
        }

        return binding.root
    }

    private suspend fun processUploadPendingNotes(
        reviewNotes: List<ReviewNoteDataModel>,
        pendingNotes: List<ReviewNoteSubmission>,
    ) {
        // Only the first submission per note page is uploaded
        val seen = mutableSetOf<String>()
        // seen.add returns false for a repeat, so page names [A1, A2, A1] keep only the first A1
        // and A2.
        val uniquePendingNotes = pendingNotes.filter { seen.add(it.notePageName) }
        // Grouping by note name lets each note be loaded into the QNote view once, with all of its
        // pending pages handled in one fetch callback.
        val pendingsByNote = uniquePendingNotes.groupBy { it.noteName }
        pendingsByNote.forEach { (noteName, pendings) ->
            binding.qnote.apply {
                // The same QNote view is initialized again for every note; page captures wait for
                // that note's onFetched callback.
                initImages(
                    dataLoader = ReviewNoteLoader(requireContext(), reviewNotes, binding.qnote),
                    trackId = noteName,
                    data = viewModel.getDrawingData(noteName, reviewNotes, 100),
                    listener = object : QNote.Listener {
                        override fun onFetched() {
                            // This is the fragment's lifecycleScope, not the view lifecycle scope
                            // used by the collectors.
                            lifecycleScope.launchCoroutine {
                                pendings.forEachIndexed { _, pending ->
                                    val note =
                                        reviewNotes.find { note -> note.name == pending.notePageName }
                                    if (note != null) {
                                        // pageIndex is turned into a zero-based index for
                                        // capturePage, so page 3 becomes 2.
                                        val idx = note.pageIndex - 1
                                        val bitmap = binding.qnote.capturePage(idx)
                                        if (bitmap != null) {
                                            // Compression and the cache write run on the IO
                                            // dispatcher; any failure is logged and yields a null
                                            // uri, so that page is not uploaded.
                                            val uri: String? = withContext(
                                                Dispatchers.IO
                                            ) {
                                                runCatching {
                                                    // Saves one bitmap as JPEG at quality 80 and takes
                                                    // the single file from the returned list.
                                                    requireContext().saveBitmapsToCache(
                                                        80,
                                                        Bitmap.CompressFormat.JPEG,
                                                        bitmap
                                                    ).first()
                                                }.onFailure {
                                                    timber.log.Timber.e(it)
                                                }.getOrNull()?.let { Uri.fromFile(it) }?.toString()
                                            }
                                            uri?.let {
                                                // Width and height are read back from the saved file
                                                // and sent with the upload.
                                                val size = Uri.parse(uri).getImageSize()

                                                viewModel.uploadDrawingImage(
                                                    noteName,
                                                    pending.notePageName,
                                                    it,
                                                    size.width,
                                                    size.height
                                                )
                                            }
                                        } else {
                                            timber.log.Timber.e("cannot capture bitmap")
                                        }
                                    } else {
                                        timber.log.Timber.e("NotePage not found: ${pending.notePageName}")
                                        // A page that cannot be found is still counted through
                                        // increaseUploadCount.
                                        viewModel.increaseUploadCount()
                                    }
                                }
                            }
                        }

                        override fun onRegionChanged(inputMode: Int) {}
                        override fun onInputChanged(inputMode: Int) {}

                        override fun onLoadingChanged(loading: Boolean) {}
                        override fun onError() {}
                        override fun onUnRedoStateChanged(canUndo: Boolean, canRedo: Boolean) {}
                    }
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // FAIL is checked first, so it wins even when progress reads 100; otherwise progress at
        // exactly 100 means success, and anything lower, such as an early tap on the submission
        // button, is Cancelled.
        val state = if (viewModel.completedStateFlow.value == AcademyReviewNoteSubmissionViewModel.CompletedState.FAIL) {
            AcademyNoteSubmissionState.Failed
        } else if (viewModel.uploadProgressFlow.value == 100) {
            AcademyNoteSubmissionState.SubmittedSuccessfully
        } else AcademyNoteSubmissionState.Cancelled

        listener?.onNoteSubmissionStateChanged(state)
    }
}
