/*
 * Shows the answers and explanations for a set of problems as one list, with unscored answers
 * above the marked ones, and lets the user open an enlarged answer view over the whole window. The
 * problem content, an anchor rectangle and a report flag arrive as fragment arguments and are read
 * lazily. Tapping a marked item or changing an unscored answer toggles a single overlay view
 * attached to the activity's decor view, which is removed again on submit, on the next toggle or
 * when the view is destroyed. The view model's answer lists fill the two adapters, while its
 * result info and UI state are passed on to the listener. The solutions are loaded only after
 * every observer is registered.
 */
package com.tortario.qanda.schoolexam.answer

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.schoolexam.PositionMode
import com.tortario.qanda.schoolexam.answer.model.AnswerItemModel
import com.tortario.qanda.schoolexam.answer.model.ManualMark
import com.tortario.qanda.schoolexam.answer.model.MarkResult
import com.tortario.qanda.schoolexam.answer.util.isTablet
import com.tortario.qanda.schoolexam.databinding.FragmentAnswerExplanationBinding
import com.tortario.qanda.schoolexam.omr.list.OmrSubjectiveAnswerExpandedView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class AnswerExplanationFragment :
    Hilt_AnswerExplanationFragment<FragmentAnswerExplanationBinding>(
        FragmentAnswerExplanationBinding::inflate
    ) {

    private val viewModel: AnswerExplanationViewModel by viewModels()
    /**
     * Argument keys here must match the ones written in newInstance.
     */
    private val isReport by lazy { requireArguments().getBoolean("isReport") }
    /**
     * newInstance accepts a null rect, but this read throws on first access. Every item tap
     * reaches it, so a missing rect fails on the first tap, not at creation.
     */
    private val viewRect: Rect by lazy { requireNotNull(requireArguments().getParcelable<Rect>("viewRect")) }
    private val problemContent: ProblemContent by lazy {
        requireNotNull(requireArguments().getSerializable("problemContents")) as ProblemContent
    }
    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    lateinit var adapter: ConcatAdapter
    /**
     * At most one overlay exists at a time; it belongs to the activity window, not to this
     * fragment's view hierarchy.
     */
    private var omrView: OmrSubjectiveAnswerExpandedView? = null

    /**
     * Receives result info, UI state changes and the retry action; every call is skipped while it
     * is null.
     */
    var listener: AnswerExplanationListener? = null

    /**
     * The overlay was added to the decor view, so it has to be removed from there; nulling the
     * field makes the next toggle see no open question.
     */
    private fun clearOmrView() {
        omrView?.let {
            requireActivity().window.decorView.let { view -> (view as ViewGroup).removeView(it) }
        }
        omrView = null
    }

    override fun onDestroyView() {
        // Runs before super so the window-level overlay does not outlive this fragment's view.
        clearOmrView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val answerExplanationAdapter =
            AnswerExplanationListAdapter(isReport).apply {
                itemClickListener = { number, answer ->
                    if (omrView?.questionNumber == number) {
                        clearOmrView()
                    } else {
                        clearOmrView()

                        lifecycleScope.launchCoroutine {
                            requireActivity().window.decorView.let { rootView ->
                                // On tablets in report mode the expanded view is anchored to the left of this fragment
                                val positionMode = if (isTablet() && isReport) {
                                    // The width comes from this fragment's on-screen bounds and
                                    // the height from the argument rect. For example, visible
                                    // bounds of left 600 and right 1200 with argument top 100 and
                                    // bottom 400 give the rect (600, 100, 1200, 400).
                                    val viewRect = Rect()
                                    this@AnswerExplanationFragment.view?.getGlobalVisibleRect(viewRect)
                                    viewRect.top = this@AnswerExplanationFragment.viewRect.top
                                    viewRect.bottom = this@AnswerExplanationFragment.viewRect.bottom
                                    PositionMode(
                                        viewRect,
                                        PositionMode.PositionX.LEFT,
                                        PositionMode.PositionY.CENTER
                                    )
                                } else {
                                    PositionMode(
                                        this@AnswerExplanationFragment.viewRect,
                                        PositionMode.PositionX.CENTER,
                                        PositionMode.PositionY.CENTER
                                    )
                                }
                                // This viewRect is the fragment property, because the local rect
                                // is scoped to the if branch. The adjusted rect reaches the
                                // overlay only through positionMode.
                                omrView = OmrSubjectiveAnswerExpandedView.create(
                                    requireContext(),
                                    viewRect,
                                    positionMode = positionMode,
                                ).apply {
                                    this.number = number
                                    // Submitting from the overlay just closes it; the answer
                                    // itself is not forwarded from here.
                                    onSubmitListener = {
                                        clearOmrView()
                                    }
                                    this.data = answer
                                    setIsDrawable(false)
                                }
                                (rootView as ViewGroup).addView(
                                    this@AnswerExplanationFragment.omrView,
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                )
                            }
                        }
                    }
                }
            }

        // Receives viewModel.manualResults, the same map that onMarkChanged below edits.
        val unscoredListAdapter = UnscoredListAdapter(localStore, viewModel.manualResults).apply {
            listener = object : UnscoredEventListener {
                // Opens or closes the overlay using the same toggle and placement rules as the
                // marked-answer clicks above.
                override fun onAnswerChanged(number: Int, answer: String) {
                    if (omrView?.questionNumber == number) {
                        clearOmrView()
                    } else {
                        clearOmrView()

                        lifecycleScope.launchCoroutine {
                            requireActivity().window.decorView.let { rootView ->
                                // On tablets in report mode the expanded view is anchored to the left of this fragment
                                val positionMode = if (isTablet() && isReport) {
                                    val viewRect = Rect()
                                    this@AnswerExplanationFragment.view?.getGlobalVisibleRect(viewRect)
                                    viewRect.top = this@AnswerExplanationFragment.viewRect.top
                                    viewRect.bottom = this@AnswerExplanationFragment.viewRect.bottom
                                    PositionMode(
                                        viewRect,
                                        PositionMode.PositionX.LEFT,
                                        PositionMode.PositionY.CENTER
                                    )
                                } else {
                                    PositionMode(
                                        this@AnswerExplanationFragment.viewRect,
                                        PositionMode.PositionX.CENTER,
                                        PositionMode.PositionY.CENTER
                                    )
                                }
                                omrView = OmrSubjectiveAnswerExpandedView.create(
                                    requireContext(),
                                    viewRect,
                                    positionMode = positionMode,
                                ).apply {
                                    this.number = number
                                    onSubmitListener = {
                                        clearOmrView()
                                    }
                                    this.data = answer
                                    setIsDrawable(false)
                                }
                                (rootView as ViewGroup).addView(
                                    this@AnswerExplanationFragment.omrView,
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                )
                            }
                        }
                    }
                }

                // Closes the overlay and hands the listener a retry action; the manual marks reach
                // the view model only when that action runs.
                override fun onSubmit(manualMarks: Map<String, MarkResult>) {
                    clearOmrView()
                    this@AnswerExplanationFragment.listener?.setOnRetryListener {
                        viewModel.updateManualResult(manualMarks)
                    }
                }

                override fun onMarkChanged(manualMark: ManualMark) {
                    val markResult = manualMark.markResult
                    // NONE means unmarked, so the entry is dropped rather than stored. Any other
                    // result replaces the previous mark for that problem name.
                    if (markResult == MarkResult.NONE) {
                        viewModel.manualResults.remove(manualMark.problemName)
                    } else {
                        viewModel.manualResults[manualMark.problemName] = markResult
                    }
                }
            }
        }
        // Unscored rows come first in the combined list, followed by the marked explanations.
        adapter = ConcatAdapter(unscoredListAdapter, answerExplanationAdapter)

        binding.recyclerView.apply {
            adapter = this@AnswerExplanationFragment.adapter
            // No item animations run, because both lists are refreshed wholesale with
            // notifyDataSetChanged.
            itemAnimator = null
        }

        viewModel.unmarkedAnswers.observe(viewLifecycleOwner) {
            // An empty list shows no submit or header rows at all. Otherwise two items a and b
            // become [Submit, a, b, Header].
            val unmarkedItems = if (it.isEmpty()) {
                listOf()
            } else {
                listOf(AnswerItemModel.UnscoredItemSubmit) + (it + listOf(AnswerItemModel.UnscoredItemHeader))
            }
            unscoredListAdapter.items = unmarkedItems
            unscoredListAdapter.notifyDataSetChanged()
        }
        viewModel.markedAnswers.observe(viewLifecycleOwner) {
            val markedItems = if (it.isEmpty()) {
                listOf()
            } else {
                // The header records showCheckBox as it is when this list arrives, and is placed
                // after the marked items.
                it + listOf(
                    AnswerItemModel.AnswerExplanationHeaderModel(answerExplanationAdapter.showCheckBox)
                )
            }
            // Both the full list and the displayed list are reset to the new data, which replaces
            // anything the adapter was showing before.
            answerExplanationAdapter.allItems = markedItems
            answerExplanationAdapter.displayedItems = markedItems
            answerExplanationAdapter.notifyDataSetChanged()
        }
        viewModel.resultInfo.observe(viewLifecycleOwner) {
            listener?.onResultReceived(it)
        }
        // The flow is collected in the view lifecycle scope, so state updates stop when the view
        // is destroyed.
        viewModel.uiState
            .onEach {
                listener?.onStateChanged(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // Starts the load after all observers are in place.
        viewModel.getSolutions(requireContext(), problemContent)
    }

    companion object {
        fun newInstance(
            problemContent: ProblemContent,
            viewRect: Rect?,
            isReport: Boolean,
        ) = AnswerExplanationFragment().apply {
            arguments = Bundle().apply {
                // The key names must match the lazy reads; note that the content key is spelled
                // "problemContents".
                putParcelable("viewRect", viewRect)
                putBoolean("isReport", isReport)
                putSerializable("problemContents", problemContent)
            }
        }
    }
}
