/*
 * Shows one question page of a study flow in one of three states: unsolved with answer input,
 * solved with the scored answer, or passed and shown read-only. onQuestionSolved picks the state
 * from the scored result and calls the matching bind method. A solved bind asks the screen view
 * model for the solution, and its observer then builds the explanation tabs and the recommendation
 * lists. The host activity must implement StudyFragmentListener, since every bind drives its
 * submit, skip and solution buttons. The question argument is written in place: its scoredAnswer
 * by onQuestionSolved and its scrapped flag by the liked observer.
 */
package com.tortario.punda.qlearning.study

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.annotation.RawRes
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import baseui.ViewLayoutUtils
import chatcontract.ChatRequestContract
import chatmodel.ChatQuestionRequest
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.util.dpToPx
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.punda.data.usecase.SkipType
import com.tortario.punda.entity.AnswerType
import com.tortario.punda.entity.QLearningAnswer
import com.tortario.punda.entity.QLearningQuestion
import com.tortario.punda.entity.QLearningRecommend
import com.tortario.punda.entity.QuestionSolveResult
import com.tortario.punda.view.qlearning.QLearningAnswerWriteSolveView
import com.tortario.punda.view.qlearning.QLearningChoiceSolveView
import com.tortario.punda.databinding.QLearningStudyBodyBinding
import listener.StudyFragmentListener
import com.tortario.punda.entity.LearningContent
import app.events.NavigatorProvider
import recommend.RecommendAdapter
import com.tortario.punda.R
import util.argument
import util.argumentNullable
import com.tortario.punda.qlearning.study.solution.QLearningSolutionFragment

/**
 * Hilt generates the Hilt_ base class this extends, and the binding type, view model type and
 * layout id are passed through it to BaseMVVMFragment.
 */
@AndroidEntryPoint(BaseMVVMFragment::class)
class QLearningStudyBodyFragment : Hilt_QLearningStudyBodyFragment<QLearningStudyBodyBinding,
        QLearningGenreStudyBodyViewModel>(R.layout.q_learning_study_body) {
    /**
     * Scoped to this page, it holds the liked state and the solution pair. The genre view model
     * below is shared by the activity and supplies the current question and the solve mode.
     */
    override val viewModel: QLearningGenreStudyBodyViewModel by viewModels()
    val genreViewModel: QLearningGenreStudyViewModel by activityViewModels()

    /**
     * Null is allowed, and then no question is bound when the view is created and the liked state
     * starts as false.
     */
    val qLearningQuestion: QLearningQuestion? by argumentNullable()
    private val genreId: Int by argument(0)
    /**
     * Stays null until onQuestionSolved runs, and until then elapsedMillis reports 0.
     */
    private var startTimeMillis: Long? = null

    /**
     * Both adapters send item taps to openContent. They are created on first use in setupViews.
     */
    val bookAdapter by lazy { RecommendAdapter(2) { openContent(it) } }
    val videoAdapter by lazy { RecommendAdapter(1) { openContent(it) } }

    private var listener: StudyFragmentListener? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. A returned ChatQuestionRequest is turned into a new intent by the
     * same contract and started, and a null result does nothing.
     */
    private val activityLauncher =
        registerForActivityResult(ChatRequestContract()) { request ->
            request?.let {
                startActivity(ChatRequestContract().createIntent(requireContext(), request))
            }
        }

    /**
     * Reads the answer type from the shared current question, not from this page's argument. A
     * single choice with id 3 selected gives "3" and two selections give null. Multiple choice
     * with ids 2 and 5 gives "2,5" and none gives null. Written text gives the text, and empty
     * text gives null.
     */
    val userAnswer: String?
        get() = when (genreViewModel.currentQuestionLiveData.value?.resolveAnswerType()) {
            AnswerType.CHOICE -> if (binding.choiceSolveView.selectedAnswer?.size == 1) {
                binding.choiceSolveView.selectedAnswer?.firstOrNull()?.id.toString()
            } else {
                null
            }
            AnswerType.MULTIPLE_CHOICE -> binding.choiceSolveView.selectedAnswer?.takeIf { it.size > 0 }?.map { it.id }?.joinToString(",")
            AnswerType.WRITE -> binding.answerWriteSolveView.edittext.text.toString().takeIf { !TextUtils.isEmpty(it) }
            else -> null
        }

    /**
     * Any entered answer gives the SOLVE type. With no answer, the current question's own skipType
     * is passed on only when it equals the GIVE_UP type. Every other case gives null.
     */
    val skipType
        get() = when {
            userAnswer != null -> SkipType.SOLVE.type
            userAnswer == null && genreViewModel.currentQuestionLiveData.value?.skipType == SkipType.GIVE_UP.type -> genreViewModel.currentQuestionLiveData.value?.skipType
            else -> null
        }
    /**
     * Measured with uptimeMillis from the moment onQuestionSolved last ran, so the time restarts
     * on every rebind.
     */
    val elapsedMillis: Long
        get() = if (startTimeMillis != null) {
            SystemClock.uptimeMillis() - startTimeMillis!!
        } else {
            0L
        }

    companion object {
        /**
         * The bundle keys are the same strings as the property names. bundleOf accepts the
         * question only if its runtime type is one a Bundle can hold, and otherwise throws
         * IllegalArgumentException.
         */
        fun newInstance(qLearningQuestion: QLearningQuestion?, genreId: Int) =
            QLearningStudyBodyFragment().apply {
                arguments = bundleOf(
                    "qLearningQuestion" to qLearningQuestion,
                    "genreId" to genreId
                )
            }
    }

    /**
     * The host context must implement StudyFragmentListener. Otherwise attaching fails with a
     * ClassCastException, so every later listener call can rely on the host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is StudyFragmentListener) {
            context
        } else {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDestroyView() {
        // Runs before super while the binding is still reachable, so the keyboard listener is
        // removed together with this view.
        binding.answerWriteSolveView.detachKeyboardListener()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the liked state is set from the argument before the likedLive observer
        // below registers and receives that value.
        setupViews()
        // The screen binds a page when its question becomes current; the first page's view does not exist yet then.
        qLearningQuestion?.let { onQuestionSolved(it) }
        // The solution is a pair: the answer feeds the explanation tabs and the recommendation
        // feeds the book and video lists. Results that arrive after the fragment is removed are
        // dropped.
        viewModel.solutionLive.observe(viewLifecycleOwner) {
            if (!isAdded) return@observe
            binding.solution.visibility = View.VISIBLE
            showSolutionTabs(it.first)
            showRecommendations(it.second)
        }
        viewModel.likedLive.observe(viewLifecycleOwner) {
            // Writes the liked state back onto the held question so a later setQuestionFlag on it
            // sees the same value.
            qLearningQuestion?.scrapped = it
            if (it) {
                binding.questionView.ivScrap.setImageResource(R.drawable.ic_bookmark_on)
            } else {
                binding.questionView.ivScrap.setImageResource(R.drawable.ic_bookmark_off)
            }
        }
    }

    fun setupViews() {
        binding.apply {
            recvBook.adapter = bookAdapter
            recvVideo.adapter = videoAdapter
            // Both lists get an 8 dp horizontal gap between items.
            recvBook.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(8), 0))
            recvVideo.addItemDecoration(HorizontalSpaceItemDecoration(dpToPx(8), 0))

            // Tapping the question area only hides the write-answer keyboard.
            val clearListener = View.OnClickListener {
                answerWriteSolveView.hideKeyboard()
            }
            questionView.setOnClickListener(clearListener)
            setQuestionFlag(qLearningQuestion)
            askButton.setOnClickListener {
                val request = ChatQuestionRequest()
                // Falls back to an empty image key when the question, its scored answer or its
                // full image is missing.
                request.imageKey =
                    qLearningQuestion?.scoredAnswer?.fullQuestionImage?.imageKey ?: ""
                activityLauncher.launch(request)
            }
        }
    }

    fun setQuestionFlag(question: QLearningQuestion?) {
        // A null question or a null scrapped flag counts as not liked.
        viewModel.setLiked(question?.scrapped ?: false)
    }

    fun playLottie(@RawRes resId: Int) {
        binding.apply {
            // The view is shown for the run and hidden again when the animation ends.
            lottieView.visibility = View.VISIBLE
            lottieView.setAnimation(resId)
            lottieView.playAnimation()
            lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lottieView.visibility = View.GONE
                }
            })
        }
    }

    /**
     * Read-only display used for a passed question: question clicks are disabled, any solution
     * views are hidden, and choices are listed without their own scroll.
     */
    fun bindQuestion(question: QLearningQuestion) {
        binding.apply {
            answerWriteSolveView.hideKeyboard()
            answerSolutionView.visibility = View.GONE
            choiceSolutionView.visibility = View.GONE
            solution.visibility = View.GONE

            questionView.question = question
            questionView.disableClicks()

            when (question.resolveAnswerType()) {
                AnswerType.CHOICE, AnswerType.MULTIPLE_CHOICE -> {
                    answerWriteSolveView.visibility = View.GONE
                    choiceSolveView.visibility = View.VISIBLE
                    choiceSolveView.questionChoices = question.choices
                    choiceSolveView.removeScroll()
                }
                AnswerType.WRITE -> {
                    answerWriteSolveView.visibility = View.GONE
                    choiceSolveView.visibility = View.GONE
                }
                else -> {
                    // nothing
                }
            }
        }
    }

    fun refreshQuestionIfPending() {
        // Acts only when the liked value is exactly false. A null value or true does nothing.
        if (viewModel.likedLive.value == false) {
            qLearningQuestion?.let {
                viewModel.likeQuestion(it.id)
            }
        }
    }

    /**
     * Sets up answer input. Skip is hidden and the solve buttons are bound before the answer type
     * is known, and answering starts disabled.
     */
    fun bindUnsolvedQuestion(question: QLearningQuestion) {
        binding.apply {
            answerWriteSolveView.hideKeyboard()
            listener?.setSkipVisible(false)
            listener?.bindSolveButtons()
            choiceSolveView.disableAnswering()
            answerSolutionView.visibility = View.GONE
            choiceSolutionView.visibility = View.GONE
            solution.visibility = View.GONE
            questionView.question = question

            // The bookmark tap is set per bind so it always refers to the question just bound.
            binding.questionView.ivScrap.setOnClickListener {
                viewModel.likeQuestion(question.id)
            }
            when (question.resolveAnswerType()) {
                AnswerType.CHOICE,
                AnswerType.MULTIPLE_CHOICE -> {
                    choiceSolveView.addScroll()
                    answerWriteSolveView.visibility = View.GONE
                    choiceSolveView.visibility = View.VISIBLE
                    choiceSolveView.questionChoices = question.choices
                    // A single-choice question allows 1 selection. A multiple-choice question
                    // allows as many as there are choices, for example 4 for four choices.
                    if (question.resolveAnswerType() == AnswerType.CHOICE) {
                        choiceSolveView.maxAnswerCount = 1
                    } else {
                        choiceSolveView.maxAnswerCount = question.choices.size
                    }

                    // An answer stored on the question restores the selection and enables
                    // answering, and submit is hidden until the user changes the answer.
                    if (!question.answer.isNullOrBlank()) {
                        choiceSolveView.setSelectedAnswer(question.answer)
                        choiceSolveView.enableAnswering()
                        listener?.setSubmitVisible(false)
                    }
                    // Selecting something marks the page ready to submit and shows submit.
                    // Clearing the selection reverses the ready flag and shows skip again.
                    choiceSolveView.callback = object : QLearningChoiceSolveView.AnswerChangeListener {
                        override fun onAnswerChanged(answed: Boolean) {
                            if (answed) {
                                listener?.setEndSubmit(true)
                                listener?.setSubmitVisible(true)
                            } else {
                                listener?.setEndSubmit(false)
                                listener?.setSkipVisible(true)
                            }
                        }
                    }
                }
                AnswerType.WRITE -> {
                    answerWriteSolveView.visibility = View.VISIBLE
                    choiceSolveView.visibility = View.GONE
                    // A stored answer is put back into the text field. Otherwise the field is
                    // cleared, so userAnswer reads null until the user types.
                    if (question.answer != null) {
                        answerWriteSolveView.edittext.setText(question.answer)
                        choiceSolveView.enableAnswering()
                        listener?.setSubmitVisible(false)
                    } else {
                        answerWriteSolveView.edittext.setText("")
                    }
                    // Mirrors the choice callback: ready text shows submit, and empty text brings
                    // skip back.
                    answerWriteSolveView.callback = object : QLearningAnswerWriteSolveView.Listener {
                        override fun onKeyboardOpenedChanged(isOpened: Boolean) {
                        }

                        override fun onAnswerReadyChanged(isReady: Boolean) {
                            if (isReady) {
                                listener?.setSubmitVisible(true)
                                listener?.setEndSubmit(true)
                            } else {
                                listener?.setEndSubmit(false)
                                listener?.setSkipVisible(true)
                            }
                        }
                    }
                }
                else -> {
                    // nothing
                }
            }
        }
    }

    fun showSolutionTabs(answer: QLearningAnswer) {
        // Nothing here is shown when there are no image explanations. Only the recommendation
        // lists from the same solution appear then.
        if (!answer.imageExplanation.isNullOrEmpty()) {
            binding.answerSolution.visibility = View.VISIBLE
            binding.content.visibility = View.VISIBLE

            // The tab content becomes a sticky header of the scroll view, offset by 72 dp.
            binding.scrollView.extraY = dpToPx(72)
            binding.scrollView.stickyHeader = binding.content

            // One solution page for each image explanation, created on demand from its index.
            val fragmentStateAdapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int = answer.imageExplanation!!.size

                override fun createFragment(position: Int): Fragment =
                    QLearningSolutionFragment.newInstance(answer.imageExplanation!![position], null)
            }
            binding.viewPager.adapter = fragmentStateAdapter
            // Keeps every page alive at once. The list is known to be non-empty here, so the limit
            // is at least 1, which ViewPager2 requires.
            binding.viewPager.offscreenPageLimit = answer.imageExplanation!!.size

            // Tabs are numbered from one, so position 0 shows "1".
            TabLayoutMediator(binding.tabLayoutSolution, binding.viewPager) { tab, position ->
                tab.text = (position + 1).toString()
            }.attach()
            binding.solutionContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.viewPager.isVisible = true
            binding.tabLayoutSolution.isVisible = true
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Finds the page through FragmentStateAdapter's "f" plus item id tag, which is
                    // the position because item ids are not overridden.
                    val fragment = childFragmentManager.findFragmentByTag("f$position")
                    // Resize the pager to the selected page once it has been laid out
                    fragment?.view?.doOnLayout { pageView ->
                        pageView.postDelayed(
                            {
                                syncPagerHeightOnLayout(pageView, binding.viewPager)
                            }, 800
                        )
                    }
                }
            })
        }
    }

    fun showRecommendations(recommend: QLearningRecommend) {
        // Each title and its list are shown only when that list has items.
        binding.tvVideoTitle.isVisible = recommend.videoContents.isNotEmpty()
        binding.tvBookTitle.isVisible = recommend.conceptBookContents.isNotEmpty()
        binding.recvVideo.isVisible = recommend.videoContents.isNotEmpty()
        binding.recvBook.isVisible = recommend.conceptBookContents.isNotEmpty()

        videoAdapter.submitList(recommend.videoContents)
        bookAdapter.submitList(recommend.conceptBookContents)

        // Ignore clicks that follow the previous one within 500 ms
        var lastClickTime = 0L
        binding.llRelatedConcept.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 500L) {
                lastClickTime = now
                recommend.conceptBookContents.firstOrNull()?.let { openContent(it) }
            }
        }
    }

    /**
     * Shows the graded answer and hides both input views.
     */
    fun bindSolvedQuestion(question: QLearningQuestion) {
        binding.apply {
            listener?.onSolutionShown()
            // In single mode the correct animation plays only once for each question id, through
            // the saveOnce key. In other modes the page scrolls back to the top instead.
            if (genreViewModel.solveModeLiveData.value == QLearningGenreStudyViewModel.SolveMode.SINGLE) {
                viewModel.saveOnce(
                    "qlearning_lottie_${question.id}"
                ) { playLottie(R.raw.correct) }
            } else {
                scrollView.scrollTo(0, 0)
            }
            answerWriteSolveView.hideKeyboard()
            choiceSolveView.visibility = View.GONE
            answerWriteSolveView.visibility = View.GONE

            questionView.question = question

            binding.questionView.ivScrap.setOnClickListener {
                viewModel.likeQuestion(question.id)
            }
            when (question.resolveAnswerType()) {
                AnswerType.CHOICE, AnswerType.MULTIPLE_CHOICE -> {

                    answerSolutionView.visibility = View.GONE
                    choiceSolutionView.visibility = View.VISIBLE

                    // The order of each scored answer choice marks the graded choices. A missing
                    // scored answer gives null orders, and every scored answer must carry an
                    // order.
                    val orders = when (question.scoredAnswer) {
                        null -> null
                        else -> question.scoredAnswer?.answers?.map { it.answer_choice_order!! }
                    }
                    choiceSolutionView.answerChoiceOrders = orders
                    choiceSolutionView.questionChoices = question.choices
                }
                AnswerType.WRITE -> {
                    answerSolutionView.visibility = View.VISIBLE
                    choiceSolutionView.visibility = View.GONE

                    // The write branch needs a scored answer and at least one choice, since
                    // first() throws NoSuchElementException on an empty list.
                    binding.answerSolutionView.bindAnswer(
                        question.scoredAnswer!!,
                        question.choices.first().whiteImageUrl
                    )
                }
                else -> {
                    // nothing
                }
            }

            // The solution is requested only while none has been emitted, so rebinding the same
            // view model does not emit it again.
            if (viewModel.solutionLive.value == null) {
                viewModel.emitSolution(question.id)
            }
        }
    }

    fun onQuestionSolved(qLearningQuestion: QLearningQuestion) {
        // Restarts the elapsed-time clock at every bind.
        startTimeMillis = SystemClock.uptimeMillis()

        // Copies the new scored answer onto the held question, which may be a different object
        // from the parameter.
        this.qLearningQuestion?.scoredAnswer = qLearningQuestion.scoredAnswer

        // In single mode a passed answer is cleared from the held question
        if (genreViewModel.solveModeLiveData.value == QLearningGenreStudyViewModel.SolveMode.SINGLE) {
            // Only the held question is cleared here. The branch below reads the parameter, so a
            // passed parameter still takes the passed branch.
            if (this.qLearningQuestion?.scoredAnswer?.result == QuestionSolveResult.PASS) {
                this.qLearningQuestion?.scoredAnswer = null
            }
        }
        with(binding) {
            listener?.onQuestionUpdated()
            when {
                // Passed: read-only question with the time view dimmed to 0.2. Any other result,
                // such as give up: the solved view at full opacity. No result: answer input.
                qLearningQuestion.scoredAnswer?.result == QuestionSolveResult.PASS -> {
                    listener?.setEndSubmit(true)
                    bindQuestion(qLearningQuestion)
                    time.alpha = 0.2f
                    listener?.onSolutionShown()
                }
                qLearningQuestion.scoredAnswer?.result != null -> {
                    listener?.setEndSubmit(false)
                    time.alpha = 1f
                    bindSolvedQuestion(qLearningQuestion)
                    // A give-up result while the question is not liked also calls likeQuestion for
                    // it.
                    if (qLearningQuestion.scoredAnswer?.result == QuestionSolveResult.GIVE_UP &&
                        viewModel.likedLive.value == false
                    ) {
                        viewModel.likeQuestion(qLearningQuestion.id)
                    }
                }
                else -> {
                    listener?.setEndSubmit(false)
                    time.alpha = 1f
                    bindUnsolvedQuestion(qLearningQuestion)
                }
            }
        }
    }

    fun openContent(content: LearningContent) {
        // Dispatches on the type string, and an unknown type does nothing. Videos and concept
        // books open activities, while the two external types open a dialog.
        when (content.type) {
            "video" -> {
                val video = content.video
                NavigatorProvider.navigator.videoIntent(
                    requireContext(),
                    video.videoId,
                    video.title,
                    "q_learning",
                    mapOf(
                        "channel_id" to "channelId"
                    )
                ).run {
                    startActivity(this)
                }
            }
            "concept_book" -> {
                val conceptBookId = content.conceptBook.id
                NavigatorProvider.navigator.conceptBookIntent(
                    requireContext(),
                    conceptBookId,
                    "q_learning",
                    mapOf("channel_id" to "channelId")
                ).run {
                    startActivity(this)
                }
            }
            "external_video" -> {
                val externalVideo = content.externalVideo
                NavigatorProvider.navigator.externalContentDialog(
                    externalVideo.url!!,
                    externalVideo.title ?: "",
                    "external_video",
                    0,
                    {}
                ).show(childFragmentManager, QLearningStudyBodyFragment::class.java.name)
            }
            "external_concept_book" -> {
                val externalConceptBook = content.externalConceptBook
                // The dialog is shown in the child fragment manager, tagged with this class's name
                // like the external video dialog.
                NavigatorProvider.navigator.externalContentDialog(
                    externalConceptBook.url!!,
                    externalConceptBook.title ?: "",
                    "external_concept_book",
                    0,
                    {}
                ).show(childFragmentManager, QLearningStudyBodyFragment::class.java.name)
            }
        }
    }

    fun syncPagerHeightOnLayout(view: View, pager: ViewPager2) {
        // Posted so measuring runs after the current layout pass. The pager's layout params change
        // only when the measured height differs, which avoids an extra relayout.
        view.post {
            ViewLayoutUtils.measureWrapContent(view)
            if (pager.layoutParams.height != view.measuredHeight) {
                pager.updateLayoutParams {
                    height = view.measuredHeight
                }
            }
        }
    }
}
