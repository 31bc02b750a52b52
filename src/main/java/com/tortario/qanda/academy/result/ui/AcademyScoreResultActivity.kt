/*
 * Shows the result screen of an academy assignment by observing the view model's load state,
 * result info, summaries and answer explanations and filling the report layout from each. The kind
 * of result decides the extra widgets: a next-assignment button for circuits, a score and report
 * link for tests, and rank, score and aggregation for sprints. Answer explanations are split into
 * unmarked and graded items, counted, and can trigger an error report, a grading-failure dialog, a
 * snackbar and a RESULT_OK. The assignment type picks the summary header, the list decoration and
 * the visible menu item, while the error-report flag survives recreation through saved state.
 */
package com.tortario.qanda.academy.result.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.circuit.ui.CircuitTrainingFeedbackActivity
import com.tortario.qanda.academy.databinding.ActivityAcademyScoreResultBinding
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity
import com.tortario.qanda.academy.summary.ui.AssignmentSummaryDecoration
import com.tortario.qanda.academy.summary.ui.SprintPointerSummaryDecoration
import com.tortario.qanda.academy.summary.ui.SummaryAdapter
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.buildFinishReceiver
import com.tortario.qanda.core.format
import com.tortario.qanda.core.registerFinishReceiver
import com.tortario.qanda.core.sendFinishBroadcast
import com.tortario.qanda.core.unregisterFinishReceiver
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.academy.model.ScoreResultInfo
import com.tortario.qanda.domain.academy.model.Summary
import com.tortario.qanda.problemsolving.answer.AnswerExplanationListAdapter
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.problemsolving.answer.model.ResultInfo
import com.tortario.qanda.problemsolving.answer.model.toGradingResult
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class AcademyScoreResultActivity : Hilt_AcademyScoreResultActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE is enough
     * because the binding is only touched from activity callbacks.
     */
    private val binding: ActivityAcademyScoreResultBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAcademyScoreResultBinding.inflate(layoutInflater)
    }

    private val viewModel: AcademyScoreResultActivityViewModel by viewModels()

    /**
     * Built once per instance so the very same receiver object is registered at the end of
     * onCreate and unregistered in onDestroy.
     */
    private val finishReceiver = buildFinishReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Restores whether answer errors were already reported, so the automatic report in the
        // explanations observer is not sent again after recreation; the key must match the one
        // written in onSaveInstanceState.
        savedInstanceState?.let {
            viewModel.answerErrorsReported = it.getBoolean("isReport")
        }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.academy_learning_result_title)
        }

        // Each state shows at most one of the progress view, the error view or the report, and the
        // details list follows the report's visibility.
        viewModel.uiState.observe(this) { uiState ->
            binding.progress.isVisible = uiState is UiState.Loading
            binding.error.root.isVisible = uiState is UiState.Error
            binding.layoutReport.root.isVisible = uiState is UiState.Success
            binding.layoutReport.rvDetails.isVisible = uiState is UiState.Success
        }

        // Retry reruns the same initial request as the end of onCreate, feeding the same
        // observers.
        binding.error.btnRetry.throttleSingleClick {
            viewModel.initRequest(this)
        }

        // The info icon only explains error reporting; its single button just dismisses the
        // dialog.
        binding.layoutReport.ivInfo.throttleSingleClick {
            MaterialAlertDialogBuilder(this, 0)
                .setTitle(
                    com.tortario.qanda.R.string.answer_explanation_error_report_dialog_title
                )
                .setMessage(com.tortario.qanda.R.string.answer_explanation_error_report_dialog_message)
                .setPositiveButton(
                    com.tortario.qanda.R.string.ok
                ) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        // Every emitted report URL opens a new screen built by the academy navigator from that
        // URL; emissions come from the report link click in the test branch below.
        viewModel.reportUrl.observe(this) {
            startActivity(
                AppNavigatorProvider.academyNavigator.createAcademyScoreResultIntent(
                    this,
                    it
                )
            )
        }

        // Every handled kind sets header and title; any other kind leaves the report layout
        // untouched.
        viewModel.scoreResultInfo.observe(this) {
            when (it) {
                is ScoreResultInfo.AssignmentResult -> {
                    binding.layoutReport.header.text = it.header
                    binding.layoutReport.title.text = it.title
                }

                is ScoreResultInfo.CircuitResult -> {
                    binding.layoutReport.header.text = it.header
                    binding.layoutReport.title.text = it.title

                    binding.layoutReport.btnNext.run {
                        isVisible = true

                        // The button is hidden only for None; Created and Next show the
                        // next-assignment label, Last shows the last-assignment label, and any
                        // other state gets empty text.
                        isVisible = it.buttonState != NextAssignmentState.None
                        text = when (it.buttonState) {
                            is NextAssignmentState.Created,
                            is NextAssignmentState.Next
                            -> getString(R.string.academy_next_assignment)

                            is NextAssignmentState.Last
                            -> getString(R.string.academy_last_assignment)

                            else -> ""
                        }

                        // The handler uses the button state captured from this emission. Created
                        // and Last open circuit feedback with the class id, the titles from the
                        // launching intent and the current assignment; Next opens the note screen
                        // for the following assignment; any other state yields null, so nothing
                        // starts.
                        throttleSingleClick {
                            (when (val state = it.buttonState) {
                                is NextAssignmentState.Created, is NextAssignmentState.Last -> CircuitTrainingFeedbackActivity.createIntent(
                                    this@AcademyScoreResultActivity,
                                    viewModel.classId,
                                    intent.getStringExtra("classTitle"),
                                    intent.getStringExtra("lessonTitle"),
                                    viewModel.assignment
                                )

                                is NextAssignmentState.Next -> {
                                    // state is smart-cast to Next here, which is what gives access
                                    // to its assignment.
                                    AcademyNoteActivity.createIntent(
                                        this@AcademyScoreResultActivity,
                                        viewModel.classId,
                                        intent.getStringExtra("classTitle"),
                                        intent.getStringExtra("lessonTitle"),
                                        state.assignment
                                    ).also {
                                        // The finish broadcast goes out while the intent is built,
                                        // so it is sent before the note screen is started.
                                        sendFinishBroadcast()
                                    }
                                }

                                else -> null
                            })?.let { nextIntent ->
                                startActivity(nextIntent)
                            }
                        }
                    }
                }

                is ScoreResultInfo.TestResult -> {
                    binding.layoutReport.header.text = it.header
                    binding.layoutReport.title.text = it.title

                    // The score is formatted into the shared score string, the same one the sprint
                    // branch uses for its values.
                    binding.layoutReport.tvTestScore.isVisible = true
                    binding.layoutReport.tvTestScore.text =
                        getString(R.string.academy_result_test_score, it.score.format())

                    binding.layoutReport.tvReport.isVisible = true
                    // The click only asks the view model for a URL; navigation happens when that
                    // URL arrives through the reportUrl observer.
                    binding.layoutReport.tvReport.throttleSingleClick {
                        viewModel.loadReportUrl()
                    }
                }

                is ScoreResultInfo.SprintResult -> {
                    binding.layoutReport.header.text = it.header
                    binding.layoutReport.title.text = it.title

                    binding.layoutReport.layoutSprintPointerScore.isVisible = true

                    // Missing rank values fall back to "-", so my = null and total = 30 shows "-"
                    // for the rank and the total text built from 30 after a slash.
                    with(it.rank) {
                        binding.layoutReport.tvRank.text =
                            getString(R.string.sprint_pointer_result_current_rank, my?.toString() ?: "-")
                        binding.layoutReport.tvRankTotal.text =
                            "/${getString(R.string.sprint_pointer_result_total_rank, total?.toString() ?: "-")}"
                    }

                    // Score values follow the same rule: a null my or total is shown as "-"
                    // instead of a formatted number.
                    with(it.score) {
                        binding.layoutReport.tvScoreValue.text =
                            getString(
                                R.string.academy_result_test_score,
                                my?.format() ?: "-"
                            )
                        binding.layoutReport.tvScoreTotal.text =
                            "/${getString(R.string.academy_result_test_score, total?.format() ?: "-")}"
                    }

                    // Only AGGREGATING and LATE produce a message; for any other value the info
                    // card keeps the visibility set in the layout.
                    val aggregationText = when (it.aggregation) {
                        ScoreResultInfo.SprintResult.Aggregation.AGGREGATING -> R.string.sprint_pointer_result_aggregation_pending
                        ScoreResultInfo.SprintResult.Aggregation.LATE -> R.string.sprint_pointer_result_aggregation_completed_after_deadline
                        else -> null
                    }

                    if (aggregationText != null) {
                        binding.layoutReport.cardAcademyScoreInfo.isVisible = true
                        binding.layoutReport.tvAggregation.text = getString(aggregationText)
                    }
                }

                else -> {}
            }
        }

        // The header is placed before the summaries, and its kind must match the decoration chosen
        // from the same assignment type below.
        viewModel.summaries.observe(this) { summaries ->
            val header = when (viewModel.assignment.type) {
                ContentType.SPRINT_POINTER -> Summary.SprintPointerResultHeader
                else -> Summary.AssignmentResultHeader
            }
            (binding.layoutReport.rvDetails.adapter as? SummaryAdapter)?.setItems(
                listOf(header) + summaries
            )
        }

        // Runs on every emission, so counts, dialogs and the activity result are recomputed each
        // time the explanations change.
        viewModel.answerExplanations.observe(this) { explanations ->
            (binding.rvAnswer.adapter as? AnswerExplanationListAdapter)?.submitList(explanations)

            // Unmarked items are kept apart from the graded ones; the first unmarked one is expanded
            val (notFilled, others) = explanations.partition { e -> e.result == MarkResult.NONE }
            // partition keeps the same item objects, so this flag is set on an item of the list
            // just handed to the adapter.
            notFilled.firstOrNull()?.expanded = true

            // Counts come only from graded items and ERROR items are collected separately; for 10
            // items with 2 NONE, 5 correct, 2 wrong and 1 error, this gives 5 correct, 2 wrong, 2
            // unmarked and one error entry.
            val correctionNumber = others.count { e -> e.result == MarkResult.CORRECT_ANSWER }
            val wrongNumber = others.count { e -> e.result == MarkResult.WRONG_ANSWER }
            val errorQuestions =
                others.filter { e -> e.result == MarkResult.ERROR }.map { e ->
                    ResultInfo.ErrorInfo(
                        problemNumber = e.number,
                        name = e.name,
                    )
                }
            val unmarkedNumber = notFilled.size

            // extra covers every explanation, unmarked ones included, while the counts above split
            // them by result.
            val resultInfo = ResultInfo(
                correctCount = correctionNumber,
                wrongCount = wrongNumber,
                unmarkedCount = unmarkedNumber,
                errorInfo = errorQuestions,
                completedNow = viewModel.fromSubmit,
                extra = explanations.map { item ->
                    ResultInfo.Extra(
                        problem = item.name,
                        duration = item.duration,
                        gradingResult = item.result.toGradingResult()
                    )
                }
            )

            // The automatic report is sent only for a screen opened right after submission, only
            // if errors were not already reported, and only when at least one item failed grading.
            if (viewModel.fromSubmit
                && !viewModel.answerErrorsReported
                && resultInfo.errorInfo.isNotEmpty()
            ) {
                val errorQuestionNames = resultInfo.errorInfo.map { it.name }
                if (errorQuestionNames.isNotEmpty() && !viewModel.answerErrorsReported) {
                    viewModel.reportAnswerErrors(errorQuestionNames)
                }
            }

            // The failure dialog lists each failed problem number in the quoted-number format,
            // joined with ", ", and it does not depend on the report flag.
            if (viewModel.fromSubmit && resultInfo.errorInfo.isNotEmpty()) {
                val title = getString(
                    R.string.answer_explanation_grading_failed_title,
                    resultInfo.errorInfo.map { getString(R.string.load_error_with_single_quotes, it.problemNumber) }.joinToString()
                )

                MaterialAlertDialogBuilder(this, 0)
                    .setTitle(title)
                    .setMessage(R.string.answer_explanation_grading_failed_message)
                    .setPositiveButton(
                        com.tortario.qanda.R.string.btn_ok
                    ) { dialog, _ -> dialog.dismiss() }
                    .show()
            }

            // Test problems opened right after submission also get a short snackbar from the
            // no-mark-on-test string.
            if (viewModel.fromSubmit && viewModel.isTestProblem) {
                Snackbar.make(binding.root, R.string.no_mark_on_test, Snackbar.LENGTH_SHORT).show()
            }

            // The result is set only when no item is unmarked; otherwise this observer leaves the
            // activity result as it was.
            if (resultInfo.unmarkedCount == 0) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("markCompleted", true)
                })
            }

            binding.layoutReport.tvCorrectCount.text = correctionNumber.toString()
            binding.layoutReport.tvWrongCount.text = wrongNumber.toString()
            binding.layoutReport.tvUnmarkedCount.text = unmarkedNumber.toString()
        }

        // The observers above are registered first, so every state and data emission of this
        // request reaches them.
        viewModel.initRequest(this)
        binding.rvAnswer.adapter = AnswerExplanationListAdapter(true)
        // Removing the item animator means list updates, such as the expanded item, are applied
        // without change animations.
        binding.rvAnswer.itemAnimator = null

        val adapter = SummaryAdapter()
        binding.layoutReport.rvDetails.adapter = adapter
        // The decoration is picked from the same assignment type as the header in the summaries
        // observer, so sprint lists get the sprint header and decoration; both variants use the
        // primary color for their dots.
        binding.layoutReport.rvDetails.addItemDecoration(
            when (viewModel.assignment.type) {
                ContentType.SPRINT_POINTER -> {
                    val dotColor = ContextCompat.getColor(this, R.color.colorPrimary)
                    SprintPointerSummaryDecoration(color = dotColor)
                }

                else -> {
                    val dotColor = ContextCompat.getColor(this, R.color.colorPrimary)
                    AssignmentSummaryDecoration(color = dotColor, progressVisible = true)
                }
            }
        )

        // Registered only after the screen is fully set up and paired with the unregister call in
        // onDestroy.
        registerFinishReceiver(finishReceiver)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_analysis_back, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        unregisterFinishReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * Hide-answer returns to the main screen on its study page; CLEAR_TOP with SINGLE_TOP brings
     * an existing main screen forward instead of stacking another copy.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_hide_answer -> {
                val intent = AppNavigatorProvider.appNavigator.createMainIntent(this).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                    putExtra("page", "study")
                }
                startActivity(intent)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Exactly one of close and hide-answer is visible, chosen by whether the assignment is a
     * sprint pointer. Close uses a custom action view whose text view finishes the activity.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_close)?.isVisible =
            viewModel.assignment.type == ContentType.SPRINT_POINTER
        menu.findItem(R.id.menu_hide_answer)?.isVisible =
            viewModel.assignment.type != ContentType.SPRINT_POINTER
        menu.findItem(R.id.menu_close).actionView?.run {
            findViewById<TextView>(R.id.tv_close)?.setOnClickListener {
                finish()
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Saves the report flag under the same key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isReport", viewModel.answerErrorsReported)
    }

    /**
     * The persistable overload writes the same flag to the regular bundle, so both save paths
     * restore alike.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean("isReport", viewModel.answerErrorsReported)
    }

    companion object
}
