/*
 * Routes a click to one of nine actions chosen by kind. Each action casts target to the type it
 * needs, so the target and kind given to the constructor must match. Kind 0 opens a locale dialog
 * and 1 closes an ad screen. Kind 2 steps a number picker up, and 3 and 5 dismiss dialogs. Kind 4
 * submits a chat review, 6 sends, 7 goes back, and any other kind shows the first tab of a
 * ConceptInfoActivity.
 */
package com.tortario.login.ui

import android.view.View
import com.tortario.qanda.advertisement.search.ui.SearchLoadingPortraitVideoFragment
import com.tortario.qanda.baseapp.ui.NumberPickerLayout
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.chat.ui.ChatReviewFragment
import com.tortario.qanda.community.ui.dialog.ReportDialog
import com.tortario.qanda.garnet.ui.SendGarnetActivity
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity
import com.tortario.qanda.textsearch.conceptinfo.ui.ConceptInfoActivity
import com.tortario.splash.presentation.SelectLocaleDialog

/** Click handler shared by several screens, chosen by [kind]. */
class LoginClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as LoginFragment).apply {
                    SelectLocaleDialog(
                        requireContext(),
                        localStore,
                        showLanguageSelectDialogListener()
                    ).apply {
                        c()
                        show()
                    }
                }
            }
            1 -> {
                (target as SearchLoadingPortraitVideoFragment).apply {
                    searchAdsViewModel.onAdClose(adScreen, null, null)
                    // The ad close is reported to the view model before the fragment goes away.
                    dismiss()
                }
            }
            2 -> {
                (target as NumberPickerLayout).apply {
                    // Steps up only while below max. For example, value 4 with max 5 becomes 5 and
                    // the listener is told. At 5 the value stays unchanged and listener.max() is
                    // called instead.
                    if (value < max) {
                        // The pre-increment stores the new value before it is shown, so the field,
                        // the text and the listener all see the same number.
                        valueText.text = (++value).toString()
                        listener?.onNumberChanged(value)
                    } else {
                        listener?.max()
                    }
                }
            }
            3 -> {
                (target as BasicInputDialog).dismiss()
            }
            4 -> {
                ChatReviewFragment.submitReview(target as ChatReviewFragment)
            }
            5 -> {
                (target as ReportDialog).dismissAllowingStateLoss()
            }
            6 -> {
                (target as SendGarnetActivity).send()
            }
            7 -> {
                (target as CoinMembershipActivity).onBackPressed()
            }
            else -> {
                (target as ConceptInfoActivity).showTab(0)
            }
        }
    }
}
