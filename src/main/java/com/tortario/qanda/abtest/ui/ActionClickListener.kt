/*
 * Routes one click to a handler on one of several screens. The integer action picks the branch,
 * and target is cast to the type that branch needs. A target of the wrong type throws
 * ClassCastException when the click happens. Any action other than 0 to 7 falls through to the
 * scrap-note retry.
 */
package com.tortario.qanda.abtest.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.google.firebase.messaging.FirebaseMessaging
import com.tortario.qanda.academy.summary.ui.AssignmentsSummaryDialogFragment
import com.tortario.qanda.academy.summary.ui.SummaryViewModel
import com.tortario.qanda.baseapp.ui.NumberPickerLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.community.databinding.ActivitySearchBinding
import com.tortario.qanda.community.ui.fragment.SearchResultFragment
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.data.community.model.SearchOrder
import com.tortario.qanda.profile.ui.ProfilePhoneActivity
import com.tortario.scanner.ui.fragment.ConfirmFragment
import com.tortario.scrapnote.ui.fragment.card.ScrapNoteCardViewFragment
import contentutil.ContextCompat
import timber.log.Timber

/** Click listener that runs one of several screens' click handlers, chosen by [action], on [target]. */
class ActionClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // Action 0 runs the same FCM token copy, toast and log as AbActivity's button, with no
            // output when the task fails.
            0 -> with (target as AbActivity) {
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            return@addOnCompleteListener
                        }

                        // If reading the token result throws, only the copy and toast are skipped.
                        runCatching {
                            // Get new FCM registration token
                            task.result
                        }.onSuccess { token ->
                            // Toast and log
                            val clipboard = ContextCompat.getSystemService(this, ClipboardManager::class.java)
                            val clip = ClipData.newPlainText("FCM Token", token)
                            clipboard?.setPrimaryClip(clip)

                            showToast("FCM Token Copied. $token")
                            Timber.d("token: $token")
                        }
                    }
            }
            // Action 1 reloads the summary through the fragment's view model, which is cast to
            // SummaryViewModel.
            1 -> with (target as com.tortario.qanda.academy.summary.ui.AssignmentsSummaryDialogFragment) {
                (viewModel.value as SummaryViewModel).loadSummary()
            }
            2 -> with (target as com.tortario.qanda.baseapp.ui.NumberPickerLayout) {
                // The number goes down only while it is above minNumber. With number 5 and
                // minNumber 1, the text shows 4 and 4 is reported. At 1, only min() is called and
                // the number stays the same.
                if (number > minNumber) {
                    numberText.text = (--number).toString()
                    onNumberChangeListener?.onNumberChanged(number)
                } else {
                    onNumberChangeListener?.min()
                }
            }
            // Action 3 only closes the dialog.
            3 -> with (target as com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog) {
                dismiss()
            }
            4 -> with (target as com.tortario.qanda.community.databinding.ActivitySearchBinding) {
                // Action 4 focuses the search field and opens the keyboard.
                editText.focusAndShowKeyboard()
            }
            5 -> with (target as com.tortario.qanda.community.ui.fragment.SearchResultFragment) {
                // Nothing happens while the order is SCORE. A RECENTLY order becomes SCORE, and
                // any other order becomes RECENTLY. The feed fragment is then shown again.
                if (viewModel.searchOrder != SearchOrder.SCORE) {
                    viewModel.searchOrder =
                        if (viewModel.searchOrder != SearchOrder.RECENTLY) SearchOrder.RECENTLY else SearchOrder.SCORE
                    showFeedFragment()
                }
            }
            6 -> with (target as ProfilePhoneActivity) {
                // Action 6 sends the typed phone number to the view model as plain text.
                viewModel.submitPhoneNumber(binding.edtPhone.text.toString())
            }
            7 -> with (target as ConfirmFragment) {
                // Action 7 runs the fragment's back handling.
                handleBackPressed()
            }
            else -> with (target as ScrapNoteCardViewFragment) {
                // The error view is hidden before the detail for vectorId is requested again.
                binding.errorView.root.visibility = View.GONE
                viewModel.getScrapNoteDetail(vectorId)
            }
        }
    }
}
