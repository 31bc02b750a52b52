/*
 * Runs the school exam drawing screen: a QNote canvas showing the exam PDF, a drawing toolbox, and
 * toolbar menus for OMR answer entry, answers and explanations, scoring and an exam report. The
 * activity supplies views, screen name and log parameters to a ProblemSolvingActivityDelegateImpl
 * and forwards menu toggles into SchoolExamNoteViewModel LiveData. Observers on that LiveData
 * recolor the menus and tell the delegate to show or hide the OMR and explanation views, while the
 * grading status picks which toolbar group is visible. Scoring opens SchoolExamScoreResultActivity
 * through examReportLauncher, and a completed result switches the grading status to
 * GRADED_COMPLETED.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.Observer
import com.tortario.qanda.baseapp.ui.dialog.DialogPositioner
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.app.registerActivityResult
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.log.screen.SchoolExamAnswerPopupScreenName
import com.tortario.qanda.log.screen.SchoolExamProblemDrawingScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.problemsolving.ProblemSolvingActivityDelegate
import com.tortario.qanda.problemsolving.ProblemSolvingActivityDelegateImpl
import com.tortario.qanda.problemsolving.ProblemSolvingViewProvider
import com.tortario.qanda.problemsolving.answer.AnswerExplanationView
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo
import com.tortario.qanda.problemsolving.omr.DrawingOmrView
import com.tortario.qanda.problemsolving.omr.OmrViewInterface
import com.tortario.qanda.qnote.drawing.ui.QNoteActivity
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.ActivitySchoolExamNoteBinding
import com.tortario.qanda.schoolexam.logger.SchoolExamLogger
import com.tortario.qanda.schoolexam.pdfpreview.PdfViewModel
import com.tortario.qanda.schoolexam.result.ui.SchoolExamScoreResultActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

@AndroidEntryPoint(QNoteActivity::class)
class SchoolExamNoteActivity : Hilt_SchoolExamNoteActivity(), ProblemSolvingViewProvider, ProblemSolvingActivityDelegate {
    /**
     * Inflated on first access without locking, so it must only be touched on the main thread;
     * setContentView in onCreate is the first access in normal flow.
     */
    private val bindingDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ActivitySchoolExamNoteBinding.inflate(layoutInflater)
    }
    val binding by bindingDelegate

    override fun getQNote(): QNote = binding.qnote
    override fun getDrawingToolbox(): DrawingToolboxView = binding.toolbox
    /**
     * Built on first use from the QNote, progress container and error root, so reading it also
     * forces the binding to inflate.
     */
    override val holder: ProblemSolvingViewProvider.Holder by lazy {
        ProblemSolvingViewProvider.Holder(getQNote(), binding.progressContainer, binding.error.root)
    }

    val viewModel: SchoolExamNoteViewModel by viewModels()
    private val pdfViewModel: PdfViewModel by viewModels()

    private val drawingScreenName = SchoolExamProblemDrawingScreenName

    /**
     * Must be initialized in onCreate before any observer calls showOmr or showExplanation on it.
     */
    private val solvingDelegate = ProblemSolvingActivityDelegateImpl()
    /**
     * Assigned only at the end of onCreate, so launchScoreResult works only after onCreate has
     * finished.
     */
    protected lateinit var examReportLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var schoolExamLogger: SchoolExamLogger

    /**
     * Creates a new OMR view on every call, anchored inside the top right corner of the canvas's
     * visible rectangle as measured at call time; before layout that rectangle can be empty.
     */
    override fun getOmrView(): OmrViewInterface {
            val drawingRect = Rect().also { binding.qnote.getGlobalVisibleRect(it) }
            val positionMode = PositionMode(
                drawingRect,
                PositionMode.PositionX.INNER_RIGHT,
                PositionMode.PositionY.INNER_TOP
            )
            return DrawingOmrView(this@SchoolExamNoteActivity).apply {
                val positioner = DialogPositioner()
                positioner.setup(this, drawingRect, positionMode)
                drawingDialogPositioner = positioner
                viewRect = drawingRect
            }
        }

    /**
     * Anchors the explanation view at the same top right corner of the canvas and gives it a
     * PdfProvider backed by pdfViewModel.
     */
    override fun createAnswerExplanationView(
        problemContent: ProblemContent,
        explanationInfo: AnswerExplanationInfo
    ): AnswerExplanationView {
        val drawingRect = Rect().also { binding.qnote.getGlobalVisibleRect(it) }
        val positionMode = PositionMode(
            drawingRect,
            PositionMode.PositionX.INNER_RIGHT,
            PositionMode.PositionY.INNER_TOP
        )
        return AnswerExplanationView.create(this, drawingRect, positionMode, problemContent, explanationInfo).apply {
            setPdfProvider(object : AnswerExplanationView.PdfProvider {
                // Lets the explanation view follow the PDF loading state held by pdfViewModel.
                override val state = pdfViewModel.uiState

                override suspend fun fetchPdf(url: String): File {
                    // The file pdfUri already holds is an earlier fetch's; it does not answer this one.
                    val previous = pdfViewModel.pdfUri.value
                    pdfViewModel.loadPdf(url)
                    // Suspends until pdfUri emits a new file; an observer tied to this activity gets
                    // values only while it is at least started, and it removes itself once it resumes.
                    return suspendCancellableCoroutine { continuation ->
                        pdfViewModel.pdfUri.observe(this@SchoolExamNoteActivity, object : Observer<Uri> {
                            override fun onChanged(value: Uri) {
                                // Compared by identity because LiveData hands a newly added
                                // observer its current value at once; that value is the earlier
                                // file and must not resume the fetch.
                                if (value === previous) return
                                pdfViewModel.pdfUri.removeObserver(this)
                                // toFile accepts only file scheme URIs and throws otherwise.
                                continuation.resume(value.toFile())
                            }
                        })
                    }
                }
            })
        }
    }

    override val isLoggable: Boolean
        get() = true

    override val activity: AppCompatActivity get() = this

    override val screenName: ScreenName
        get() = drawingScreenName
    /**
     * Reading the canvas counts can throw, for example before the canvas is ready; the catch then
     * sends the event with no parameters instead of failing the log call.
     */
    override val eventParams: Array<Pair<String, Any?>>
        get() = try {
            with(getQNote()) {
                val imageCount = getStickerCount()
                val strokeCount = getStartNodeCount()
                arrayOf(
                    "entry_point" to viewModel.entryPoint,
                    "track_id" to viewModel.trackId,
                    "stroke_count" to strokeCount,
                    "image_count" to imageCount
                )
            }
        } catch (e: Exception) {
            emptyArray()
        }
    override val userProperties: Array<Pair<String, Any?>>
        get() = arrayOf(
            "entry_point" to viewModel.entryPoint,
            "track_id" to viewModel.trackId,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first read of binding here inflates the layout that every later view lookup depends
        // on.
        setContentView(binding.root)

        solvingDelegate.initialize(this, viewModel)

        setupToolbar(binding.toolbar)
        with(binding) {
            toolbox.setExtraTools(
                DrawingToolboxView.ExtraToolOptions.LASSO,
                DrawingToolboxView.ExtraToolOptions.IMAGE
            )
            error.retryButton.setOnClickListener {
                // Retry re-runs the same load that onCreate starts.
                loadProblems()
            }
            // Sets submitting first, which opens the OMR view through the submitting observer,
            // then asks for confirmation; only a confirmed submit logs the click and opens the
            // score result.
            menuSubmit.throttleSingleClick {
                setSubmitting(true)
                solvingDelegate.showSubmitDialog {
                    schoolExamLogger.viewLogger.logClick(
                        SchoolExamAnswerPopupScreenName,
                        "submit",
                        "entry_point" to viewModel.entryPoint,
                        "track_id" to viewModel.trackId
                    )
                    launchScoreResult(fromSubmit = true)
                }
            }
            navigationButton.setOnClickListener {
                // Clears submitting before closing so the OMR state held by the view model does
                // not outlive this screen.
                if (viewModel.submitting.value == true) setLiveDataValue(viewModel.submitting, false)
                finish()
            }
            menuOmr.throttleSingleClick {
                // Toggles submitting; a value that was never set counts as false, so the first tap
                // opens the OMR view.
                setLiveDataValue(viewModel.submitting, viewModel.submitting.value?.not() ?: true)
            }
            more.throttleSingleClick {
                popupWindow.showAsDropDown(findViewById(R.id.more))
            }
            menuAnswer.throttleSingleClick {
                // The pair's first element is the has-answer flag; this flips it, treating null as
                // false so the first tap shows the explanation. The solution menu below does the
                // same.
                viewModel.showExplanation(viewModel.explanationInfo.value?.first?.not() ?: true)
            }
            menuAnswerSolution.throttleSingleClick {
                viewModel.showExplanation(viewModel.explanationInfo.value?.first?.not() ?: true)
            }
            menuExamReport.throttleSingleClick {
                OpenExamReportAction(this@SchoolExamNoteActivity).run()
            }
        }
        // A null URL makes the non-null assertion throw, which runCatching turns into a debug log;
        // pendingCount is the value onRegionChanged last stored.
        viewModel.problemPdfUrl.observe(this) { pdfUrl ->
            runCatching {
                getQNote().initPdf(
                    trackId = viewModel.trackId,
                    pdfUri = pdfUrl!!,
                    listener = this,
                    position = viewModel.pendingCount
                )
            }.onFailure { Logger.d(it) }
        }
        // Primary color marks the OMR menu as active; the OMR view's own submit action leads to
        // the same score result screen as the submit menu.
        viewModel.submitting.observe(this) { isSubmitting ->
            val menuColor = if (isSubmitting) {
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorPrimary))
            } else {
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorOnSurface))
            }
            with(binding) {
                menuOmr.setTextColor(menuColor)
            }
            solvingDelegate.showOmr(
                onSubmit = {
                    launchScoreResult(fromSubmit = true)
                },
                visible = isSubmitting
            )
        }
        // The pair holds the has-answer flag and the explanation data, passed together to the
        // delegate.
        viewModel.explanationInfo.observe(this) { (hasAnswer, explanationInfo) ->
            val menuColor = if (hasAnswer) {
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorPrimary))
            } else {
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorOnSurface))
            }
            with(binding) {
                menuAnswer.setTextColor(menuColor)
                menuAnswerSolution.setTextColor(menuColor)
            }

            solvingDelegate.showExplanation(hasAnswer, explanationInfo)
        }
        viewModel.gradingStatus.observe(this) {
            // Invalidating the menu runs onPrepareOptionsMenu, which recomputes the toolbar groups
            // for the new status.
            invalidateOptionsMenu()
        }
        viewModel.trackEntity.observe(this) { trackEntity ->
            with(binding) {
                title.text = trackEntity.title
            }
        }

        loadProblems()

        // The score result screen reports completion by returning RESULT_OK with the markCompleted
        // extra set to true; that sets GRADED_COMPLETED, and the status observer then shows the
        // report group.
        examReportLauncher = registerActivityResult { result ->
            if (result.resultCode == Activity.RESULT_OK
                && result.data?.getBooleanExtra(INTENT_EXAM_REPORT_SHOW_COMPLETE_POPUP, false) == true
            ) {
                setLiveDataValue(
                    viewModel.gradingStatus,
                    GradingStatus.GRADED_COMPLETED
                )
            }
        }
    }

    private fun loadProblems() {
        // Passes the cache directory as the place where loaded problem files are stored.
        viewModel.getProblems(cacheDir)
    }

    internal fun launchScoreResult(fromSubmit: Boolean) {
        val problemContent = ProblemContent.SchoolExam(viewModel.trackId)
        val entryPoint = viewModel.entryPoint
        // The extra keys here must match what SchoolExamScoreResultActivity reads; fromSubmit
        // tells it whether a submit opened it or the mark menu did.
        val intent = Intent(this, SchoolExamScoreResultActivity::class.java)
            .putExtra("problemContents", problemContent)
            .putExtra("entryPoint", entryPoint)
            .putExtra("fromSubmit", fromSubmit)
        examReportLauncher.launch(intent)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        solvingDelegate.setLoadingVisible(isLoading)
    }

    override fun setLayerEnabled(enabled: Boolean) {
        // Does nothing when no OMR view is showing.
        solvingDelegate.omrView?.setFingerMode(enabled)
    }

    override fun onRegionChanged(viewerHeight: Int) {
        // Stores the reported viewer height in pendingCount, which the PDF observer later hands to
        // initPdf as the position.
        viewModel.pendingCount = viewerHeight
    }

    fun setSubmitting(submitting: Boolean) {
        setLiveDataValue(viewModel.submitting, submitting)
    }

    override fun onDestroy() {
        // The view model outlives a configuration change, so without this reset a recreated
        // activity would reopen the OMR view.
        setSubmitting(false)
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        updateGroupVisibility()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        updateGroupVisibility()
    }

    /**
     * A null status counts as NONE and hides every group; otherwise at most one group shows, for
     * example NOT_GRADED shows only the OMR group and GRADED_COMPLETED only the report group, and
     * any other status hides them all.
     */
    private fun updateGroupVisibility() {
        val status = viewModel.gradingStatus.value ?: GradingStatus.NONE
        with(binding) {
            if (status == GradingStatus.NONE) {
                groupOmr.visibility = View.GONE
                groupAnswer.visibility = View.GONE
                groupMark.visibility = View.GONE
                groupReport.visibility = View.GONE
            } else {
                groupOmr.visibility = if (status == GradingStatus.NOT_GRADED) View.VISIBLE else View.GONE
                groupMark.visibility = if (status == GradingStatus.GRADED_PARTIALLY) View.VISIBLE else View.GONE
                groupReport.visibility = if (status == GradingStatus.GRADED_COMPLETED) View.VISIBLE else View.GONE
                groupAnswer.visibility = if (status == GradingStatus.ANSWER) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // Closes only after the user confirms in the delegate's close dialog.
        solvingDelegate.showCloseDialog {
            finish()
        }
    }

    companion object {
        /**
         * Result extra key that the score result screen sets to mark grading complete.
         */
        const val INTENT_EXAM_REPORT_SHOW_COMPLETE_POPUP = "markCompleted"
    }
}
