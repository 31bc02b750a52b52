/*
 * Shows the grading result for a submitted school exam or academy assignment: a report header with
 * counts, score, subject icon and next-step button, above an embedded AnswerExplanationFragment
 * that loads the solution. The intent supplies the ProblemContent plus submit and entry-point
 * flags; these are read lazily and decide which report views show. The fragment calls back through
 * an AnswerExplanationListener with results and loading state, which go to ExamReportViewModel.
 * The view model feeds back LiveData (title, counts, summary, report URL) and a combined UiState
 * flow that drive the header. A saved "report submitted" flag and a registered finish receiver tie
 * the screen's state to recreation and to other screens.
 */
package com.tortario.qanda.schoolexam.answer

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.setOnSingleClickListener
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.SubjectCode
import com.tortario.qanda.log.screen.SchoolExamGradingResultScreenName
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.answer.model.ResultInfo
import com.tortario.qanda.schoolexam.answer.util.isSubQuestion
import com.tortario.qanda.schoolexam.assignments.ui.AssignmentDetailAdapter
import com.tortario.qanda.schoolexam.assignments.ui.AssignmentSummaryDecoration
import com.tortario.qanda.schoolexam.circuit.ui.CircuitTrainingFeedbackActivity
import com.tortario.qanda.schoolexam.databinding.ActivityExamReportBinding
import com.tortario.qanda.schoolexam.databinding.FragmentAnswerExplanationBinding
import com.tortario.qanda.schoolexam.logger.SchoolExamLogger
import com.tortario.qanda.schoolexam.utils.SchoolExamUtil
import com.tortario.qanda.schoolexam.utils.buildFinishReceiver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class ExamReportActivity : Hilt_ExamReportActivity() {

    @Inject
    lateinit var schoolExamLogger: SchoolExamLogger

    /**
     * Created with no locking, so the binding must only be touched from the main thread, as every
     * use here is.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityExamReportBinding.inflate(layoutInflater)
    }

    private val viewModel: ExamReportViewModel by viewModels()

    /**
     * True only when the caller passed the submit flag; with it the answer errors can be reported
     * once, in onResultReceived.
     */
    private val fromSubmit by lazy {
        intent.getBooleanExtra(EXAM_SUBMIT, false)
    }

    private val entryPoint by lazy {
        intent.getStringExtra(ENTRY_POINT)
    }
    /**
     * The intent must carry a ProblemContent under PROBLEM_CONTENTS; otherwise the cast throws the
     * first time any lazy value here reads it.
     */
    private val problemContent: ProblemContent by lazy {
        intent.getSerializableExtra(PROBLEM_CONTENTS) as ProblemContent
    }
    /**
     * Only an academy assignment whose type is TEST counts; school exams and other assignment
     * types never show the score or the report link.
     */
    private val isTestProblem by lazy {
        when (problemContent) {
            is ProblemContent.SchoolExam -> false
            is ProblemContent.AcademyAssignment -> {
                (problemContent as ProblemContent.AcademyAssignment).assignmentType ==
                        ProblemContent.AcademyAssignment.AssignmentType.TEST
            }
        }
    }
    private val isAcademyAssignment by lazy {
        problemContent is ProblemContent.AcademyAssignment
    }

    /**
     * Registered for the "finish" action at the end of onCreate and unregistered in onDestroy; the
     * two calls must stay paired.
     */
    private val finishReceiver = buildFinishReceiver()


    @SuppressLint("StringFormatInvalid")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Restores the submitted flag after process death so answer errors are not reported a
        // second time.
        savedInstanceState?.run {
            viewModel.run {
                reportSubmitted = getBoolean(IS_REPORT)
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.assignment_title)

        viewModel.loadTrackTitle(problemContent)

        // flowWithLifecycle collects only while the activity is resumed and restarts collection on
        // each resume.
        lifecycleScope.launch {
            viewModel.combinedUiStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collect { state ->
                    binding.progress.isVisible = state is UiState.Loading
                    binding.error.root.isVisible = state is UiState.Error
                    // The report layout is sticky: once a Success state shows it, a later Loading
                    // or Error state does not hide it again.
                    binding.layoutReport.root.isVisible = binding.layoutReport.root.isVisible ||
                            state is UiState.Success

                }
        }

        // Retry reloads all three sources: the track title, the fragment's solution if the
        // fragment exists, and the summary for academy assignments.
        binding.error.btnRetry.setOnSingleClickListener {
            viewModel.loadTrackTitle(problemContent)
            binding.container.getFragment<AnswerExplanationFragment?>()?.let {
                it.viewModel.loadSolution(it.requireContext(), it.problemContent)
            }
            (problemContent as? ProblemContent.AcademyAssignment)?.let {
                viewModel.getSummary(it.assignmentId)
            }
        }

        binding.layoutReport.ivInfo.isVisible = isAcademyAssignment

        binding.layoutReport.ivInfo.setOnSingleClickListener {
            MaterialAlertDialogBuilder(this@ExamReportActivity)
                .setTitle(R.string.exam_result_tip)
                .setMessage(R.string.academy_result_tip_message)
                .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        binding.layoutReport.tvReport.isVisible = isTestProblem
        binding.layoutReport.tvReport.setOnSingleClickListener {
            viewModel.loadReportUrl()
        }

        // Each emitted URL opens the web view, so the report link opens once per successful
        // loadReportUrl call.
        viewModel.reportUrl.observe(this) {
            startActivity(
                AppNavigatorProvider.academyNvigator.getWebViewIntent(this, it)
            )
        }

        binding.layoutReport.tvResultScore.isVisible = isTestProblem

        bindAnswerLayout()

        viewModel.reportTitle.observe(this) { info ->
            binding.container.isVisible = true
            binding.layoutReport.tvUniversity.text = info.title
            binding.layoutReport.tvDepart.text = info.subtitle

            // If the score is null the text gets "-". A whole-number score drops its decimals:
            // 85.0 becomes "85", while 85.5 stays "85.5".
            binding.layoutReport.tvResultScore.text = getString(
                R.string.exam_result_unit_title,
                info.score?.run {
                    if (compareTo(this.toInt().toFloat()) == 0) "%d".format(this.toInt()) else "%s".format(this)
                }
                    ?: "-"
            )

            // Subjects without a mapped drawable hide the icon instead of showing an old image.
            @DrawableRes
            val imgRes = when (info.subjectCode) {
                SubjectCode.MATH -> R.drawable.subject_math
                SubjectCode.KOREAN -> R.drawable.subject_kor
                SubjectCode.ENGLISH -> R.drawable.subject_eng
                SubjectCode.SCIENCE -> R.drawable.subject_sci
                SubjectCode.SOCIAL_STUDIES -> R.drawable.subject_soc
                else -> null
            }
            binding.layoutReport.ivIcon.isVisible = imgRes != null
            imgRes?.let { binding.layoutReport.ivIcon.setImageResource(it) }

            // The button is hidden only for None. Created and Next read "next", Last reads "create
            // report", and any other state leaves the text empty.
            binding.layoutReport.btnNext.isVisible =
                info.nextAssignmentState !is NextAssignmentState.None

            binding.layoutReport.btnNext.text = when (info.nextAssignmentState) {
                is NextAssignmentState.Created,
                is NextAssignmentState.Next,
                -> getString(R.string.assignment_result_next)
                is NextAssignmentState.Last,
                -> getString(R.string.assignment_result_create_report)
                else -> ""
            }

            // Created and Last open the feedback screen, but only for an academy assignment with
            // an id. Next starts solving the next assignment by its id and title. Other states do
            // nothing.
            binding.layoutReport.btnNext.setOnSingleClickListener {
                when (info.nextAssignmentState) {
                    is NextAssignmentState.Created,
                    is NextAssignmentState.Last,
                    -> {
                        (problemContent as? ProblemContent.AcademyAssignment)?.assignmentId?.let {
                            startActivity(
                                Intent(this@ExamReportActivity, CircuitTrainingFeedbackActivity::class.java)
                                    .putExtra("assignment_id", it)
                            )
                        }
                    }
                    is NextAssignmentState.Next,
                    -> {
                        // This smart-cast is safe only because this branch matches
                        // NextAssignmentState.Next.
                        val data = (info.nextAssignmentState as NextAssignmentState.Next)
                        SchoolExamUtil.startSolve(this@ExamReportActivity, data.assignmentId, data.title)
                    }
                    else -> {
                    }
                }
            }
        }

        viewModel.resultCount.observe(this) {
            binding.layoutReport.tvRight.text = it.correctCount.toString()
            binding.layoutReport.tvWrong.text = it.wrongCount.toString()
            binding.layoutReport.tvNoMark.text = it.unmarkedCount.toString()
        }

        (problemContent as? ProblemContent.AcademyAssignment)?.let {
            viewModel.getSummary(it.assignmentId)
        }

        // The adapter is set below this line, but LiveData delivers nothing before the activity
        // starts, so the adapter is already in place when this runs.
        viewModel.summaryLiveData.observe(this) {
            binding.layoutReport.rvDetails.isVisible = true
            (binding.layoutReport.rvDetails.adapter as? AssignmentDetailAdapter)
                ?.submitItems(it)
        }

        binding.layoutReport.rvDetails.adapter = AssignmentDetailAdapter(true)

        binding.layoutReport.rvDetails.addItemDecoration(
            AssignmentSummaryDecoration(
                ContextCompat.getColor(this, R.color.colorChatroomGoBackground),
                true
            )
        )

        // LocalBroadcastManager is deprecated, hence the suppression; the receiver is tied to this
        // activity's lifetime.
        @Suppress("DEPRECATION")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, IntentFilter("finish"))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_solution, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The home shortcut is offered only for academy assignments.
        menu.findItem(R.id.action_home)?.isVisible = isAcademyAssignment
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_home -> {
                // CLEAR_TOP with SINGLE_TOP goes back to an existing main screen instead of
                // stacking a new one; the "page" extra asks it for the study page.
                startActivity(
                    AppNavigatorProvider
                        .getInstance()
                        .getMainScreenIntent(this)
                        .apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                            )
                            putExtra("page", "study")
                        }
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        @Suppress("DEPRECATION")
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both overloads write the same flag, so the flag is saved whichever one the framework
        // calls.
        outState.putBoolean(IS_REPORT, viewModel.reportSubmitted)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(IS_REPORT, viewModel.reportSubmitted)
    }


    /**
     * The fragment needs the activity's on-screen bounds, so binding waits until the root view has
     * a non-empty global rect.
     */
    private fun bindAnswerLayout() {
        val viewRect = Rect()
        binding.root.getGlobalVisibleRect(viewRect)
        if (viewRect.isEmpty) {
            // Retry once the layout has been measured
            binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // Calls itself again and then removes this listener; if the rect is still empty,
                // that call registers a new listener, so a retry stays pending until layout yields
                // a size.
                override fun onGlobalLayout() {
                    run(::bindAnswerLayout)
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            return
        }

        // After recreation the fragment manager restores the fragment under its tag and it is
        // reused; only on the first pass is a new one created and added with the rect.
        val fragment = supportFragmentManager.findFragmentByTag(AnswerExplanationFragment::class.java.canonicalName)
                as AnswerExplanationFragment?
                ?: AnswerExplanationFragment.newInstance(problemContent, viewRect, true).also { f ->
                    supportFragmentManager.commit {
                        add(
                            R.id.container,
                            f,
                            AnswerExplanationFragment::class.java.canonicalName
                        )
                    }
                }
        // Also writes the current rect into a reused fragment's arguments so they do not keep the
        // bounds from before recreation.
        fragment.arguments?.putParcelable(EXTRA_VIEW_RECT, viewRect)

        // Assigned on every bind because a restored fragment does not keep the listener from the
        // previous activity.
        fragment.listener = object : AnswerExplanationListener {
            override fun onResultReceived(resultInfo: ResultInfo) {
                viewModel.setResultCount(resultInfo)
                // Errors are reported only for a fresh submission, only while the saved flag says
                // nothing was reported yet, and only if there are errors.
                if (fromSubmit && !viewModel.reportSubmitted && resultInfo.errorInfo.isNotEmpty()) {
                    val errorNames = resultInfo.errorInfo.map { it.name }
                    viewModel.reportAnswerErrors(errorNames)
                }

                if (resultInfo.completedNow && resultInfo.errorInfo.isNotEmpty()) {
                    // Example: problems 3 and 7 wrong gives two per-number strings, joined with ",
                    // ", then placed into the description used as the dialog title.
                    val message = resultInfo.errorInfo
                        .map { it.problemNumber }
                        .map { getString(R.string.dialog_incorrect_question_question_number, it) }
                        .let { getString(R.string.dialog_incorrect_question_description, it.joinToString()) }
                    MaterialAlertDialogBuilder(this@ExamReportActivity)
                        .setTitle(message)
                        .setMessage(R.string.dialog_incorrect_question_detail)
                        .setPositiveButton(R.string.confirm) { dialog, _ -> dialog.dismiss() }
                        .show()
                }

                // The snackbar is anchored to the fragment's root view, so it appears over the
                // explanation content.
                if (resultInfo.completedNow && isTestProblem) {
                    Snackbar.make(
                        (fragment.binding as FragmentAnswerExplanationBinding).root,
                        R.string.exam_reported_answers,
                        Snackbar.LENGTH_LONG
                    ).show()
                }

                // Scrolling, logging and the completed result happen only when no question is left
                // unmarked.
                if (resultInfo.unmarkedCount != 0) {
                    return
                }


                if (fragment.isSubQuestion()) {
                    (fragment.binding as FragmentAnswerExplanationBinding)
                        .llSubQuestion.k0(0)
                } else {
                    // bottomSheet is nullable in the binding, so the scroll is skipped when the
                    // layout has no such view.
                    binding.bottomSheet?.fullScroll(View.FOCUS_UP)
                }

                (problemContent as? ProblemContent.SchoolExam)?.let {
                    // Only school exams are logged, with the entry point from the intent and the
                    // track id.
                    schoolExamLogger.tracker.logEvent(
                        SchoolExamGradingResultScreenName,
                        "completed",
                        "entry_point" to entryPoint,
                        "track_id" to it.trackId
                    )
                }
                // Tells the caller that the exam was completed through the EXAM_COMPLETED extra.
                setResult(
                    RESULT_OK,
                    Intent().putExtra(EXAM_COMPLETED, true)
                )
            }

            // Passes the fragment's loading state to the view model.
            override fun onStateChanged(state: UiState) {
                viewModel.setSolutionUiState(state)
            }

            // Retry runs the fragment's listener; finish only dismisses the dialog, leaving the
            // screen as it is.
            override fun setOnRetryListener(listener: (Unit) -> Unit) {
                MaterialAlertDialogBuilder(this@ExamReportActivity)
                    .setTitle(R.string.problem_answer_error_retry_title)
                    .setMessage(R.string.problem_answer_error_retry_content)
                    .setPositiveButton(R.string.problem_answer_error_retry_retry) { _, _ ->
                        listener.invoke(Unit)
                    }
                    .setNegativeButton(R.string.problem_answer_error_retry_finish) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    override fun onBackPressed() {
        // A null count also compares as not equal to 0, so the confirm dialog shows whenever the
        // report is visible and no full count with zero unmarked has arrived. The positive button
        // finishes the screen; the negative one stays.
        if (binding.layoutReport.root.isVisible && viewModel.resultCount.value?.unmarkedCount != 0) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.assingment_report_dialog_title)
                .setMessage(R.string.assingment_report_dialog_message)
                .setPositiveButton(R.string.assingment_report_dialog_cancel) { _, _ -> finish() }
                .setNegativeButton(R.string.assingment_report_dialog_confirm) { dialog, _ -> dialog.dismiss() }
                .show()
        } else {
            super.onBackPressed()
        }
    }


    companion object {

        /**
         * Intent and saved-state keys; callers building the intent and reading the result must use
         * these same strings.
         */
        private const val EXAM_SUBMIT = "fromSubmit"
        const val EXAM_COMPLETED = "markCompleted"
        const val ENTRY_POINT = "entryPoint"

        const val IS_REPORT = "isReport"

        private const val EXTRA_VIEW_RECT = "viewRect"
        private const val PROBLEM_CONTENTS = "problemContents"
    }
}
