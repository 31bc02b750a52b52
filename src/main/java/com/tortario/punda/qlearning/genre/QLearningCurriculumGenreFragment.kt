/*
 * Shows one curriculum section's genres in a RecyclerView, with a shimmer placeholder until a
 * section list arrives and a recent-genre banner that slides up from under the tab layout.
 * onViewCreated attaches the adapter and subscribes to the view model, and onResume hides the
 * banner, asks for the recent genre and starts the shimmer when no list is held yet. Item taps,
 * banner taps and page-range events all go through emitStudyType, and the studyType observer picks
 * the next step: a first-mode dialog, a level dialog, or the section-selection launcher. When that
 * launcher returns, the section list is requested again.
 */
package com.tortario.punda.qlearning.genre

import logger.CurriculumListener
import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import qlearning.CurriculumCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.tortario.punda.entity.QLearningGenres
import com.tortario.punda.qlearning.curriculum.QLearningArchiveDialog
import com.tortario.punda.qlearning.curriculum.QLearningCurriculumBodyAdapter
import com.tortario.punda.qlearning.curriculum.QLearningCurriculumBodyFragment
import com.tortario.punda.qlearning.curriculum.QLearningCurriculumBodyViewModel
import com.tortario.punda.qlearning.curriculum.SectionConceptBottomSheetFragment
import com.tortario.punda.qlearning.study.QLearningFirstModeDialogFragment
import com.tortario.punda.qlearning.study.QLearningStudyLevelDialogFragment
import contract.QLearningSelectSectionContract
import com.tortario.punda.databinding.GenreFragmentBinding
import com.tortario.punda.R
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.mainV2.mainFeed.punda.main.ui.ItemSpacingDecoration
import dagger.hilt.android.AndroidEntryPoint
import qlearning.QLearningSelectSectionDataModel
import util.argument
import util.isAdd
import util.showToast
import java.util.UUID

/**
 * The generated Hilt_ superclass is built on BaseMVVMFragment and receives the genre_fragment
 * layout.
 */
@AndroidEntryPoint(BaseMVVMFragment::class)
internal class QLearningCurriculumGenreFragment :
    Hilt_QLearningCurriculumGenreFragment<GenreFragmentBinding, QLearningCurriculumGenreViewModel>(
        R.layout.genre_fragment
    ), CurriculumCallback {

    override fun onShowGenreList(isSelected: Boolean) {
    }

    /**
     * Keys the selectSection, emitCheeseSection and emitRecentGenre requests and the log events
     * for this page.
     */
    private val sectionId by argument(0)
    override val viewModel by viewModels<QLearningCurriculumGenreViewModel>()
    /**
     * Scoped to the parent fragment, so this page shares that view model with the parent; here it
     * is only told to notifyDismiss when a new list arrives.
     */
    private val bodyViewModel by viewModels<QLearningCurriculumBodyViewModel>(
        { requireParentFragment() })
    /**
     * Resolved on first use; null when the parent is not a QLearningCurriculumBodyFragment, and
     * then every logging call below is skipped by its safe call.
     */
    private val firebaseLogger: CurriculumListener? by lazy { (parentFragment as? QLearningCurriculumBodyFragment)?.firebaseLogger }
    /**
     * Set while the banner slides; showRecentGenre returns early during that time, so a new
     * recent-genre value cannot restart the slide halfway.
     */
    private var isAnimating = false
    /**
     * Registered as a field so it exists before the fragment starts, as the Activity Result API
     * requires; the result value is ignored and the section list is requested again.
     */
    private val selectLauncher =
        registerForActivityResult(QLearningSelectSectionContract()) {
            viewModel.emitCheeseSection(sectionId)
        }

    /**
     * Built lazily and kept for the fragment's lifetime, outliving each view, which is why
     * onDestroyView detaches it from the RecyclerView.
     */
    private val qLearningCurriculumBodyAdapter by lazy {
        QLearningCurriculumBodyAdapter(
            { item, isArchive ->
                if (isArchive) {
                    // Archived items open the archive dialog; other items go through
                    // emitStudyType, whose result reaches the studyType observer.
                    QLearningArchiveDialog.newInstance(item, 26)
                        .showDialog(childFragmentManager)
                } else {
                    viewModel.emitStudyType(item, 26)
                }
            },
            { title, imageUrl, pageNumber ->
                imageUrl?.apply {
                    firebaseLogger?.logConceptClicked(sectionId, pageNumber)
                    SectionConceptBottomSheetFragment.newInstance(
                        title,
                        imageUrl
                    ).show(
                        childFragmentManager,
                        SectionConceptBottomSheetFragment.javaClass.name
                    )
                }
            }, firebaseLogger, sectionId
        )
    }

    companion object {
        /**
         * Stores sectionId under "sectionId" in the arguments, where the sectionId delegate reads
         * it.
         */
        fun newInstance(sectionId: Int) = QLearningCurriculumGenreFragment().apply {
            arguments = bundleOf("sectionId" to sectionId)
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter lets the destroyed RecyclerView be released while the adapter lives
        // on with the fragment.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        isAdd {
            // The index falls back to -1 when the parent is not a body fragment or
            // findSectionIndex yields null.
            firebaseLogger?.logSectionViewed(
                sectionId,
                (parentFragment as? QLearningCurriculumBodyFragment)
                    ?.findSectionIndex(sectionId)
                    ?: -1
            )
            // Hidden first, so the banner reappears only when the recentGenre observer calls
            // showRecentGenre for the new request.
            binding.layoutRecentGenre.visibility = View.GONE
            viewModel.emitRecentGenre(sectionId)
            showShimmerIfEmpty()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.recyclerView) {
            adapter = qLearningCurriculumBodyAdapter
            addItemDecoration(ItemSpacingDecoration())
        }
        observeViewModel()
    }

    private fun observeViewModel() = with(viewModel) {
        // Called before the observers are attached.
        selectSection(sectionId)
        sections.observe(viewLifecycleOwner) { list ->
            bodyViewModel.notifyDismiss()
            // The commit callback runs after the list has been diffed and applied, so the shimmer
            // is replaced only once rows exist; with no activity the swap is skipped.
            qLearningCurriculumBodyAdapter.submitList(list) {
                activity?.runOnUiThread {
                    showRecyclerHideShimmer()
                }
            }
        }
        // Refreshes the section list, then starts the study-type chain for the emitted genre and
        // type.
        pageRange.observe(viewLifecycleOwner) { (genreId, type) ->
            viewModel.emitCheeseSection(sectionId)
            viewModel.emitStudyType(genreId, type)
        }
        error.observe(viewLifecycleOwner) {
            this@QLearningCurriculumGenreFragment.showToast(R.string.all_noti_fail)
        }
        recentGenre.observe(viewLifecycleOwner) {
            timber.log.Timber.d("recentGenre ${checkGenreQuestionDone()}")
            if (!checkGenreQuestionDone()) {
                showRecentGenre(it)
            }
        }

        // Chooses the next step by what is still missing: no study type opens the first-mode
        // dialog, no difficulty opens the level dialog, otherwise the section picker launches.
        studyType.observe(viewLifecycleOwner) { genreSection ->
            if (genreSection.studyType == null) {
                val dialog =
                    QLearningFirstModeDialogFragment.newInstance(genreSection.genreId)
                dialog.show(childFragmentManager, null)
            } else if (genreSection.difficulty == null) {
                QLearningStudyLevelDialogFragment.newInstance(
                    false,
                    genreSection.genreId,
                    null
                ).show(
                    childFragmentManager,
                    QLearningStudyLevelDialogFragment::class.java.simpleName
                )
            } else {
                launchSectionSelection(
                    genreSection.genreId,
                    genreSection.studyType!!,
                    genreSection.difficulty!!,
                    genreSection.sectionIndex
                )
            }
        }
    }

    fun showRecentGenre(recentGenre: QLearningGenres?) {
        if (!isAdded) return
        if (isAnimating) return
        // One id per call, so the shown event and any later click events from this banner share
        // it.
        val uuid = UUID.randomUUID().toString()
        recentGenre?.id?.let {
            firebaseLogger?.logRecentGenreShown(
                uuid,
                it
            )
        }
        val layout = binding.layoutRecentGenre
        // A null genre hides the banner, but the slide below is still set up.
        layout.isVisible = recentGenre != null
        // Slides the layout up from the bottom of the tab layout to its own position.
        if (layout.isLaidOut && !layout.isLayoutRequested) {
            // For example, with the tab layout's bottom at 120 and the banner's top at 300, the
            // banner jumps to y=120 and decelerates to 300 over 500 ms.
            layout.y = binding.tabLayout.bottom.toFloat()
            layout.apply {
                animate().y(this.top.toFloat()).setDuration(500)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            isAnimating = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            isAnimating = false
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            isAnimating = false
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    }).setInterpolator(DecelerateInterpolator()).start()
            }
        } else {
            layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first callback, so the slide runs once per call rather than
                    // on every later layout.
                    v.removeOnLayoutChangeListener(this)

                    v.y = binding.tabLayout.bottom.toFloat()
                    v.animate().y(v.top.toFloat()).setDuration(500)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                isAnimating = true
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                isAnimating = false

                            }

                            override fun onAnimationCancel(animation: Animator) {
                                isAnimating = false
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        }).setInterpolator(DecelerateInterpolator()).start()

                }
            })

        }
        binding.recentGenreText.text = recentGenre?.name
        // Each call installs a new listener, which replaces the previous one and resets
        // lastClickTime to 0, so the first click always passes.
        layout.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            // Ignores clicks within 500 ms of the last handled one.
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // For example, a click handled at 1000 ms makes a click at 1300 ms ignored and one
                // at 1500 ms handled.
                if (currentTime - lastClickTime >= 500) {
                    recentGenre?.let {
                        viewModel.emitStudyType(it.id, 27)
                        firebaseLogger?.logRecentGenreClicked(uuid, it.id)
                    }
                    lastClickTime = currentTime
                }
            }
        })
    }

    fun showShimmerIfEmpty() {
        // The right side runs only when no list has been received; an empty but non-null list
        // starts no shimmer. Both also blocks run whatever emitCheeseSection returns.
        viewModel.sections.value
            ?: viewModel.emitCheeseSection(sectionId).also {
                (binding.shimmerContainer.root as? ShimmerFrameLayout)?.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }.also {
                (binding.shimmerContainer.root as? ShimmerFrameLayout)?.startShimmer()
            }

    }

    /**
     * Reverses showShimmerIfEmpty; called only from the submitList commit callback.
     */
    private fun showRecyclerHideShimmer() {
        (binding.shimmerContainer.root as? ShimmerFrameLayout)?.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        (binding.shimmerContainer.root as? ShimmerFrameLayout)?.stopShimmer()
    }

    override fun onSolveQuestion(genreId: Int, difficulty: String?, isPurchased: Boolean) {
        // A null difficulty launches nothing; studyType falls back to 1 when the view model holds
        // none, and no section index is passed.
        difficulty?.let {
            val studyType = viewModel.studyType.value?.studyType ?: 1
            selectLauncher.launch(
                QLearningSelectSectionDataModel(
                    genreId = genreId,
                    studyType = studyType,
                    difficulty = it,
                    sectionIndex = null
                )
            )
        }
    }

    /**
     * Used for the final branch of the studyType observer; the result is handled by
     * selectLauncher's callback.
     */
    private fun launchSectionSelection(
        genreId: Int,
        studyType: Int,
        difficulty: String,
        sectionIndex: Int?
    ) {
        selectLauncher.launch(
            QLearningSelectSectionDataModel(
                genreId = genreId,
                studyType = studyType,
                difficulty = difficulty,
                sectionIndex = sectionIndex
            )
        )
    }
}
