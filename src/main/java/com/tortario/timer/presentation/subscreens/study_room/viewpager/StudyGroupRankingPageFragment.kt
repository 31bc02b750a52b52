/*
 * Shows one study group's ranking as a four-column grid on a pager page and routes the adapter's
 * taps into dialogs, navigation and view-model events. The page's arguments give its tab position
 * and group, and nothing is wired unless an arguments bundle is present.
 * StudyGroupRankingPageViewModel supplies the rankings, load state, member count and header type
 * strings. The parent's StudyRoomViewModel supplies timer ticks, scroll and rename events, and a
 * pending status. Two switchMaps forward this page's ranking state and my-ranking value to the
 * parent only while that pending status equals this page's tab position. An open dialog is kept in
 * a field so it can be dismissed when the view is destroyed.
 */
package com.tortario.timer.presentation.subscreens.study_room.viewpager

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration
import com.tortario.qanda.baseapp.ui.base.BaseMVVMChildFragment
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.context.isNetworkAvailable
import com.tortario.qanda.domain.account.model.isStudent
import com.tortario.qanda.community.ui.activity.ProfileActivity
import com.tortario.timer.R
import com.tortario.timer.databinding.FragStudyGroupRankingBinding
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.presentation.PokeTutorialDialog
import com.tortario.timer.presentation.TimerViewModel
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapter
import com.tortario.timer.presentation.study_record.StudyRecordActivity
import com.tortario.timer.presentation.subscreens.study_room.StudyRoomViewModel
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import retrofit2.HttpException

@AndroidEntryPoint(BaseMVVMChildFragment::class)
class StudyGroupRankingPageFragment :
    Hilt_StudyGroupRankingPageFragment<FragStudyGroupRankingBinding, TimerViewModel, StudyRoomViewModel, StudyGroupRankingPageViewModel>(R.layout.frag_study_group_ranking) {

    /**
     * Scoped to the activity, so this is the same instance the host screen uses to select a timer.
     */
    private val timerViewModel: TimerViewModel by activityViewModels()
    /**
     * Scoped to the parent fragment, so every ranking page in the pager shares this instance and
     * its events.
     */
    val studyRoomViewModel: StudyRoomViewModel by viewModels({ requireParentFragment() })
    val viewModel: StudyGroupRankingPageViewModel by viewModels()

    /**
     * Built on first use; the base decoration spaces items for four columns with topSpacing, and
     * the override below replaces that for the two full-width view types.
     */
    private val gridItemDecoration by lazy {
        val topSpacing = dpToPx(20)
        val bottomSpacing = dpToPx(110)
        object : GridSpacingItemDecoration(
            4,
            topSpacing,
            true,
        ) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)

                // Type 100 rows lose top, left and right insets; type 200 rows get topSpacing on
                // both sides and bottomSpacing below; every other type keeps the base spacing.
                when (parent.adapter?.getItemViewType(position)) {
                    100 -> {
                        outRect.top = 0
                        outRect.left = 0
                        outRect.right = 0
                    }
                    200 -> {
                        outRect.apply {
                            left = topSpacing
                            right = topSpacing
                            bottom = bottomSpacing
                        }
                    }
                    else -> super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }.apply {
            hasHeader = true
            headerCount = 1
        }
    }

    /**
     * Stays null until profileGroupType emits "school-group" or "grade-group"; while null, tapping
     * the profile button does nothing.
     */
    private var profileIntent: Intent? = null

    /**
     * The leave or rename dialog open now, if any.
     */
    private var dialog: Dialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        // Bundle.getInt gives 0 for a missing key, so this returns early only when there is no
        // arguments bundle, and then no observers are registered.
        val tabPosition = arguments?.getInt(ARG_TAB_POSITION) ?: return
        // May be null; the callbacks that need the group's id then do nothing.
        val studyGroup = arguments?.getSerializable(ARG_STUDY_GROUP) as? StudyGroupEntity

        studyGroup?.let { viewModel.setStudyGroup(it) }

        val rankingAdapter = StudyGroupRankingAdapter(
            {
                // Tapping your own row switches the timer selection to 1; tapping anyone else
                // opens their study record, with the id passed as a string.
                if (it.isMe) {
                    timerViewModel.selectTimer(1)
                } else {
                    startActivity(
                        Intent(requireContext(), StudyRecordActivity::class.java)
                            .putExtra("user_id", it.id.toString())
                    )
                }
            },
            {
                // Poking needs a network. If the view model says the tutorial was already shown,
                // the target is set at once; otherwise it is set only after the tutorial's confirm
                // button is pressed.
                if (context?.isNetworkAvailable() == true) {
                    if (viewModel.isPokeTutorialShown()) {
                        viewModel.pokeTarget.value = it
                    } else {
                        val dialog = PokeTutorialDialog(requireContext())
                        dialog.setOnConfirmButtonClicked {
                            viewModel.pokeTarget.value = it
                            dismiss()
                        }
                        dialog.show()
                    }
                } else {
                    showToast(R.string.error_unknown)
                }
            },
            {
                // A fresh timestamp, so each tap posts a different value.
                viewModel.expandRankingEvent.value = System.currentTimeMillis()
            },
            {
                // Hands the group's id to the shared parent view model; nothing happens when the
                // group or its id is null.
                studyGroup?.id?.let { studyRoomViewModel.selectedGroupId.value = it }
            },
            { type ->
                if (!isAdded) return@StudyGroupRankingAdapter

                when (type) {
                    R.id.buttonLeave -> {
                        dialog = BasicDialog(requireContext()).apply {
                            val title = getString(
                                R.string.groupCreationCompletePopUpTitle,
                                studyGroup?.title
                            ).toSpanned()
                            binding.txtvTitle.text = title
                            // The title is hidden when toSpanned yields null.
                            binding.txtvTitle.isVisible = title != null
                            setContentText(
                                if (studyGroup?.isOwner == true) {
                                    getString(R.string.groupOutPopUpMasterContent)
                                } else {
                                    getString(R.string.groupOutPopUpContent)
                                }
                            )
                            setNegativeButton(getString(R.string.commonCancel), null)
                            // The confirm action is handled by StudyGroupRankingClickListener,
                            // which is given this fragment, the group and the dialog itself.
                            setPositiveButton(
                                getString(R.string.groupOutPopUpButton),
                                StudyGroupRankingClickListener(this@StudyGroupRankingPageFragment, studyGroup, this)
                            )
                            show()
                        }
                    }
                    R.id.buttonChangeName -> {
                        Logger.logD(studyGroup?.toString())

                        // The local store decides whether names are capped at 5 or 8 characters.
                        val maxLength = if (localStore.useShortGroupName()) 5 else 8
                        dialog = BasicInputDialog(requireContext()).apply {
                            setTitleText(getString(R.string.groupNameEditPopUpTitle))
                            setMaxLength(maxLength)
                            binding.editText.hint = studyGroup?.title
                            binding.editText.setText(studyGroup?.title)
                            setNegativeButton(getString(R.string.commonCancel), null)
                            // Input is trimmed and blank input is dropped; for example, "  Math  "
                            // is sent as Pair(groupId, "Math"), and nothing is sent when the group
                            // has no id.
                            inputCallback = { inputText ->
                                studyGroup?.id?.let { groupId ->
                                    inputText.trim().takeIf { it.isNotBlank() }
                                        ?.let { studyRoomViewModel.groupNameChangeRequest.value = Pair(groupId, it) }
                                }
                            }
                            show()
                        }
                    }
                }
            }
        )

        binding.rankingList.addItemDecoration(gridItemDecoration)
        binding.rankingList.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Types 100 and 200 span all four columns, so the other items fill four cells
                    // per row.
                    return when (rankingAdapter.getItemViewType(position)) {
                        100, 200 -> 4 // full-width rows
                        else -> 1
                    }
                }
            }
        }
        // With no animator, the notifyItemChanged calls below rebind rows without change
        // animations.
        binding.rankingList.itemAnimator = null
        binding.rankingList.adapter = rankingAdapter

        // Writes a successful rename into the local group object, so later dialogs show the new
        // title; results for other group ids, or with a null name, are ignored.
        studyRoomViewModel.changedGroupNameState.observe(viewLifecycleOwner) {
            it?.let { (groupId, groupName) ->
                if (groupName != null && studyGroup?.id == groupId) {
                    studyGroup?.title = groupName
                }
            }
        }

        viewModel.rankings.observe(viewLifecycleOwner) {
            rankingAdapter.submitList(it)
        }

        viewModel.rankingState.observe(viewLifecycleOwner) {
            // When offline, only a toast is shown and the adapter's load state stays as it was.
            if(!requireContext().isNetworkAvailable()) {
                showToast(R.string.ranking_fetch_failed)
            } else {
                val prevState = rankingAdapter.loadState
                rankingAdapter.loadState = it

                // Only the last position is rebound, and only when the state really changed.
                if (prevState != it) {
                    rankingAdapter.notifyItemChanged(rankingAdapter.itemCount - 1)
                }

                // A 404 failure counts as no ranking rather than an error, so it raises no toast.
                val is404 =
                    (it as? ResponseState.Failed)?.throwable?.let { error ->
                        error is HttpException && error.code() == 404
                    } ?: false

                // && binds tighter than ||, so this is NetworkNotGood, or else Failed other than
                // 404.
                if (it is ResponseState.NetworkNotGood || it is ResponseState.Failed && !is404) {
                    this@StudyGroupRankingPageFragment.showToast(R.string.ranking_fetch_failed)
                }
            }
        }

        viewModel.rankingCount.observe(viewLifecycleOwner) {
            // The count is shown in the row at position 0, so only that row is rebound.
            rankingAdapter.memberCount = it
            rankingAdapter.notifyItemChanged(0)
        }

        viewModel.profileGroupType.observe(viewLifecycleOwner) {
            val destinationIntent = when (it) {
                "school-group" -> {
                    Intent(context, ProfileActivity::class.java).apply {
                        putExtra("page", "fix")
                        putExtra(
                            "target",
                            viewModel.me.value?.takeIf { me -> me.isStudent }
                                ?.let { "PROFILE_FOCUS_TARGET_SCHOOL" }
                        )
                    }
                }
                "grade-group" -> {
                    Intent(context, ProfileActivity::class.java).apply {
                        putExtra("page", "fix")
                        putExtra("target", "PROFILE_FOCUS_TARGET_GRADE")
                    }
                }
                else -> null
            }

            profileIntent = destinationIntent
        }

        binding.profileButton.setOnClickListener {
            profileIntent?.let { startActivity(it) }
        }

        viewModel.pokeState.observe(viewLifecycleOwner) {
            when (it) {
                is ResponseState.Failed -> showToast(R.string.ranking_fetch_failed)
                is ResponseState.Succeed -> showToast(R.string.commonRankingRequestPokeRequest)
                else -> {}
            }
        }

        studyRoomViewModel.scrollTopEvent.observe(viewLifecycleOwner) {
            binding.rankingList.scrollToPosition(0)
        }

        studyRoomViewModel.elapsedTime.observe(viewLifecycleOwner) {
            // Each elapsed-time tick passes the parent's current user to the page view model.
            viewModel.tickMeIfOnRanking(studyRoomViewModel.me.value)
        }

        // When the pending status matches this tab, this follows the page's ranking state;
        // otherwise it follows a fresh, empty MutableLiveData that never emits, so inactive pages
        // stay silent.
        studyRoomViewModel.pendingStatus.switchMap {
            if (tabPosition == it) viewModel.rankingState else MutableLiveData()
        }.observe(viewLifecycleOwner) {
            val isHttpException = (it as? ResponseState.Failed)?.throwable?.let { error ->
                error is HttpException && error.code() == 404
            } ?: false

            // For example, Succeed or a 500 failure gives true, while a 404 failure, NotAvailable
            // or Empty gives false.
            val isVisibleReviewPopup =
                !isHttpException && it !is ResponseState.NotAvailable && it !is ResponseState.Empty

            studyRoomViewModel.reviewPopupVisibleTrigger.value = isVisibleReviewPopup
        }

        // The same tab gating as above, but it forwards this page's own ranking entry to the
        // parent.
        studyRoomViewModel.pendingStatus.switchMap {
            if (tabPosition == it) viewModel.myRanking else MutableLiveData()
        }.observe(viewLifecycleOwner) {
            studyRoomViewModel.setCurrentTabMyRankingTrigger(it)
        }

        studyRoomViewModel.remainingTime
            .observe(viewLifecycleOwner) {
                // Each remaining-time emission asks the view model to advance the visible
                // rankings.
                viewModel.tickTokVisibleRanking()
            }

        // Only the two group types have a not-found icon; any other value clears the image.
        viewModel.notFoundIconType.observe(viewLifecycleOwner) {
            when (it) {
                "school-group" -> ContextCompat.getDrawable(requireContext(), R.drawable.bg_ranking_header_school_group)
                "grade-group" -> ContextCompat.getDrawable(requireContext(), R.drawable.bg_ranking_header_grade_group)
                else -> null
            }.let {
                if(it == null) binding.icNotFound.setImageDrawable(null)
                else binding.icNotFound.setImageDrawable(it)
            }
        }

        viewModel.subtitleType.observe(viewLifecycleOwner) { // subtitle text
            when (it) {
                "school-group" -> getString(R.string.ranking_entire_school_desc)
                "grade-group" -> getString(R.string.ranking_entire_grade_desc)
                else -> ""
            }.let(binding.subtitleText::setText)
        }

        // Any type other than the two group types leaves the title empty.
        viewModel.titleType.observe(viewLifecycleOwner) {
            when (it) {
                "school-group" -> getString(R.string.ranking_entire_school)
                "grade-group" -> getString(R.string.ranking_entire_grade)
                else -> ""
            }.let(binding.titleText::setText)
        }

        // Any type other than the two group types leaves the empty-state text blank.
        viewModel.emptyTextType.observe(viewLifecycleOwner) {
            when (it) {
                "school-group" -> getString(R.string.school_ranking_heading)
                "grade-group" -> getString(R.string.grade_ranking_heading)
                else -> ""
            }.let(binding.emptyText::setText)
        }

    }

    /**
     * Dismisses any leave or rename dialog before the view goes away, so it does not outlive the
     * page.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    /**
     * Argument keys that the page's creator must fill: the tab position, which is required for any
     * wiring, and the group, which is optional.
     */
    companion object {
        const val ARG_STUDY_GROUP = "ARG_STUDY_GROUP"
        const val ARG_TAB_POSITION = "ARG_TAB_POSITION"
    }
}
