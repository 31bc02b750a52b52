/*
 * Shows a problem's answer explanations as one list: a section of unscored items that can be
 * marked by hand sits above a section of marked items, and both are fed by the view model's
 * LiveData. Tapping a marked item, or changing an unscored answer, opens one floating expanded
 * answer view on the activity's decor view, and tapping the same question again closes it. Manual
 * marks build up in the view model's manualResults map. They are sent through updateManualResult
 * only when the host runs the refresh callback handed to it on submit. Arguments are set by
 * newInstance and read lazily, so they must be in place before the first access.
 */
package com.tortario.qanda.problemsolving.answer

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.baseapp.ui.dialog.PositionMode.PositionX
import com.tortario.qanda.baseapp.ui.dialog.PositionMode.PositionY
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.problemsolving.answer.model.AnswerItemModel
import com.tortario.qanda.problemsolving.answer.model.ManualMark
import com.tortario.qanda.problemsolving.answer.model.MarkResult
import com.tortario.qanda.problemsolving.answer.util.isTablet
import com.tortario.qanda.problemsolving.databinding.FragmentAnswerExplanationBinding
import com.tortario.qanda.problemsolving.omr.list.OmrSubjectiveAnswerExpandedView
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class AnswerExplanationFragment : Hilt_AnswerExplanationFragment<FragmentAnswerExplanationBinding>(
    FragmentAnswerExplanationBinding::inflate
) {

    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    private lateinit var adapter: ConcatAdapter

    /**
     * The single overlay now on screen, or null when none is shown. It lives in the activity's
     * decor view, outside this fragment's view tree, so it has to be removed by hand.
     */
    private var expandedView: OmrSubjectiveAnswerExpandedView? = null
    val viewModel: AnswerExplanationViewModel by viewModels()

    /**
     * Bundle.getBoolean gives false when the key is absent, so a missing flag means non-report
     * mode.
     */
    private val isReport: Boolean by lazy {
        requireArguments().getBoolean("isReport")
    }

    /**
     * Rect used to place the overlay; requireNotNull throws on first use if the argument was never
     * put.
     */
    private val viewRect: Rect by lazy {
        requireNotNull(requireArguments().getParcelable("viewRect"))
    }

    /**
     * Throws if the argument is missing or is not a ProblemContent.
     */
    val problemContent: ProblemContent by lazy {
        requireNotNull(requireArguments().getSerializable("problemContents")) as ProblemContent
    }

    /**
     * Host callbacks; every call goes through a safe call, so results, UI states and refresh
     * requests are dropped while this is null.
     */
    var listener: AnswerExplanationListener? = null

    /**
     * When no overlay is shown, this only leaves the field null, so callers can use it freely
     * before opening a new one.
     */
    fun removeOmrView() {
        expandedView?.let { view ->
            requireActivity().window.decorView.let { it as ViewGroup }.removeView(view)
        }
        expandedView = null
    }

    /**
     * The overlay is attached to the activity window, so without this it would stay on screen
     * after the fragment's view is gone.
     */
    override fun onDestroyView() {
        removeOmrView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val markedAdapter = AnswerExplanationListAdapter(
            isReport
        ).apply {
            // Toggle: a second tap on the question already shown just closes it; any other tap
            // first removes the old overlay, so at most one exists at a time.
            onItemClickListener = { questionNumber, answer ->
                if (expandedView?.getQuestionNumber() == questionNumber) {
                    removeOmrView()
                } else {
                    removeOmrView()
                    lifecycleScope.launch {
                        val viewGroup = requireActivity().window.decorView as ViewGroup

                        // On tablets in report mode, anchor to this fragment's area at the view rect's height
                        val mode = if (this@AnswerExplanationFragment.isTablet() && isReport) {
                            // Example: fragment visible rect (600,0,1200,1600) and viewRect
                            // (0,300,1200,900) give an anchor of (600,300,1200,900), placed left
                            // and centred vertically. If the view is null, only top and bottom are
                            // set.
                            val rect = Rect()
                            this@AnswerExplanationFragment.view?.getGlobalVisibleRect(rect)
                            rect.top = viewRect.top
                            rect.bottom = viewRect.bottom
                            PositionMode(rect, PositionX.LEFT, PositionY.CENTER)
                        } else {
                            PositionMode(viewRect, PositionX.CENTER, PositionY.CENTER)
                        }

                        // viewRect is passed as-is whatever the chosen mode; submitting from the
                        // overlay closes it through removeOmrView.
                        val expandedView = OmrSubjectiveAnswerExpandedView.create(
                            requireContext(),
                            viewRect,
                            positionMode = mode
                        ).apply {
                            setNumber(questionNumber)
                            setOnSubmitListener {
                                this@AnswerExplanationFragment.removeOmrView()
                            }
                            setData(answer)
                            setIsDrawable(false)
                        }
                        // Stored before adding so that the next tap can compare its question
                        // number with this one.
                        this@AnswerExplanationFragment.expandedView = expandedView
                        viewGroup.addView(
                            expandedView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }
        }

        // Receives the view model's manualResults map as its manual marks.
        val unscoredAdapter = UnscoredListAdapter(
            localStore = localStore,
            manualMarks = viewModel.manualResults
        ).apply {
            listener = object : UnscoredEventListener {

                // Same open-or-toggle flow as a marked item tap, with the answer image URI as the
                // overlay's data.
                override fun onAnswerChanged(questionNumber: Int, answerImageUri: String) {
                    if (expandedView?.getQuestionNumber() == questionNumber) {
                        removeOmrView()
                    } else {
                        removeOmrView()
                        lifecycleScope.launch {
                            val viewGroup = requireActivity().window.decorView as ViewGroup

                            // On tablets in report mode, anchor to this fragment's area at the view rect's height
                            val mode = if (this@AnswerExplanationFragment.isTablet() && isReport) {
                                val rect = Rect()
                                this@AnswerExplanationFragment.view?.getGlobalVisibleRect(rect)
                                rect.top = viewRect.top
                                rect.bottom = viewRect.bottom
                                PositionMode(rect, PositionX.LEFT, PositionY.CENTER)
                            } else {
                                PositionMode(viewRect, PositionX.CENTER, PositionY.CENTER)
                            }

                            val expandedView = OmrSubjectiveAnswerExpandedView.create(
                                requireContext(),
                                viewRect,
                                positionMode = mode
                            ).apply {
                                setNumber(questionNumber)
                                setOnSubmitListener {
                                    this@AnswerExplanationFragment.removeOmrView()
                                }
                                setData(answerImageUri)
                                setIsDrawable(false)
                            }
                            this@AnswerExplanationFragment.expandedView = expandedView
                            viewGroup.addView(
                                expandedView,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                    }
                }

                // Nothing is saved here. The host decides when to run the callback, and only
                // SchoolExam content has a trackId, so other content types never call
                // updateManualResult. The launch uses viewModelScope, so the update is not tied to
                // this fragment's view.
                override fun onSubmit(manualMarks: Map<String, MarkResult>) {
                    this@AnswerExplanationFragment.removeOmrView()
                    this@AnswerExplanationFragment.listener?.setRefreshCallback {
                        viewModel.apply {
                            problemContent.run {
                                when (this) {
                                    is ProblemContent.SchoolExam -> {
                                        this.trackId
                                    }
                                    else -> null
                                }
                            }?.let { trackId ->
                                viewModelScope.launch { updateManualResult(manualMarks, trackId) }
                            }
                        }
                    }
                }

                // Keys are problem names, so marking the same problem again replaces its earlier
                // result.
                override fun onManualMarked(manualMark: ManualMark) {
                    viewModel.apply {
                        // NONE clears a mark, so manualResults only ever holds real mark results.
                        if (manualMark.markResult == MarkResult.NONE) {
                            manualResults.remove(manualMark.problemName)
                        } else {
                            manualResults[manualMark.problemName] = manualMark.markResult
                        }
                    }
                }
            }
        }

        // Unscored items come first, so the submit row and unscored section appear above the
        // marked list.
        adapter =
            ConcatAdapter(
                unscoredAdapter,
                markedAdapter
            )

        binding.explanationList.adapter = adapter
        binding.explanationList.itemAnimator = null

        viewModel.apply {
            unmarkedItemsLiveData.observe(viewLifecycleOwner) {
                // Example: unmarked items A, B, C become [Submit, A, B, C, Header]. An empty list
                // stays empty, so no submit row or header is shown. A full notifyDataSetChanged
                // follows because items is replaced directly.
                unscoredAdapter.items = if (it.isEmpty()) listOf()
                else listOf(
                    AnswerItemModel.UnscoredItemSubmit,
                ) + (it + listOf(
                    AnswerItemModel.UnscoredItemHeader,
                ))
                unscoredAdapter.notifyDataSetChanged()
            }
            markedItemsLiveData.observe(viewLifecycleOwner) {
                markedAdapter.submitList(it)
            }
            resultInfoLiveData.observe(viewLifecycleOwner) {
                listener?.showResult(it)
            }
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed.
            uiStateFlow.onEach {
                listener?.showUiState(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Started after every observer is attached, so the first results reach the adapters
            // and the listener.
            getSolutions(requireContext(), this@AnswerExplanationFragment.problemContent)
        }
    }

    companion object {
        /**
         * The keys put here must match the ones the lazy properties read, including the plural
         * "problemContents".
         */
        fun newInstance(problemContent: ProblemContent, viewRect: Rect, isReport: Boolean) = AnswerExplanationFragment().apply {
            arguments = Bundle().apply {
                putParcelable("viewRect", viewRect)
                putBoolean("isReport", isReport)
                putSerializable("problemContents", problemContent)
            }
        }
    }
}
