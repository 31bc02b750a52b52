/*
 * Runs one of seventeen click actions chosen by kind, casting owner to the type that action needs,
 * so an owner of any other type makes the click throw ClassCastException. The clicked view is read
 * only by kinds 1 and 15. Kind 11 builds and shows a feedback bottom sheet whose close button
 * reuses ViewClickDispatcher.
 */
package app.clicks

import android.view.View
import android.widget.PopupMenu
import androidx.core.view.doOnLayout
import com.google.android.exoplayer2.ui.f_2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.FirebaseMessaging
import com.linecorp.linesdk.widget.LoginButton
import com.tortario.dday.presentation.DdayDetailActivity
import com.tortario.event.presentation.EventLogClickListener
import com.tortario.login.ui.FirebaseTokenCompleteListener
import com.tortario.login.ui.LoginFragment
import com.tortario.login.ui.ParentVerificationActivity
import com.tortario.qanda.baseapp.camera.QnaQuestionOnboardingBottomSheetDialogFragment
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.ui.dialog.BasicImageDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog
import com.tortario.qanda.chat.ui.AbuReportDialogClickListener
import com.tortario.qanda.chat.ui.ChatActivity
import com.tortario.qanda.community.databinding.FragSearchIntroBinding
import com.tortario.qanda.community.ui.dialog.ProblemSolutionSelectionDialog
import com.tortario.qanda.community.ui.fragment.SearchIntroFragment
import com.tortario.qanda.core.app.hideKeyboard
import com.tortario.qanda.databinding.DialogEnglishTranslationFeedbackBinding
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.qna.model.QuestionStatus
import com.tortario.qanda.englishTranslateV3.ui.DisallowInterceptTouchListener
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment
import com.tortario.qanda.englishTranslateV3.ui.FeedbackTextWatcher
import com.tortario.qanda.textsearch.conceptinfo.all.ui.ConceptInfoAllFragment
import com.tortario.scanner.ui.fragment.CameraFragment
import com.tortario.scanner.ui.fragment.SolutionInformationFragment
import com.tortario.timer.presentation.adapter.StudyGroupRankingAdapter
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity
import if_.g_2
import rankingmenu.RankingMenuItemClickListener

/**
 * Click listener whose action is chosen by [kind]; [owner] is the object the action works on.
 */
class SwitchClickListener(
    val owner: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val holder = owner as f_2.f_3
                val dialog = holder.`this$0`
                // Adapter positions 0 and 1 each pass a different field of the enclosing dialog to
                // e; any other position, including a negative one, dismisses i1.
                val pos = holder.adapterPosition
                when (pos) {
                    0 -> {
                        dialog.e(dialog.h1)
                    }
                    1 -> {
                        dialog.e(dialog.m1)
                    }
                    else -> {
                        dialog.i1.dismiss()
                    }
                }
            }
            // Hands the button and the clicked view to LoginButton.d, as ViewClickDispatcher kind
            // 1 also does.
            1 -> LoginButton.d(owner as LoginButton, view)
            2 -> DdayDetailActivity.submitDday(owner as DdayDetailActivity)
            3 -> {
                val fragment = owner as LoginFragment
                // The task's result is not handled here: FirebaseTokenCompleteListener, built with
                // the fragment, receives it once the task completes.
                FirebaseMessaging.c().d().addOnCompleteListener(
                    FirebaseTokenCompleteListener(fragment),
                )
            }
            4 -> {
                val activity = owner as ParentVerificationActivity
                val phoneNumber = activity.binding.phoneInput.text.toString()
                // The whole input must be 01, then 0, 1 or a digit from 6 to 9, then exactly eight
                // digits. For example, 01012345678 passes, but 0101234567 or any number with
                // dashes fails, and a failing number does nothing.
                if (Regex("^01(?:0|1|[6-9])(\\d{4})(\\d{4})$").d(phoneNumber)) {
                    activity.viewModel.requestVerification(phoneNumber)
                    // The keyboard is hidden only after a valid number starts the request, so on a
                    // rejected number it stays open.
                    activity.hideKeyboard()
                }
            }
            5 -> {
                val fragment = owner as QnaQuestionOnboardingBottomSheetDialogFragment
                // Steps one page forward, capped at itemCount: with currentItem 0 and itemCount 3
                // it passes 1, and any position above itemCount becomes itemCount.
                val position = fragment.binding.viewPager.currentItem + 1
                val size = fragment.pagerAdapter.itemCount
                fragment.binding.viewPager.f(
                    if (position > size) size else position,
                    true,
                )
            }
            6 -> (owner as BasicImageDialog).dismiss()
            7 -> (owner as PlayerSpeedDialog).dismiss()
            8 -> {
                with(owner as ChatActivity) {
                    // An answered question gets a dialog instead of the camera; every other status
                    // launches the camera at once in NORMAL mode from the QuestionChat entry
                    // point.
                    if (viewModel.questionStatus == QuestionStatus.ANSWERED) {
                        val dialog =
                            BasicImageDialog(this@with).apply {
                                setImageRes(2131231486)
                                setTitleText(getString(2132018996))
                                setContentText(getString(2132018994))
                                // Inside apply, this is the new dialog, so EventLogClickListener
                                // receives kind 5, the activity and the dialog itself; the
                                // negative button gets no listener.
                                setPositiveButton(
                                    getString(2132018995),
                                    EventLogClickListener(5, this@with, this),
                                )
                                setNegativeButton(getString(2132017426), null)
                            }
                        // The dialog is stored on the activity before it is shown, replacing any
                        // earlier reference held there.
                        this@with.dialog = dialog
                        dialog.show()
                    } else {
                        cameraLauncher.launch(
                            CameraRequest.create(
                                CameraMode.NORMAL,
                                CameraEntryPoint.QuestionChat,
                                0,
                            ),
                        )
                    }
                }
            }
            9 -> {
                val adapter = owner as ProblemSolutionSelectionDialog.CheckItemAdapter
                // Clearing comes before notifyDataSetChanged so rebound rows show nothing checked;
                // the callback then receives the same checkedItems collection, now empty.
                adapter.checkedItems.clear()
                adapter.notifyDataSetChanged()
                adapter.onCheckedChanged.invoke(adapter.checkedItems)
            }
            10 -> {
                val fragment = owner as SearchIntroFragment
                fragment.searchViewModel.recentSearches.clear()
                (fragment.binding as FragSearchIntroBinding).recentGroup.visibility = View.GONE
            }
            11 -> {
                val context = owner as EnglishTranslateFragment

                // The second argument is the theme resource id, and f().F(3) is applied before any
                // content is set.
                val bottomSheetDialog = BottomSheetDialog(context.requireContext(), 2132083646)
                bottomSheetDialog.f().F(3)

                // The root is inflated with a null parent and attachToParent false, so it has no
                // parent until setContentView places it inside the sheet.
                val binding = DialogEnglishTranslationFeedbackBinding.inflate(
                    context.layoutInflater,
                    null,
                    false,
                )

                // ViewClickDispatcher kind 7 dismisses the BottomSheetDialog it is given, so the
                // close button closes this sheet.
                binding.closeButton.setOnClickListener(ViewClickDispatcher(bottomSheetDialog, 7))
                binding.edit.addTextChangedListener(FeedbackTextWatcher(binding))
                binding.edit.setOnTouchListener(DisallowInterceptTouchListener())
                binding.submitButton.setOnClickListener(
                    AbuReportDialogClickListener(context, binding, bottomSheetDialog, 1),
                )

                // Once laid out, give the sheet's container its own adjusted copy of its background
                binding.root.doOnLayout { root ->
                    val parent = root.parent as? View
                    // Each step is a safe cast or a null test. A missing parent, a background that
                    // is not g_2, a null a, or a new drawable that is not g_2 leaves the
                    // background unchanged.
                    if (parent != null) {
                        val background = parent.background as? g_2
                        if (background != null) {
                            val copy = background.a?.newDrawable() as? g_2
                            if (copy != null) {
                                copy.n(1.0f)
                                parent.background = copy
                            }
                        }
                    }
                }
                // The doOnLayout callback is registered while the root is still unattached, so it
                // waits for the sheet's layout and then finds the sheet's container as its parent.
                bottomSheetDialog.setContentView(binding.root)

                bottomSheetDialog.show()
            }
            // Reports 1 to the listener, while ViewClickDispatcher kind 10 reports 2 from the same
            // fragment; a null listener makes the click do nothing.
            12 -> (owner as ConceptInfoAllFragment).listener?.onConceptCountChanged(1)
            13 -> (owner as CameraFragment).handleBackPressed()
            14 -> (owner as SolutionInformationFragment).handleBackPressed()
            15 -> {
                val adapter = (owner as StudyGroupRankingAdapter)
                // The popup is anchored to the clicked view and uses its context; menu choices go
                // to a RankingMenuItemClickListener built from the adapter.
                val popup = PopupMenu(view.context, view)
                val menuRes = 2131689486
                popup.inflate(menuRes)
                popup.setOnMenuItemClickListener(RankingMenuItemClickListener(adapter))

                popup.show()
            }
            else -> {
                (owner as VideoExplanationPlayerActivity).onBackPressed()
            }
        }
    }
}
