package com.tortario.qanda.academy.note.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.ActivityAcademyNoteBinding
import com.tortario.qanda.academy.result.ui.AcademyScoreResultActivity
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.problemsolving.ProblemSolvingActivityDelegate
import com.tortario.qanda.problemsolving.ProblemSolvingActivityDelegateImpl
import com.tortario.qanda.problemsolving.ProblemSolvingViewProvider
import com.tortario.qanda.problemsolving.answer.AnswerExplanationView
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo
import com.tortario.qanda.problemsolving.omr.OmrViewInterface
import com.tortario.qanda.problemsolving.omr.SingleProblemOmrView
import com.tortario.qanda.qnote.drawing.ui.QNoteActivity
import com.tortario.qanda.qnote.drawing.view.q_note.ImagesLayoutListener
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.qnote.drawing.model.toStudentAssignmentParcel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.time.Duration

/**
 * The academy note: an assignment's problems (read from the academy server through the view model) as pages of the
 * QNote drawing view, with its title, and the exam timer when the assignment has a time limit. Opened with
 * createIntent (the score result's next assignment, the circuit training's next level) or by the sprint pointer;
 * the extras ("assignment", "classId", "classTitle", "lessonTitle", "entryPoint") are the view model's saved state.
 * Written from its pieces in this package.
 */
@AndroidEntryPoint(QNoteActivity::class)
class AcademyNoteActivity : Hilt_AcademyNoteActivity(), ProblemSolvingViewProvider, ProblemSolvingActivityDelegate {
    val binding: ActivityAcademyNoteBinding by lazy { ActivityAcademyNoteBinding.inflate(layoutInflater) }

    val viewModel: AcademyNoteViewModel by viewModels()

    // The answer sheet, the submit question and the loading/error views, as the school exam note has them.
    val problemSolvingDelegate = ProblemSolvingActivityDelegateImpl()

    override val activity: AppCompatActivity get() = this

    override val holder: ProblemSolvingViewProvider.Holder by lazy {
        ProblemSolvingViewProvider.Holder(getQNote(), binding.progressContainer, binding.error.root)
    }

    /** The answer sheet of the page's problems (SingleProblemOmrView), pinned to the inner bottom-right of the note's visible bounds. */
    override fun getOmrView(): OmrViewInterface {
        val drawingRect = Rect().also { binding.qNote.getGlobalVisibleRect(it) }
        val positionMode = PositionMode(drawingRect, PositionMode.PositionX.INNER_RIGHT, PositionMode.PositionY.INNER_BOTTOM)
        return SingleProblemOmrView(this).apply {
            drawingDialogPositioner = DialogPositioner().also { it.setup(this, drawingRect, positionMode) }
            viewRect = drawingRect
        }
    }

    override fun createAnswerExplanationView(
        problemContent: ProblemContent,
        answerExplanationInfo: AnswerExplanationInfo
    ): AnswerExplanationView {
        val drawingRect = Rect().also { binding.qNote.getGlobalVisibleRect(it) }
        val positionMode = PositionMode(drawingRect, PositionMode.PositionX.INNER_RIGHT, PositionMode.PositionY.INNER_TOP)
        return AnswerExplanationView.create(this, drawingRect, positionMode, problemContent, answerExplanationInfo)
    }

    override fun getQNote(): QNote = binding.qNote

    override fun getDrawingToolbox(): DrawingToolboxView = binding.toolboxView

    // Nothing is laid over the note whose touch follows the finger mode.
    override fun setLayerEnabled(enabled: Boolean) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.title.text = viewModel.studentAssignment.data.title
        problemSolvingDelegate.initialize(this, viewModel)
        // The submission uploads each page as drawn (CaptureFunction, the view model's uploadDrawings).
        val capture = CaptureFunction(getQNote())
        viewModel.bitmapProvider = { page -> capture(page) as? Bitmap }
        // The answer sheet menu shows or hides the sheet (its colour and the sheet follow SubmitVisibilityCallback);
        // the submit menu asks to submit, and a submission opens the score result (SetMenuClickSubmit).
        viewModel.submitting.observe(this, SubmitVisibilityCallback(this))
        binding.submitText.throttleSingleClick { lifecycleScope.launch { toggleSubmitEnabled() } }
        binding.menuSubmit.throttleSingleClick { lifecycleScope.launch { setMenuClickSubmit() } }
        viewModel.timerInfo.observe(this, TimerInfoObserver(this))
        // The timer's end submits the answers and then says the time is over (TimerNotificationCallback,
        // TimerEndDialogAction); a sprint pointer's problem time moves on to the next page.
        viewModel.timerNotification.observe(this, TimerNotificationCallback(this))
        // The track header's page box: previous/next, the page list (PageNavigationListener).
        binding.trackHeaderView.setListener(PageNavigationListener(this))
        // Once graded: free paging (the page buttons' long press to the first/last page), fling and the note icon.
        viewModel.gradingStatus.observe(this, GradingStatusCallback(this))
        // A graded note's answer menu shows or hides the answers and solutions (MenuToggleAction, ExplanationStateCallback).
        viewModel.gradingStatus.observe(this) { binding.explanationText.isVisible = it == GradingStatus.GRADED_COMPLETED }
        binding.explanationText.throttleSingleClick { lifecycleScope.launch { MenuToggleAction(this@AcademyNoteActivity)() } }
        viewModel.explanationInfo.observe(this, ExplanationStateCallback(this))
        // Back asks first while the note is not graded (tryFinish, the delegate's close question).
        onBackPressedDispatcher.addCallback(this) { BackPressedFinish(this@AcademyNoteActivity)() }
        // The next-assignment menu: its label follows the next assignment's state; a tap opens the circuit-training
        // feedback, the next note, or closes the note (MenuNextAssignmentAction).
        viewModel.nextAssignmentState.observe(this, NextAssignmentStateCallback(this))
        binding.menuNext.throttleSingleClick { lifecycleScope.launch { MenuNextAssignmentAction(this@AcademyNoteActivity)() } }
        // The save menu shows the notes to save the page's problem to (MenuSaveCurrentPageAction); the view model's
        // one-off events (toasts, the summary, the note list popup, page jumps) are shown by UiEventObserver.
        binding.menuSaveNote.throttleSingleClick { lifecycleScope.launch { MenuSaveCurrentPageAction(this@AcademyNoteActivity)() } }
        viewModel.submitStates.observe(this, UiEventObserver(this))
        // The more menu drops the finger-mode popup (QNoteActivity.popupWindow) down under it (MenuShowPopupAction).
        ActivityCompat.requireViewById<View>(this, R.id.popup_menu_anchor_view).throttleSingleClick { lifecycleScope.launch { MenuShowPopupAction(this@AcademyNoteActivity)() } }
        // A page saved into a note says so, and its action opens that note (SnackbarPairObserver, NoteReviewLinkListener).
        viewModel.savedNoteLiveData.observe(this, SnackbarPairObserver(this))
        // The problems read: the note lays them out once it has its size, with the drawings cached for the assignment
        // (SingleProblemsCallback, loadSingleProblems); the track header's page box follows.
        viewModel.problems.observe(this, SingleProblemsCallback(this))
        // The error view's retry loads them again.
        binding.error.retryButton.setOnClickListener { loadInitialData() }
        loadInitialData()
    }

    fun loadInitialData() {
        lifecycleScope.launch {
            binding.progressContainer.isVisible = true
            viewModel.loadSingleProblems()
            viewModel.prepareSolvingInfo()
            binding.progressContainer.isVisible = false
        }
    }

    // The region is the page now shown (the track header's page box and the answer sheet's questions follow).
    override fun onRegionChanged(region: Int) {
        viewModel.currentProblemIndex = region
        binding.trackHeaderView.setCurrentPageText(region + 1)
        problemSolvingDelegate.updateOmr()
    }

    /**
     * Closes the note, asking first while it is not graded (the problem solving delegate's close question): the answers
     * are saved (runUpdateSubmission), then the view model's Finish event closes it.
     */
    fun tryFinish() {
        problemSolvingDelegate.showCloseDialog { viewModel.runUpdateSubmission(true) }
    }

    private var noteCreation: ComposeView? = null

    /**
     * The note creation dialog (the save popup's "add note", NotePopupThemeContent), in a new composition each time: it
     * opens shown, and once confirmed or dismissed it stays hidden.
     */
    fun showNoteCreation() {
        noteCreation?.let { binding.root.removeView(it) }
        noteCreation = ComposeView(this).apply { setContent { NotePopupThemeContent(this@AcademyNoteActivity) } }
        binding.root.addView(noteCreation)
    }

    /**
     * Opens the assignment's score result (LaunchScoreResultAction after a submission, MenuLaunchScoreResultAction from
     * the menu); the extras are the result view model's saved state.
     */
    fun launchScoreResult(afterSubmission: Boolean) {
        startActivity(
            Intent(this, AcademyScoreResultActivity::class.java)
                .putExtra("fromSubmit", afterSubmission)
                .putExtra("problemContents", viewModel.studentAssignment.toStudentAssignmentParcel())
                .apply { viewModel.classId?.let { putExtra("classId", it) } }
                .putExtra("classTitle", viewModel.classTitle)
                .putExtra("lessonTitle", viewModel.lessonTitle)
        )
    }

    /**
     * A tooltip under anchor (offsetDp below its bottom) with the text textRes, for duration ms (0: until touched
     * outside); callback hears whether the user closed it.
     */
    fun showToolTip(anchor: View, @StringRes textRes: Int, duration: Long, offsetDp: Int, callback: (Boolean) -> Unit) {
        anchor.addOnLayoutChangeListener(
            AcademyNoteActivityTooltipLayoutListener(anchor, offsetDp, this, textRes, duration, callback)
        )
        anchor.requestLayout()
    }

    /** The timer's text: hours (with withHours), minutes and seconds, two digits each; nothing below zero. */
    fun formatElapsedTime(time: Duration, withHours: Boolean): String {
        val safe = if (time.isPositive()) time else Duration.ZERO
        return safe.toComponents { hours, minutes, seconds, _ ->
            val ms = minutes.toString().padStart(2, '0') + ":" + seconds.toString().padStart(2, '0')
            if (withHours) hours.toString().padStart(2, '0') + ":" + ms else ms
        }
    }

    companion object {
        /** The note of an assignment of the class classId (its titles shown on the way), opened from the academy. */
        fun createIntent(
            context: Context,
            classId: Int?,
            classTitle: String?,
            lessonTitle: String?,
            assignment: StudentAssignment
        ): Intent = Intent(context, AcademyNoteActivity::class.java)
            .putExtra("entryPoint", "")
            .apply { classId?.let { putExtra("classId", it) } }
            .putExtra("classTitle", classTitle)
            .putExtra("lessonTitle", lessonTitle)
            .putExtra("assignment", assignment.toStudentAssignmentParcel())
    }
}
