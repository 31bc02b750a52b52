/*
 * Runs the study room screen. It binds StudyRoomViewModel to the layout, wires the play button,
 * the exit dialog, invite-link sharing and the status-message button, and turns the view model's
 * LiveData streams into toasts, progress indicators and dialogs. Each emission of studyGroupList
 * rebuilds studyGroups, adding an invite tab while fewer than 20 user groups are joined. It then
 * recreates the tab layout and chooses a tab from the size change, a group joined by invite or the
 * position saved in localStore. showStudyGroupPage puts the selected page into R.id.container and
 * saves its index. lastStartedMinutes is set when the user confirms a stop.
 */
package com.tortario.timer.presentation.subscreens.study_room

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.advertisement.utils.BannerView
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.util.formatSpannableString
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.onSingleClick
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.timer.R
import com.tortario.timer.databinding.FragStudyRoomBinding
import com.tortario.timer.domain.entity.MessageEntity
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.presentation.TimerViewModel
import com.tortario.timer.presentation.subscreens.study_room.viewpager.InviteGroupFragment
import com.tortario.timer.presentation.subscreens.study_room.viewpager.StudyGroupRankingPageFragment
import com.tortario.timer.presentation.ui.ScrollLayoutAnimator
import com.tortario.timer.presentation.ui.setOnTabSelectedListener
import com.tortario.timer.presentation.utils.CustomTypefaceSpan
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import logging.Logger as DebugLogger

@AndroidEntryPoint(BaseMVVMFragment::class)
class StudyRoomFragment : Hilt_StudyRoomFragment<FragStudyRoomBinding, StudyRoomViewModel>(R.layout.frag_study_room) {

    @Inject
    lateinit var appsFlyerTracker: Tracker

    @Inject
    lateinit var bannerLogger: BannerLogger

    /**
     * Scoped to this fragment; the viewModel override below returns this same instance, so
     * base-class code and this fragment share one view model.
     */
    val studyRoomViewModel: StudyRoomViewModel by viewModels()
    override val viewModel: StudyRoomViewModel
        get() = studyRoomViewModel
    /**
     * Scoped to the hosting activity, so other fragments in the same activity that ask for
     * TimerViewModel get this same instance.
     */
    val timerViewModel by activityViewModels<TimerViewModel>()
    /**
     * Tab order of the screen: an index into this list is also a tab position. It starts empty, so
     * the first list update sees a previous size of 0.
     */
    internal var studyGroups = listOf<StudyGroupEntity>()
    /**
     * Maps a group type to an event name; a type with no entry, such as invite-group, has no name
     * here.
     */
    internal val groupEventNames = mapOf(
        "all-group" to "total_view",
        "grade-group" to "grade_view",
        "school-group" to "school_view",
        "user-group" to "friend_view"
    )

    /**
     * Kept so the exit dialog can be dismissed when runningState turns false while it is still
     * open.
     */
    private var exitDialog: Dialog? = null

    /**
     * The stop confirmation open now, if any.
     */
    private var activeDialog: Dialog? = null

    internal var pendingTabIndex: Int? = null
    /**
     * Total study time in whole minutes at the moment a stop is confirmed, or 0 if the total is
     * unknown; 5,400,000 ms becomes 90.
     */
    internal var lastStartedMinutes: Long? = null

    /**
     * Precondition: index must be a valid position in studyGroups, because studyGroups[index] is
     * read before any range check.
     */
    internal fun showStudyGroupPage(index: Int) {
        // Stops before a child transaction or a localStore write can happen while the fragment is
        // detached or its activity is finishing or destroyed.
        if (!isAdded || activity?.isDestroyed == true || activity?.isFinishing == true) return

        // Saves the plain position. The list observer reads it back, and there -1, -2 and -3 name
        // a group type instead of a position.
        localStore.putInt(index, "last_timer_study_group_tab_position")
        val transaction = childFragmentManager.beginTransaction()
        val group = studyGroups[index]
        transaction
            .replace(
                R.id.container,
                when (group.type) {

                    "invite-group" -> {
                        // The invite tab gets a page with no arguments, because its entry in
                        // studyGroups has no real group behind it.
                        InviteGroupFragment()
                    }
                    else -> {
                        // Every other group type gets a ranking page that carries the group and
                        // its tab position.
                        StudyGroupRankingPageFragment()
                            .apply {
                                arguments = bundleOf(
                                    "ARG_STUDY_GROUP" to group,
                                    "ARG_TAB_POSITION" to index
                                )
                            }
                    }
                }
            )
            .commitAllowingStateLoss()

        // Publishes the index so views bound to the view model follow the selection.
        studyRoomViewModel.selectedTabPosition.value = index

        if (index >= 0 && index < studyGroups.size) {
            val selectedGroup = studyGroups[index]
            if (selectedGroup.type == "invite-group") {
                // Mark invite tab as seen when user selects it
                localStore.putBoolean("is_first_timer_invite", false)
                // Clears the in-memory flag together with the stored one, so bound views update
                // now and not only on the next launch.
                studyRoomViewModel.isFirstTimerInvite.value = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the activity-scoped timer view model before binding
        timerViewModel
        binding.refreshTimerState()
        binding.viewModel = studyRoomViewModel

        val scrollAnimator = ScrollLayoutAnimator(binding.containerBottomView, false)
        // Collapsed height that the app bar listener measures offsets against.
        val finalHeight = resources.getDimensionPixelSize(R.dimen.studyRoomAppBarCollapsingHeight)

        binding.appBar.addOnOffsetChangedListener(
            StudyRoomAppBarOffsetListener(
                scrollAnimator,
                finalHeight,
                this
            )
        )

        // Fills messageEntity with the placeholder text, so it holds a message before any real one
        // arrives.
        studyRoomViewModel.messageEntity.value =
            MessageEntity(
                message = requireContext().getString(R.string.placeholder_study_message)
            )

        // Each new message binds the click handler again, so a tap always acts on the latest
        // message.
        studyRoomViewModel.studyMessage
            .observe(viewLifecycleOwner) { message ->
                binding.btnStudyMessageRecord.onSingleClick {
                    runSafelyStudyMessage(message)
                }
            }

        binding.contentContainer.setOnClickListener { hideKeyboard() }
        // The invite tab's introduction, for users who own no group and have not seen it.
        studyRoomViewModel.isTimerNewFeatureDialogShown.observe(viewLifecycleOwner, FeatureInviteShownHandler(this)::invoke)

        binding.btnPlay.throttleSingleClick {
            // With no running state yet, the tap opens nothing, though timer_start below is still
            // logged.
            if (studyRoomViewModel.runningState.value != null) {
                if (studyRoomViewModel.isCircleTimerOn()) {
                    val dialog = BasicDialog(requireContext()).apply {
                        setTitleText(getString(R.string.title_circle_is_on))
                        setContentText(getString(R.string.content_circle_is_on))
                        setNegativeButton(getString(R.string.btn_cancel), null)
                        setPositiveButton(getString(R.string.btn_terminate)) {
                            // Saves the elapsed minutes before stopping, because stopTimer may
                            // change what totalStudyTime reports.
                            lastStartedMinutes = studyRoomViewModel.totalStudyTime().value?.let {
                                TimeUnit.MILLISECONDS.toMinutes(it)
                            } ?: 0L
                            studyRoomViewModel.stopTimer()
                        }
                    }
                    dialog.show()
                    // Holds the confirmation so it can be found later; a new tap replaces the
                    // reference.
                    activeDialog = dialog
                } else {
                    // A missing total counts as 0 ms, so it falls in the beginner bucket.
                    val timerTotalTime = studyRoomViewModel.totalStudyTime().value ?: 0L
                    val nickOrNickname = studyRoomViewModel.user().value?.nickname ?: ""
                    val timerTotalMinute = TimeUnit.MILLISECONDS.toMinutes(timerTotalTime)
                    // Ranges are tested in order, so 1 minute matches the first range; 0 and 1
                    // minute give a beginner line, 2 to 240 a recent line, and 241 or more a
                    // normal line. For example, 3,600,000 ms is 60 minutes and gives a recent
                    // line.
                    val message = when (timerTotalMinute) {
                        in 0L until 2L -> listOf(
                            requireContext().getString(R.string.switching_label_beginner_00),
                            requireContext().getString(R.string.switching_label_beginner_01)
                        ).random()
                        in 1L until 241L -> listOf(
                            requireContext().getString(R.string.switching_label_recent_00),
                            requireContext().getString(R.string.switching_label_recent_01)
                        ).random()
                        else -> {
                            // Whole hours plus the leftover minutes. For 15,000,000 ms (250
                            // minutes) this gives 4 hours and 10 minutes for timer_time_format.
                            val hours = TimeUnit.MILLISECONDS.toHours(timerTotalTime)
                            val minutes = TimeUnit.MILLISECONDS.toMinutes(timerTotalTime) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timerTotalTime))
                            val timeText = String.format(
                                requireContext().getString(R.string.timer_time_format),
                                hours,
                                minutes
                            )
                            listOf(
                                requireContext().getString(R.string.switching_label_normal_00, timeText),
                                requireContext().getString(R.string.switching_label_normal_01),
                                requireContext().getString(R.string.switching_label_normal_02, nickOrNickname)
                            ).random()
                        }
                    }

                    // Hands one randomly chosen line to the view model, which decides how the
                    // switch dialog uses it.
                    studyRoomViewModel.switchTimerWithDialog(message)
                }
            }
            // Logged on every tap that passes the throttle, whatever branch ran above.
            appsFlyerTracker.logEvent("timer_start", emptyMap())
        }

        // The event brings a message and an optional ad. The banner view is always added to the
        // dialog, but it is bound only when an ad is present.
        studyRoomViewModel.exitDialogEvent.observe(viewLifecycleOwner) {
            (message, ad) ->
            val adView = BannerView(requireContext(), null).also { view ->
                ad?.let {
                    view.bind(ScreenName.TIMER_EXIT, null, it, bannerLogger)
                }
            }
            val dialog = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_Timer_MaterialAlertDialog)
                .setView(adView)
                .setTitle(getString(R.string.exit_alert_message))
                .apply {
                    setMessage(message)
                    // Like the circle-timer dialog, this saves the elapsed minutes before stopping
                    // the timer.
                    setPositiveButton(getString(R.string.yes)) { _, _ ->
                        lastStartedMinutes = studyRoomViewModel.totalStudyTime().value?.let { ms ->
                            TimeUnit.MILLISECONDS.toMinutes(ms)
                        } ?: 0L
                        studyRoomViewModel.stopTimer()
                    }
                    setNegativeButton(getString(R.string.no)) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                }
                .create()
            // Stored so the runningState observer can close this dialog when the cycle ends.
            exitDialog = dialog
            // A transparent window background lets the themed dialog draw its own shape without
            // the default frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A dialog window does not get the fragment's lifecycle owner by itself. Setting it
            // here lets views inside, such as the banner, find the view lifecycle.
            dialog.window?.decorView?.setViewTreeLifecycleOwner(viewLifecycleOwner)
            dialog.show()
        }

        studyRoomViewModel.memberState
            .observe(viewLifecycleOwner) {
                // Only failures show anything; loading and success stay silent.
                if (it is ResponseState.Failed) {
                    showToast(R.string.error_retrieve_member)
                }
            }

        studyRoomViewModel.inviteLinkEvent
            .observe(viewLifecycleOwner) { rank ->

                val title = requireContext().getString(R.string.mission_invite_link_title)
                val content = requireContext().getString(R.string.timer_invite_link_description)
                // Runs in the view's lifecycle scope, so sending is tied to the lifetime of this
                // view, not of the fragment.
                viewLifecycleOwner.lifecycleScope.launchCoroutine {
                    InviteLinkSender(this@StudyRoomFragment, rank, title, content).send()
                }

            }

        studyRoomViewModel.groupRequestState.observe(viewLifecycleOwner) {
            when (it) {
                // Only Loading shows the progress dialog; every other state, including success and
                // failure, closes it.
                ResponseState.Loading -> showProgressDialog(true)
                is ResponseState.Succeed -> {
                    dismissProgressDialog()
                }
                is ResponseState.Failed -> {
                    dismissProgressDialog()
                    showToast(R.string.error_retrieve_member)
                }
                else -> {
                    dismissProgressDialog()
                }
            }
        }

        studyRoomViewModel.shareInviteLink.observe(viewLifecycleOwner) {
            // Shares the link as plain text through the system chooser, so the user picks the app
            // to send it with.
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, it)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, getString(R.string.group_invite_title))
            requireActivity().startActivity(shareIntent)
        }

        studyRoomViewModel.groupUpdateState.observe(viewLifecycleOwner) {
            if (it is ResponseState.Failed) {
                showToast(R.string.error_retrieve_member)
            }
        }

        // A null update shows an error toast. Otherwise the group is looked up by id, and its tab
        // title is replaced with the rank text.
        studyRoomViewModel.groupRankUpdate.observe(viewLifecycleOwner) { it ->
            it?.let { (groupId, groupRank) ->

                val pos = studyGroups.indexOfFirst {
                        group ->
                    group.id == groupId
                }

                // Only tabs after the first three get a rank title. A group that is not found
                // gives -1, so nothing changes; a group at position 4 gets tab 4's text set.
                if (pos > 2) {
                    binding.tabLayout.getTabAt(pos)?.text = groupRank
                }
            } ?: showToast(R.string.error_retrieve_member)
        }

        // Requests are made only after the observers above are registered, so their results reach
        // the handlers.
        studyRoomViewModel.fetchStudyGroups()
        studyRoomViewModel.requestStudyGroupUpdate()

        studyRoomViewModel.studyGroupRefreshEvent.observe(viewLifecycleOwner) {
            // A refresh always returns to the first tab and saves 0 as the remembered position.
            showStudyGroupPage(0)
        }

        studyRoomViewModel.expandAppBarEvent.observe(viewLifecycleOwner) {
            binding.appBar.setExpanded(true)
        }

        timerViewModel.isPokeAnimationNotShown.observe(viewLifecycleOwner) { isPokeAnimationNotShown ->
            if (isPokeAnimationNotShown) {
                // The poke event is observed only after the activity reports that the poke
                // animation has not been shown; each poke then opens the first tab.
                studyRoomViewModel.pokeEvent.observe(viewLifecycleOwner) {
                    showStudyGroupPage(0)
                }
            }
        }

        studyRoomViewModel.studyGroupList.observe(viewLifecycleOwner) { list ->
            val joinedGroups = list.filter { it.type == "user-group" }
            // Up to 19 joined user groups leave room for more. At 20 or above, no invite tab is
            // added.
            val canMoreGroup = joinedGroups.size < 20
            val previousStudyGroup = studyGroups
            // While more groups can be joined, an invite tab is shown at the end
            val newGroup = if (canMoreGroup) {
                // The trailing invite entry uses -1 ids, so it cannot match a real group id in the
                // rank lookup.
                list + StudyGroupEntity(
                    -1,
                    -1,
                    "invite-group",
                    requireContext().getString(R.string.title_invite_friends),
                    true,
                    false
                )
            } else {
                list
            }
            studyGroups = newGroup
            // Whether the previous list had an invite tab is inferred only from its last entry.
            val previousCanMoreGroup =
                previousStudyGroup.isNotEmpty() && previousStudyGroup.last().type == "invite-group"
            val previousSize = previousStudyGroup.size
            val currentSize = newGroup.size

            // Shown once, when the invite tab disappears because the group limit has been reached.
            if (!canMoreGroup && previousCanMoreGroup) {
                showToast(R.string.all_invites_accepted)
            }

            // Tab to select: a newly added group, the group joined by invite or the remembered tab.
            // Negative remembered values stand for a group type instead of a position.
            var selectedPosition = if (previousSize != 0 && previousSize < currentSize) {
                // A list that grew selects the newest group, which is the entry before the invite
                // tab. For example, 4 entries growing to 5 with an invite tab select index 3.
                if (canMoreGroup) newGroup.lastIndex - 1 else newGroup.lastIndex
            } else if ((previousSize == 0 || previousSize <= currentSize) &&
                (previousSize == 0 || previousCanMoreGroup || !canMoreGroup)
            ) {
                // The first list, an unchanged or growing list that already had an invite tab, or
                // a list with no invite tab can go back to a joined or remembered tab. A list that
                // shrank, or that just gained an invite tab, falls through to 0.
                if (localStore.getInt("timer_invite_joined_group_id") != 0) {
                    val joinedIndex = newGroup.indexOfFirst {
                        it.id == localStore.getInt("timer_invite_joined_group_id")
                    }
                    // The stored joined id is cleared after it is read, so the jump to that group
                    // happens only once.
                    localStore.putInt(0, "timer_invite_joined_group_id")
                    if (joinedIndex < 0) 0 else joinedIndex
                } else {
                    // A remembered type that is not in the list gives -1, which the range check
                    // below turns into 0.
                    when (val lastPosition = localStore.getInt("last_timer_study_group_tab_position")) {
                        -3 -> newGroup.indexOfFirst { it.type == "invite-group" }
                        -2 -> newGroup.indexOfFirst { it.type == "school-group" }
                        -1 -> newGroup.indexOfFirst { it.type == "all-group" }
                        else -> lastPosition
                    }
                }
            } else {
                0
            }
            // Any position outside studyGroups, such as a stale saved index after groups were
            // left, falls back to the first tab.
            if (selectedPosition > studyGroups.lastIndex || selectedPosition < 0) {
                selectedPosition = 0
            }
            DebugLogger.debug(
                "Previous Can More Group : $previousCanMoreGroup, Current Can More Group : $canMoreGroup, Moved $selectedPosition"
            )

            binding.tabLayout.apply {
                // All tabs are rebuilt on every update, so titles and order always match
                // studyGroups.
                removeAllTabs()
                studyGroups.forEachIndexed { index, group ->
                    val tab = newTab()
                    tab.text = group.title
                    addTab(tab, tabCount, index == selectedPosition)
                }
                // The listener is attached after the tabs are added, so building the tabs does not
                // call it.
                setOnTabSelectedListener { position ->
                    TabPositionAndDurationLogger(this@StudyRoomFragment)(position)
                    MoveFragmentFunction(this@StudyRoomFragment)(position)
                }
                // Posted so selection runs after the rebuilt tabs are laid out.
                post { getTabAt(selectedPosition)?.select() }
            }
        }

        studyRoomViewModel.remainingTime.observe(viewLifecycleOwner) {
            // The number is drawn in a medium sans-serif font at 1.16 times the surrounding text
            // size, inside the timer_remaining_message text.
            val robotoMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            val spannedString = buildSpannedString {
                inSpans(CustomTypefaceSpan(robotoMedium), RelativeSizeSpan(1.16f)) {
                    append(it.toString())
                }
            }
            val resultSpanned = buildSpannedString {
                append(
                    requireContext().formatSpannableString(R.string.timer_remaining_message, spannedString)
                )
            }

            // The view model holds the styled text, so bound views show it without formatting it
            // themselves.
            studyRoomViewModel.remainingMessage.value = resultSpanned
        }

        studyRoomViewModel.rankState.observe(viewLifecycleOwner) {
            when (it) {
                ResponseState.Loading -> {
                    // Progress is visible only while loading; every other state hides it, and a
                    // failure also shows a toast.
                    binding.progress.visibility = View.VISIBLE
                }
                else -> {
                    binding.progress.visibility = View.GONE
                    if (it is ResponseState.Failed) {
                        showToast(R.string.message_failed_retrieve_study_group_rank)
                    }
                }
            }
        }

        studyRoomViewModel.runningState.observe(viewLifecycleOwner) { isCycleRunning ->
            if (!isCycleRunning) {
                // A stop dialog left open after the cycle ends would offer a stop for a timer that
                // is no longer running, so it is closed and forgotten.
                exitDialog?.dismiss()
                exitDialog = null
            }
        }
    }

    /**
     * A tap on the status message opens the record of the member who wrote it, the user's own
     * record tab for their own message, or the placeholder record for the placeholder message.
     */
    private fun runSafelyStudyMessage(message: MessageEntity) {
        // Returns when the fragment is detached, because the click handler below reads the
        // binding's button.
        if (!isAdded) return
        // The button's onSingleClick already spaces the taps.
        SingleClickListener(Ref.LongRef(), message, this).onClick(binding.btnStudyMessageRecord)
    }

    companion object
}
