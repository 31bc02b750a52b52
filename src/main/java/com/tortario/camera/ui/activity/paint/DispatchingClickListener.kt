/*
 * Routes clicks from many unrelated screens through one `View.OnClickListener`, choosing the
 * behaviour by an integer action id fixed at construction. Each branch casts the stored target to
 * the one type that id expects and calls into it: it toggles paint tools, dismisses dialogs,
 * triggers loads, logs and deletes notes, or starts activities. The listener keeps no state of its
 * own beyond the target and id.
 */
package com.tortario.camera.ui.activity.paint

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.ads.databinding.ActivityRecentSearchBinding
import com.tortario.camera.databinding.FragmentPaintBinding
import com.tortario.feedback.presentation.FeedbackActivity
import com.tortario.login.ui.EmailSignUpCheckFragment
import com.tortario.login.ui.LoginOtherBottomSheetFragment
import com.tortario.premium.content.player.PremiumContentPlayerActivity
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerUiController
import com.tortario.qanda.academy.note.ui.AcademyNoteActivity
import com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchActivity
import com.tortario.qanda.advertisement.utils.DeferredViewAction
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.community.ui.activity.DialogClickListener
import com.tortario.qanda.community.ui.dialog.CommunicationTabGradePicker
import com.tortario.qanda.community.ui.dialog.SimpleWebViewDialog
import com.tortario.qanda.log.screen.MyProfileScreenName
import com.tortario.qanda.problemsolving.omr.OmrObjectiveNumberButtonListener
import com.tortario.qanda.profile.ui.ProfileFixFragment
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderPaginationView
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity
import com.tortario.qanda.shop.gifticon.ui.ShopCouponDetailActivity
import com.tortario.qanda.textsearch.ui.TextSearchActivity
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.FragScrapNoteDeleteBinding
import com.tortario.scrapnote.ui.fragment.ScrapNoteModeDialogFragment
import com.tortario.scrapnote.ui.fragment.setting.ScrapNoteDeleteFragment
import com.tortario.service.presentation.ServiceFragment
import i6.f_2
import ye.b_2

/**
 * Pairs a target with an action id, and the pair must match. If the target is not the type the
 * id's branch casts to, the click throws `ClassCastException`.
 */
class DispatchingClickListener(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any id outside 0 to 17, including a negative one, falls to the last branch and treats
        // the target as a `ServiceFragment`.
        when (actionId) {
            0 -> {
                val paintFragment = (target as PaintFragment)
                val b = (paintFragment.binding as FragmentPaintBinding)
                // Highlighter is shown active and pen dimmed on every click, even when the branch
                // below only collapses the panel.
                b.btnHighlighter.apply {
                    alpha = 1f
                }
                b.btnPen.apply {
                    alpha = 0.5f
                }

                // A second click while the highlighter panel is already open hides the pen
                // container. It leaves the mode flags unchanged, so the highlighter stays
                // selected.
                if (b.containerPen.visibility == View.VISIBLE && b.containerHlColor.visibility == View.VISIBLE) {
                    b.containerPen.visibility = View.GONE
                } else {
                    b.containerPen.visibility = View.VISIBLE
                    b.containerPenColor.visibility = View.GONE
                    b.containerHlColor.visibility = View.VISIBLE

                    // Mode flag is set before `setPenMode(false)` and `refreshPenThick()` run, so
                    // both see highlighter mode.
                    paintFragment.isHighlighterMode = true
                    paintFragment.setPenMode(false)
                    paintFragment.refreshPenThick()
                }
            }
            1 -> (target as EmailSignUpCheckFragment).clearError()
            2 -> {
                val fragment = target as LoginOtherBottomSheetFragment
                // Listener is told the chosen login type first; the sheet is then dismissed
                // without requiring saved state.
                fragment.onLoginListener.invoke(LoginOtherBottomSheetFragment.LoginType.FACEBOOK)
                fragment.dismissAllowingStateLoss()
            }
            3 -> (target as PremiumContentPlayerActivity).onBackPressed()
            // Passes the seek bar progress minus 10, e.g. progress 35 gives 25.
            4 -> (target as LectureVideoPlayerUiController).run { youTubePlayer.a((binding.seekBar.progress - 10)) }
            5 -> (target as AcademyNoteActivity).loadInitialData()
            6 -> (target as RecentSearchActivity).apply {
                // Scrolling is skipped entirely when the adapter's list is empty.
                if (recentSearchAdapter.k().isNotEmpty()) {
                    (binding as ActivityRecentSearchBinding).rvContent.run {
                        val layoutManager = layoutManager
                        layoutManager?.apply {
                            if (this is LinearLayoutManager) {
                                val position = e1()
                                val offset = 10

                                // Jump close to the top first, then scroll smoothly the rest of the way
                                var newOffset = position
                                // Clamps the value from `e1()` to the range -10..10. For example,
                                // 25 becomes 10 and `F0(10)` is called, while 4 stays 4 and `F0`
                                // is not called.
                                if (position > offset) {
                                    newOffset = offset
                                } else if (position < -offset) {
                                    newOffset = -offset
                                }
                                if (newOffset != position) {
                                    F0(newOffset)
                                }

                                // Posted rather than run directly so it executes after the current
                                // layout pass.
                                post(
                                    DeferredViewAction(
                                        this@run,
                                        0,
                                        0
                                    )
                                )
                            } else {
                                // Layout managers that are not a `LinearLayoutManager` skip the
                                // clamping and go straight to `m0(0)`.
                                this@run.m0(0)
                            }
                        }
                    }
                }
            }
            7 -> (target as PlayerSpeedDialog).run {
                // Half speed is reported to the callback before the dialog closes.
                onSpeedSelected.invoke(0.5f)
                dismiss()
            }
            8 -> (target as CommunicationTabGradePicker).dismiss()
            9 -> (target as SimpleWebViewDialog).dismissAllowingStateLoss()
            10 -> {
                val objectiveNumberButtonListener = target as OmrObjectiveNumberButtonListener
                objectiveNumberButtonListener.onButtonClick(view)
            }
            11 -> {
                (target as ProfileFixFragment).run {
                    viewLogger.logClick(MyProfileScreenName.instance, "status_message")
                    // A null status message is passed on as an empty string.
                    statusMessageLauncher.a(sendableProfile.statusMessage ?: "")
                }
            }
            12 -> (target as TrackHeaderPaginationView).apply {
                // No-op when no listener is attached.
                listener?.onAddPage()
            }
            13 -> (target as SchoolExamNoteActivity).loadProblems()
            14 -> (target as ShopCouponDetailActivity).useCoupon()
            15 -> (target as TextSearchActivity).run {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                    // Keyboard is hidden using the search field's window token before the activity
                    // finishes.
                    hideSoftInputFromWindow(binding.searchInput.getWindowToken(), 0)
                }
                finish()
            }
            16 -> (target as ScrapNoteModeDialogFragment).dismiss()
            17 -> (target as ScrapNoteDeleteFragment).run {
                val selectedNoteIds = mutableListOf<Long>()
                (adapter?.selectionTracker as f_2<Long>?)?.a?.forEach { selectedNoteIds.add(it) }

                // A null adapter counts as zero items. If deleting everything is also blocked, an
                // empty selection (size 0) then matches and shows the failure dialog.
                var listSize = adapter?.itemCount ?: 0
                if (noteSettingViewModel.isDeleteAllBlocked) {
                    // Only a selection covering every item is refused. For example, with 5 items,
                    // selecting 5 logs the event and shows the dialog, while selecting 4 deletes
                    // them.
                    if (selectedNoteIds.size == listSize) {
                        tracker.logEventPairs(
                            "view",
                            "object" to "review_note_note_delete_fail_popup",
                            "selected_note_id" to selectedNoteIds.joinToString(",")
                        )
                        b_2(
                            (binding as FragScrapNoteDeleteBinding).contentView.context,
                            0
                        )
                            .o(R.string.review_note_note_delete_fail_dialog_title)
                            .i(R.string.review_note_note_delete_fail_dialog_description)
                            .setPositiveButton(
                                R.string.action_ok,
                                DialogClickListener(1)
                            )
                            .h()
                    } else {
                        deleteNotes(selectedNoteIds)
                    }
                } else {
                    deleteNotes(selectedNoteIds)
                }
            }
            else -> (target as ServiceFragment).run {
                // Uses the fragment's host activity as the `Intent` context.
                startActivity(Intent(activity, FeedbackActivity::class.java))
            }
        }
    }
}
