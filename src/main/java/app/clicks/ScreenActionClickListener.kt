/*
 * Works like DelegatingClickListener, mapping a stored target object and an integer action id to
 * one screen action each, but it covers a different set of actions for many of the same screen
 * types. onClick casts the target to the type the chosen branch expects, so the id and the target
 * must be matched when the listener is created. Ids 0 through 16 have their own branches, and any
 * other id ends in the ServiceFragment branch, which opens the help screen. Some branches hand
 * further clicks to ActionClickListener, for example the confirmation dialog for deleting
 * notifications.
 */
package app.clicks

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import com.kakao.adfit.common.inappbrowser.widget.IABNavigationBar
import com.tortario.feedback.presentation.FeedbackFragment
import com.tortario.login.ui.EmailLoginFragment
import com.tortario.login.ui.LoginFragment
import com.tortario.qanda.baseapp.ui.dialog.BasicDialog
import com.tortario.qanda.baseapp.ui.dialog.PlayerSettingDialog
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.design.textfield.TextInputLayout
import com.tortario.qanda.domain.account.model.GradeFrom
import com.tortario.qanda.domain.school.model.UpdateClass
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.qanda.log.screen.MyProfileScreenName
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.ActionClickListener
import com.tortario.qanda.notification.ui.NotificationActivity
import com.tortario.qanda.profile.ui.ProfileFixFragment
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxGroupListener
import com.tortario.qanda.textsearch.detailwebview.ui.ConceptWebViewFragment
import com.tortario.scrapnote.ui.adapter.ScrapNoteLoadStateAdapter
import com.tortario.scrapnote.ui.fragment.ScrapNoteModeDialogFragment
import com.tortario.scrapnote.ui.fragment.setting.ScrapNoteAddModifyFragment
import com.tortario.search.presentation.activity.SearchActivity
import com.tortario.service.presentation.ServiceFragment
import com.tortario.setting.help.HelpActivity

/** Shared click listener; [actionId] selects which screen action runs on [target]. */
class ScreenActionClickListener(
    @JvmField val target: Any,
    @JvmField val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> AnimatedProgressHolder.handleClick(target as AnimatedProgressHolder, view)
            1 -> IABNavigationBar.i(target as IABNavigationBar, view)
            2 -> (target as FeedbackFragment).launchCamera(1001)
            3 -> EmailLoginFragment.navigateToFindPasswordEmailCheck(target as EmailLoginFragment)
            4 -> (target as LoginFragment).startLineLogin()
            // The dialog is dismissed before onReportClick runs, so the report action starts after
            // this dialog has been closed.
            5 -> (target as PlayerSettingDialog).run { dismiss(); onReportClick.invoke() }
            6 -> (target as () -> Unit).invoke()
            7 -> FeedListFragment.showAcceptSelectionDialog(target as FeedListFragment)
            8 -> (target as TextInputLayout).run {
                // The cursor position is saved first and restored after the transformation method
                // changes, so switching between hidden and visible text keeps the caret where the
                // user left it.
                val startRange: Int = editText.selectionEnd
                // If the text is currently masked, the mask is removed and the toggle is
                // unchecked; otherwise masking is applied and the toggle is checked, so the
                // checked state means the text is hidden.
                if (editText.getTransformationMethod() is PasswordTransformationMethod) {
                    editText.setTransformationMethod(null)
                    passwordToggleButton.setChecked(false)
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    passwordToggleButton.setChecked(true)
                }
                editText.setSelection(startRange)
            }

            9 -> (target as NotificationActivity).run {
                // There are three outcomes: a short toast when the list is empty or holds a single
                // ad, a confirmation dialog when the all-items checkbox is checked, and otherwise
                // a direct delete of selectedIds with false.
                if (notificationAdapter.isEmptyOrSingleAd()) {
                    Toast.makeText(this, 2132018984, Toast.LENGTH_SHORT).show()
                } else if (binding.checkboxAll.isChecked()) {
                    BasicDialog(this).apply {
                        setTitleText((getString(2132017371)))
                        setPositiveButton(
                            getString(2132017450),
                            ActionClickListener(
                                1,
                                this,
                                this@run
                            )
                        )

                        // Passing null as the negative listener attaches no extra action to that
                        // button.
                        setNegativeButton(
                            getString(2132017425),
                            null
                        )

                        show()
                    }
                } else {
                    viewModel.deleteNotifications(selectedIds, false)
                }
            }

            10 -> (target as ProfileFixFragment).run {
                viewLogger.logClick(MyProfileScreenName, "class")
                // The current grade, class number and school fields are copied from
                // sendableProfile so the class screen opens with the existing values, tagged with
                // GradeFrom.PROFILE.
                classLauncher.launch(
                    UpdateClass(
                        sendableProfile.grade,
                        sendableProfile.classNumber,
                        sendableProfile.schoolId,
                        sendableProfile.schoolName,
                        sendableProfile.schoolCode,
                        GradeFrom.PROFILE,
                    ),
                )
            }

            11 -> (target as DrawingToolboxGroupListener).onItemClicked(view)
            12 -> (target as ConceptWebViewFragment).dismiss()
            13 -> (target as ScrapNoteLoadStateAdapter).retryAction()
            14 -> (target as ScrapNoteModeDialogFragment).run {
                // Selecting single mode enables confirm and swaps the two containers' backgrounds
                // and icons; the unselected multi label is dimmed to alpha 0.3 while the single
                // label is shown at full opacity.
                mode = ScrapNoteModeDialogFragment.Mode.SINGLE
                binding16.confirmButton.setEnabled(true)
                binding16.singleContainer.setBackgroundResource(2131231069)
                binding16.multiContainer.setBackgroundResource(2131231068)
                binding16.singleIcon.setImageResource(2131231708)
                binding16.multiIcon.setImageResource(2131231815)
                binding16.singleLabel.setAlpha(1.0f)
                binding16.multiLabel.setAlpha(0.3f)
            }

            15 -> (target as ScrapNoteAddModifyFragment).run {
                when (args.coverItemType) {
                    // requireNotNull throws IllegalArgumentException if the cache, its title or
                    // its selected item is null. NORMAL edits the note identified by args.noteId,
                    // ADD creates a new note with its arguments in the order item then title, and
                    // any other type does nothing.
                    CoverItemType.NORMAL -> noteSettingViewModel.modifyNote(args.noteId, requireNotNull(noteSettingViewModel.cache?.title), requireNotNull(noteSettingViewModel.cache?.selectedItem))
                    CoverItemType.ADD -> noteSettingViewModel.createNote(requireNotNull(noteSettingViewModel.cache?.selectedItem), requireNotNull(noteSettingViewModel.cache?.title))
                    else -> Unit
                }
            }

            16 -> (target as SearchActivity).run {
                // Sends the close-dialog message to the web page with an empty JSON object as its
                // payload.
                binding.webView.postMessage("navigation:onCloseDialog", "{}")
            }

            else -> (target as ServiceFragment).run {
                // Any id without its own branch opens the help activity, created with a null
                // second argument.
                startActivity(HelpActivity.createIntent(requireContext(), null))
            }
        }
    }
}
