/*
 * Runs a genre study session: study questions appear as pages in a ViewPager2, with a numbered
 * RecyclerView strip and a set of answer buttons that change with the solve mode. Questions load
 * through viewModel.emitStudyModel, and studyModelLiveData rebuilds the pager. Page swipes and
 * number taps both go through viewModel.setCurrentIndex, and the currentIndexLiveData observer
 * then moves the pager, the strip and the snap together, so the view model's index is the one
 * source of position. Answer state is read from the body fragment found by its "f"+position tag.
 * Events from fragments arrive through SharedViewModel and through the StudyFragmentListener and
 * CurriculumCallback overrides.
 */
package com.tortario.punda.qlearning.study

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.viewModelScope
import com.tortario.punda.entity.QLearningQuestion
import com.tortario.punda.qlearning.study.QLearningGenreStudyViewModel.SolveMode
import com.tortario.qanda.baseapp.model.NetworkStatus
import com.tortario.qanda.baseapp.ui.CenterSnapHelper
import com.tortario.qanda.baseapp.ui.QuickReturnHeaderBehavior
import com.tortario.qanda.core.coroutines.launchCoroutine
import dagger.hilt.android.AndroidEntryPoint
import com.tortario.punda.databinding.ActivityQlearningGenreStudyBinding
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import dialog.SelectDialog
import listener.StudyFragmentListener
import com.tortario.punda.R
import qlearning.CurriculumCallback
import qlearning.QuestionNumberAdapter
import qlearning.QuestionPageChangeCallback
import qlearning.QuestionPagerAdapter
import qlearning.SharedViewModel
import qlearning.createUserAnswer
import util.addExtras
import util.argument
import util.argumentOrNull
import util.setOnSingleClickListener

@AndroidEntryPoint(BaseMVVMActivity::class)
class QLearningGenreStudyActivity: Hilt_QLearningGenreStudyActivity<ActivityQlearningGenreStudyBinding, QLearningGenreStudyViewModel>(), StudyFragmentListener, CurriculumCallback {
    // view
    override val layoutResId = R.layout.activity_qlearning_genre_study

    // viewModel
    override val viewModel by viewModels<QLearningGenreStudyViewModel>()
    /**
     * Activity-scoped view model that fragments use to send dialog and retry events; only observed
     * here, in bindingViewModel.
     */
    private val sharedViewModel by viewModels<SharedViewModel>()

    // argument
    private val genreId by argument(0)
    private val solveMode by argument(1)
    /**
     * Nullable, unlike the other arguments: with no difficulty, neither the first load nor a retry
     * calls emitStudyModel.
     */
    private val difficulty by argumentOrNull<String>()
    private val category by argument(26)

    // view
    private val numberAdapter by lazy { QuestionNumberAdapter { pagePosition: Int ->
        viewModel.setCurrentIndex(pagePosition)
    } }
    /**
     * Lazy, so one instance exists; setupPager needs that same instance to unregister it before
     * registering it again.
     */
    private val viewPager2Callback by lazy { QuestionPageChangeCallback { position: Int ->
        viewModel.setCurrentIndex(position)
    } }
    /**
     * Attached to the number strip in onCreate and used by the index observer to centre the
     * selected number.
     */
    private val snapHelper = CenterSnapHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.text_qlearning_study_title_genre_study)

        // Set before the binding and observers are wired, so the limit is in place before any
        // questions load.
        viewModel.setTimeLimit(category)

        // Gives the data-binding layout access to the view model's live data.
        binding.viewModel = viewModel
        binding.recyclerViewNumber.adapter = numberAdapter

        binding.btnPrevious.setOnSingleClickListener {
            // Taps are ignored while a request is loading, so the page cannot change under a
            // pending response.
            if (viewModel.networkStatusLiveData.value == NetworkStatus.LOADING) return@setOnSingleClickListener
            val position = viewModel.currentIndexLiveData.value ?: 0
            // Clamped at 0: from index 0 the pager stays on page 0. Setting currentItem fires the
            // page callback, which stores the new index in the view model.
            binding.viewPager2.currentItem = (position - 1).coerceAtLeast(0)
        }
        binding.btnNext.setOnSingleClickListener {
            if (viewModel.networkStatusLiveData.value == NetworkStatus.LOADING) return@setOnSingleClickListener
            val position = viewModel.currentIndexLiveData.value ?: 0
            binding.viewPager2.currentItem = position + 1
        }
        binding.ivMore.setOnSingleClickListener {
            viewModel.emitReportList()
        }
        // bindSolveButtons later sets this same action again after showFinishedState has replaced
        // it.
        binding.btnPundaStudySolve.setOnSingleClickListener {
            saveAnswer(viewModel.getHintCount(), category)
        }

        snapHelper.attachToRecyclerView(binding.recyclerViewNumber)

        bindingViewModel()
    }

    /**
     * Detaches the pager adapter, which holds this activity's fragment manager and lifecycle,
     * before the activity is torn down.
     */
    override fun onDestroy() {
        binding.viewPager2.adapter = null
        super.onDestroy()
    }

    fun bindingViewModel() {
        // The initial load. The retry event at the end of this method uses the same call with the
        // same arguments.
        difficulty?.let {
            viewModel.emitStudyModel(genreId, it, solveMode)
        }

        viewModel.questionItemsLiveData.observe(this) {
            numberAdapter.submitList(it)
        }
        viewModel.networkStatusLiveData.observe(this) {
            when (it) {
                NetworkStatus.LOADING -> showProgressDialog(false)
                else -> dismissProgressDialog()
            }
        }
        // Builds a new SelectDialog on each emission; a null reason list shows an empty list. The
        // reason the user picks is sent with sendReport.
        viewModel.reasonsLiveData.observe(this) {
            val dialog = SelectDialog(this, getString(R.string.qlearning_report)) { reason: String ->
                viewModel.sendReport(reason)
            }
            val title = this@QLearningGenreStudyActivity.getString(R.string.qlearning_report_title)
            dialog.setItems(title, it.orEmpty().toTypedArray())
            dialog.show()
        }
        // Copies the model's recommendedDifficulty onto its difficulty list before passing the
        // list to the level dialog; a null model passes null.
        viewModel.difficultiesLiveData.observe(this) { model ->
            val difficulties = model?.difficulties?.apply {
                recommendedDifficulty = model.recommendedDifficulty
            }
            QLearningStudyLevelDialogFragment.newInstance(true, genreId, difficulties)
                .show(supportFragmentManager, QLearningStudyLevelDialogFragment::class.simpleName)
        }
        viewModel.studyModelLiveData.observe(this) {
            // The pager is rebuilt only for a non-empty list, so a null or empty result leaves the
            // current pages in place.
            if (it?.questions != null && !it.questions.isNullOrEmpty()) {
                setupPager(it.questions!!)
            }
        }
        // Forwards each non-null current question to the body fragment at the current index, or to
        // "f0" if no index is set.
        viewModel.currentQuestionLiveData.observe(this) { question ->
            if (question != null) {
                findBodyFragment(viewModel.currentIndexLiveData.value ?: 0)?.onQuestionSolved(question)
            }
        }
        // Keeps every position view in step. For index 2, number 2 is selected, the whole strip is
        // redrawn, the pager shows page 2, and the snap helper targets position 3.
        viewModel.currentIndexLiveData.observe(this) {
            numberAdapter.setSelectedPosition(it)
            numberAdapter.notifyDataSetChanged()
            binding.viewPager2.currentItem = it
            snapHelper.snapToPosition(it + 1, true)
        }
        // Rebinds the skip and hint buttons for the new mode. The next-set button shows only in
        // MULTIPLE mode.
        viewModel.solveModeLiveData.observe(this) {
            bindModeButtons(it)
            when (it) {
                SolveMode.MULTIPLE -> binding.btnNextSet.visibility = View.VISIBLE
                else -> binding.btnNextSet.visibility = View.GONE
            }
        }
        // The value is a colour resource id, resolved here with ContextCompat.
        viewModel.previousButtonColor.observe(this) {
            binding.btnPrevious.setTextColor(ContextCompat.getColor(this, it))
        }
        sharedViewModel.showModeDialogEvent.observe(this) { showStudyNextMode() }
        sharedViewModel.showLevelDialogEvent.observe(this) { onShowLevelDialog() }
        sharedViewModel.retryEvent.observe(this) { difficulty?.let { viewModel.emitStudyModel(genreId, it, solveMode) } }
    }

    /**
     * Opens the mode dialog, starting on the current mode's type, or 1 when no mode is set.
     * Choosing the mode already in use does nothing. Otherwise the open page's answer, time and
     * skip type are saved before the mode changes. In MULTIPLE mode only questions with no
     * scoredAnswer stay: with 5 questions and 2 scored, the pager is rebuilt with 3. If all are
     * scored, the index just returns to 0.
     */
    fun showStudyNextMode() {
        QLearningStudyModeDialogFragment.newInstance({ mode: SolveMode ->
            if (viewModel.solveModeLiveData.value != mode) {
                val bodyFragment = findBodyFragment(binding.viewPager2.currentItem)
                viewModel.updateCurrentQuestion(
                    bodyFragment?.userAnswer,
                    bodyFragment?.elapsedMillis,
                    bodyFragment?.skipType
                )
                viewModel.changeSolveMode(genreId, mode)
                if (mode == SolveMode.MULTIPLE) {
                    viewModel.studyModelLiveData.value?.questions?.let { questions ->
                        // only questions without a submitted answer are studied again
                        val unsolvedQuestions = questions.filter { it.scoredAnswer == null }
                        if (unsolvedQuestions.isNotEmpty()) {
                            viewModel.setQuestions(unsolvedQuestions)
                            setupPager(unsolvedQuestions)
                        } else {
                            viewModel.setCurrentIndex(0)
                        }
                    }
                }
            }
        }, viewModel.solveModeLiveData.value?.type ?: 1).show(supportFragmentManager, QLearningStudyModeDialogFragment::class.simpleName)
    }

    /**
     * Opens the level dialog with no difficulty list; the difficultiesLiveData observer passes
     * true and a list.
     */
    fun onShowLevelDialog() {
        QLearningStudyLevelDialogFragment.newInstance(false, genreId, null).show(supportFragmentManager, QLearningStudyLevelDialogFragment::class.simpleName)
    }

    /**
     * Recent data for the genre is removed only when isCorrect is true. The activity finishes in
     * either case.
     */
    override fun onShowGenreList(isCorrect: Boolean) {
        viewModel.viewModelScope.launchCoroutine {
            if (isCorrect) viewModel.removeRecentGenreData(genreId)
        }
        finish()
    }

    /**
     * Does nothing for a null choiceId. Otherwise the difficulty is saved, ids are removed, and
     * the study model loads again in the current mode, defaulting to type 1. The retry button
     * calls this with genreId and difficulty, which reloads the same genre.
     */
    override fun onSolveQuestion(questionId: Int, choiceId: String?, isCalledByMe: Boolean) {
        choiceId?.let {
            viewModel.viewModelScope.launchCoroutine {
                viewModel.saveDifficulty(it, questionId)
                viewModel.removeIds(questionId, viewModel.difficultyLiveData.value)
            }

            viewModel.emitStudyModel(questionId, it, viewModel.solveModeLiveData.value?.type ?: 1)
        }
    }

    /**
     * Does nothing unless rootLayout's layout params carry a QuickReturnHeaderBehavior. Locking
     * also resets the offset and shows the header; unlocking only releases the scroll lock.
     */
    override fun updateQuickReturnHeader(isLocked: Boolean) {
        val behavior = (binding.rootLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? QuickReturnHeaderBehavior
        behavior?.setScrollLocked(isLocked)
        if(isLocked) {
            behavior?.setScrollOffset(0)
            behavior?.showHeader(binding.rootLayout)
        }
    }

    override fun resetQuickReturnHeader() {
        val behavior = (binding.rootLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? QuickReturnHeaderBehavior
        behavior?.setScrollOffset(0)
        behavior?.showHeader(binding.rootLayout)
    }

    /**
     * Restores the normal button labels and the solve action, reversing the retry binding made by
     * showFinishedState.
     */
    override fun bindSolveButtons() {
        binding.btnPundaStudySkip.text = getString(R.string.text_qlearning_button_title_skip)
        binding.btnPundaStudyHint.text = getString(R.string.text_qlearning_button_title_show_hint)
        binding.btnPundaStudySolve.text = getString(R.string.text_qlearning_button_title_solve)

        binding.btnPundaStudySolve.setOnSingleClickListener {
            saveAnswer(viewModel.getHintCount(), category)
        }
    }

    /**
     * Only the one-button panel stays visible. Solve becomes retry, which reloads the genre, and
     * next-set finishes the activity with isCorrect true.
     */
    override fun showFinishedState() {
        binding.layoutSingleMode.visibility = View.GONE
        binding.layoutMultiMode.visibility = View.GONE
        binding.layoutOneButtonMode.visibility = View.VISIBLE

        binding.btnPundaStudySolve.text = getString(R.string.text_qlearning_button_title_retry)

        binding.btnNextSet.setOnSingleClickListener {
            onShowGenreList(true)
        }
        binding.btnPundaStudySolve.setOnSingleClickListener {
            onSolveQuestion(genreId, difficulty, true)
        }
    }

    /**
     * Callers pass only non-empty lists, so the page limit is at least 1, which ViewPager2
     * requires. Keeping every page offscreen keeps all body fragments alive, so findBodyFragment
     * can reach pages that are not on screen. The callback is unregistered and the adapter cleared
     * before the new adapter is set, so the reset to page 0 does not report a stale position.
     */
    private fun setupPager(questions: List<QLearningQuestion>) {
        binding.viewPager2.apply {
            unregisterOnPageChangeCallback(viewPager2Callback)
            adapter = null

            currentItem = 0
            offscreenPageLimit = questions.size

            adapter = QuestionPagerAdapter(
                genreId,
                questions,
                supportFragmentManager,
                lifecycle
            )
            registerOnPageChangeCallback(viewPager2Callback)
        }
        // Moves the view model, and through its observer the number strip, back to the first
        // question of the new set.
        viewModel.setCurrentIndex(0)
    }

    /**
     * Always makes the container visible. With animation, the panel starts at a y equal to its own
     * height and eases to its laid-out top over 500 ms. If the panel has not been laid out yet,
     * the animation waits for the next layout, because height and top are not known until then.
     */
    private fun animateLayoutIn(frameLayout: ConstraintLayout, isNeedAnimation: Boolean, container: CoordinatorLayout) {
        container.visibility = View.VISIBLE
        if(isNeedAnimation){
            if (frameLayout.isLaidOut && !frameLayout.isLayoutRequested) {
                frameLayout.y = frameLayout.height.toFloat()
                frameLayout.animate()
                    .y(frameLayout.top.toFloat())
                    .setDuration(500)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            } else {
                frameLayout.doOnNextLayout { view ->
                    view.y = view.height.toFloat()
                    view.animate()
                        .y(view.top.toFloat())
                        .setDuration(500)
                        .setInterpolator(DecelerateInterpolator())
                        .start()
                }
            }
        }
    }

    /**
     * Hides every panel, then shows the multi panel in MULTIPLE mode and the one-button panel in
     * SINGLE mode. With no mode set, all panels and the container stay hidden.
     */
    override fun showModeLayout(isNeedAnimation: Boolean) {
        binding.layoutSingleMode.visibility = View.GONE
        binding.layoutMultiMode.visibility = View.GONE
        binding.layoutOneButtonMode.visibility = View.GONE
        binding.coordinatorLayout.visibility = View.GONE

        when(viewModel.solveModeLiveData.value) {
            SolveMode.MULTIPLE -> {
                binding.coordinatorLayout.visibility = View.VISIBLE
                binding.layoutMultiMode.visibility = View.VISIBLE

                animateLayoutIn(binding.layoutMultiMode, isNeedAnimation, binding.coordinatorLayout)
            }
            SolveMode.SINGLE -> {
                binding.coordinatorLayout.visibility = View.VISIBLE
                binding.layoutOneButtonMode.visibility = View.VISIBLE

                animateLayoutIn(binding.layoutOneButtonMode, isNeedAnimation, binding.coordinatorLayout)
            }
            null -> {}
        }
    }

    /**
     * Shows the single-mode panel in every mode; the container becomes visible through
     * animateLayoutIn.
     */
    override fun showSingleMode(isNeedAnimation: Boolean) {
        binding.layoutSingleMode.visibility = View.GONE
        binding.layoutMultiMode.visibility = View.GONE
        binding.layoutOneButtonMode.visibility = View.GONE
        binding.coordinatorLayout.visibility = View.GONE

        when(viewModel.solveModeLiveData.value) {
            SolveMode.MULTIPLE -> {
                binding.layoutSingleMode.visibility = View.VISIBLE

                animateLayoutIn(binding.layoutSingleMode, isNeedAnimation, binding.coordinatorLayout)
            }
            else -> {
                binding.layoutSingleMode.visibility = View.VISIBLE

                animateLayoutIn(binding.layoutSingleMode, isNeedAnimation, binding.coordinatorLayout)
            }
        }
    }

    /**
     * Reads the answer and elapsed time from the current page's fragment; both are null if it
     * cannot be found. The question id falls back to 0. The parameter category and the field
     * this.category are both passed, and this file's callers pass the field, so the two are equal
     * here.
     */
    fun saveAnswer(hintCount: Int, category: Int) {
        val currentItem = binding.viewPager2.currentItem
        val bodyFragment = findBodyFragment(currentItem)
        viewModel.solveSingleQuestion(
            genreId,
            createUserAnswer(
                bodyFragment?.userAnswer,
                category,
                bodyFragment?.elapsedMillis,
                viewModel.currentQuestionLiveData.value?.id ?: 0,
                this.category
            )
        )
    }

    /**
     * In MULTIPLE mode, skip advances through the view model's index. In other modes it moves the
     * pager directly, and the page callback then updates the index. Hint requests a hint, then
     * lowers the temporary hint count.
     */
    private fun bindModeButtons(solveMode: SolveMode) {
            binding.btnPundaStudySkip.setOnSingleClickListener {
                if (solveMode == SolveMode.MULTIPLE) {
                    viewModel.setCurrentIndex((viewModel.currentIndexLiveData.value ?: 0) + 1)
                } else {
                    binding.viewPager2.currentItem += 1
                }
            }

            binding.btnPundaStudyHint.setOnSingleClickListener {

                viewModel.getHint()
                viewModel.decreaseTemporaryHintCount()
            }
    }

    /**
     * Returns null when no fragment has the tag or the fragment is not a
     * QLearningStudyBodyFragment.
     */
    private fun findBodyFragment(position: Int?) =
        supportFragmentManager.findFragmentByTag(fragmentTag(position)) as? QLearningStudyBodyFragment

    companion object {
        /**
         * A null position maps to "f0". The pager adapter has to register its fragments under this
         * tag format for the lookups to succeed.
         */
        fun fragmentTag(position: Int?) = "f" + (position ?: 0)

        fun createIntent(
            context: Context,
            genreId: Int,
            solveMode: Int?,
            difficulty: String?,
            category: Int?
        ) = Intent(context, QLearningGenreStudyActivity::class.java).apply {
            // Stores the arguments under the keys genreId, solveMode, difficulty and category; the
            // nullable values are passed on as given.
            addExtras(
                "genreId" to genreId,
                "solveMode" to solveMode,
                "difficulty" to difficulty,
                "category" to category
            )
        }
    }

}
