/*
 * Shows the school exam grading result: a report header with track title, subject icon and
 * correct, wrong and unmarked counts, above an AnswerExplanationFragment in the container.
 * onCreate restores reportSubmitted and starts loading the track title. It also collects uiState
 * to toggle the progress, error and report views. The fragment needs the root view's visible
 * rectangle, so it is found or created only after layout. A BindAnswerLayoutListener is attached
 * each time so the fragment's callbacks reach this activity and its view model. Back press asks
 * for confirmation while problems remain unmarked.
 */
package com.tortario.qanda.schoolexam.result.ui

import android.graphics.Rect
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.schoolexam.model.SubjectCode
import com.tortario.qanda.problemsolving.answer.AnswerExplanationFragment
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.ActivitySchoolexamScoreResultBinding
import com.tortario.qanda.schoolexam.logger.SchoolExamLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(BaseActivity::class)
class SchoolExamScoreResultActivity : Hilt_SchoolExamScoreResultActivity() {
    /**
     * Inflated on first access, which is setContentView in onCreate; NONE skips locking because
     * the binding is used from lifecycle and view callbacks.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySchoolexamScoreResultBinding.inflate(layoutInflater)
    }
    val viewModel: SchoolExamScoreResultActivityViewModel by viewModels()

    @Inject
    lateinit var schoolExamLogger: SchoolExamLogger

    /**
     * Read lazily so the intent is available; fromSubmit defaults to false and entryPoint may be
     * null.
     */
    val fromSubmit by lazy { intent.getBooleanExtra(EXTRA_FROM_SUBMIT, false) }
    val entryPoint by lazy { intent.getStringExtra(EXTRA_ENTRY_POINT) }
    /**
     * The cast throws on first read, in onCreate via getTrackTitle, if the extra is missing or of
     * another type.
     */
    val problemContent: ProblemContent.SchoolExam by lazy {
        intent.getSerializableExtra(EXTRA_PROBLEM_CONTENTS) as ProblemContent.SchoolExam
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Restores the flag written in onSaveInstanceState, so answer errors are not reported
        // again after the activity is recreated.
        savedInstanceState?.run {
            viewModel.reportSubmitted = getBoolean(EXTRA_IS_REPORT)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.problemsolving_result_title)
        viewModel.getTrackTitle(problemContent.trackId)
        lifecycleScope.launch {
            // Collection runs only while RESUMED. collectLatest cancels handling of an older state
            // when a newer one arrives.
            viewModel.uiState.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { state ->
                    binding.progress.isVisible = state is UiState.Loading
                    binding.error.root.isVisible = state is UiState.Error
                    // Once shown, the report stays visible.
                    binding.layoutReport.root.isVisible =
                        binding.layoutReport.root.isVisible || state is UiState.Success
                }
        }
        // Retry always reloads the title. Solutions are reloaded only if the fragment is already
        // in the container, using the fragment's own problemContent.
        binding.error.btnRetry.throttleSingleClick {
            viewModel.getTrackTitle(problemContent.trackId)
            val answerFragment =
                binding.container.getFragment<Fragment>() as AnswerExplanationFragment?
            answerFragment?.run {
                viewModel.getSolutions(requireContext(), this.problemContent)
            }
        }

        val root = binding.root
        // If the root already has a valid layout, its rect is read now; otherwise the same setup
        // waits for the next layout change.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            val rect = Rect()
            binding.root.getGlobalVisibleRect(rect)

            // A fragment restored by tag after recreation is reused and given a new listener bound
            // to this activity instance; only when none exists is one created and added.
            val fragment =
                supportFragmentManager.findFragmentByTag(AnswerExplanationFragment::class.java.canonicalName)
                    .let { it as? AnswerExplanationFragment }
                    ?.apply { listener = BindAnswerLayoutListener(this@SchoolExamScoreResultActivity, this) }
                    ?: run {
                        val newFragment = AnswerExplanationFragment.newInstance(
                            problemContent = problemContent,
                            viewRect = rect,
                            isReport = true
                        )
                        supportFragmentManager.beginTransaction()
                            .add(
                                R.id.container,
                                newFragment,
                                AnswerExplanationFragment::class.java.canonicalName
                            ).commit()
                        // The rect is also stored under "viewRect" in the new fragment's
                        // arguments; if arguments is null, nothing is stored.
                        newFragment.arguments?.putParcelable(
                            "viewRect",
                            rect
                        )
                        newFragment.listener = BindAnswerLayoutListener(this, newFragment)
                        newFragment
                    }
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the fragment setup runs for one layout pass only.
                    view.removeOnLayoutChangeListener(this)
                    val rect = Rect()
                    binding.root.getGlobalVisibleRect(rect)

                    val fragment =
                        supportFragmentManager.findFragmentByTag(AnswerExplanationFragment::class.java.canonicalName)
                            .let { it as? AnswerExplanationFragment }
                            ?.apply { listener = BindAnswerLayoutListener(this@SchoolExamScoreResultActivity, this) }
                            ?: run {
                                val newFragment = AnswerExplanationFragment.newInstance(
                                    problemContent = problemContent,
                                    viewRect = rect,
                                    isReport = true
                                )
                                supportFragmentManager.beginTransaction()
                                    .add(
                                        R.id.container,
                                        newFragment,
                                        AnswerExplanationFragment::class.java.canonicalName
                                    ).commit()
                                newFragment.arguments?.putParcelable(
                                    "viewRect",
                                    rect
                                )
                                newFragment.listener = BindAnswerLayoutListener(
                                    this@SchoolExamScoreResultActivity,
                                    newFragment
                                )
                                newFragment
                            }
                }
            })
        }

        // The container becomes visible once a title arrives. A subject code outside the five
        // mapped ones hides the icon instead of showing a stale image.
        viewModel.trackTitle.observe(this) { title ->
            binding.container.isVisible = true
            binding.layoutReport.header.text = title.header
            binding.layoutReport.title.text = title.title
            val iconRes = when (title.subjectCode) {
                SubjectCode.MATH -> R.drawable.ic_schoolexam_subject_math
                SubjectCode.KOREAN -> R.drawable.ic_schoolexam_subject_korean
                SubjectCode.ENGLISH -> R.drawable.ic_schoolexam_subject_english
                SubjectCode.SCIENCE -> R.drawable.ic_schoolexam_subject_science
                SubjectCode.SOCIAL_STUDIES -> R.drawable.ic_schoolexam_subject_social
                else -> null
            }
            binding.layoutReport.ivIcon.isVisible = iconRes != null
            iconRes?.let {
                binding.layoutReport.ivIcon.setImageResource(it)
            }
        }

        // Filled from setResultCount, which BindAnswerLayoutListener.showResult calls on every
        // result.
        viewModel.resultCount.observe(this) { result ->
            binding.layoutReport.correctCount.text = result.correctCount.toString()
            binding.layoutReport.wrongCount.text = result.wrongCount.toString()
            binding.layoutReport.unmarkedCount.text = result.unmarkedCount.toString()
        }
    }

    /**
     * Both overloads save the same flag; the persistable variant is only called by Android for
     * activities declared with a persistable mode.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putBoolean(EXTRA_IS_REPORT, viewModel.reportSubmitted)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_IS_REPORT, viewModel.reportSubmitted)
    }

    override fun onBackPressed() {
        val unMarkedCount = viewModel.resultCount.value?.unmarkedCount
        when {
            // Asks before leaving while the report is visible and the count is unknown or nonzero.
            // For example, unmarkedCount 2 shows the dialog, while 0 or a hidden report goes
            // straight back. The positive button finishes the activity without setting a result
            // here.
            binding.layoutReport.root.isVisible && (unMarkedCount == null || unMarkedCount != 0) -> {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.score_result_alert_title)
                    .setMessage(R.string.score_result_alert_again_msg)
                    .setPositiveButton(
                        R.string.score_result_alert_positive_btn
                    ) { _, _ ->
                        finish()
                    }
                    .setNegativeButton(
                        R.string.score_result_alert_negative_btn
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            else -> super.onBackPressed()
        }
    }

    companion object {
        /**
         * EXTRA_IS_REPORT keys the saved-state flag. EXTRA_MARK_COMPLETED is public so callers can
         * read it from the result intent.
         */
        private const val EXTRA_IS_REPORT = "isReport"
        private const val EXTRA_FROM_SUBMIT = "fromSubmit"
        private const val EXTRA_ENTRY_POINT = "entryPoint"
        private const val EXTRA_PROBLEM_CONTENTS = "problemContents"
        const val EXTRA_MARK_COMPLETED = "markCompleted"
    }
}
