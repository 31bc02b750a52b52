/*
 * Handles a click by branching on `type`. Type 0 replaces the current input dialog with a picker
 * that lists every `AbuReportReason` and hands the chosen label to a callback. Any other type
 * forwards to `EnglishTranslateFragment.onFeedbackSubmitClick`. `host`, `target` and `dialog` are
 * untyped and cast inside each branch, so the caller must pass the types that match its `type`, or
 * the cast throws a ClassCastException.
 */
package com.tortario.qanda.chat.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.qanda.baseapp.ui.dialog.BasicInputDialog
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.chat.model.AbuReportReason
import com.tortario.qanda.databinding.DialogEnglishTranslationFeedbackBinding
import com.tortario.qanda.englishTranslateV3.ui.EnglishTranslateFragment

class AbuReportDialogClickListener(
    val host: Any,
    val target: Any,
    val dialog: Dialog,
    val type: Int,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = host as Activity
                // Only the function shape is checked at runtime, not the parameter type, so a
                // mismatched lambda fails only when it is invoked.
                val onReasonSelected = target as (String) -> Unit
                val inputDialog = dialog as BasicInputDialog

                // One selectable item per report reason
                val reasons = AbuReportReason.values()
                val items = ArrayList<CheckBoxItem>(reasons.size)
                for (reason in reasons) {
                    // Each reason's ordinal becomes the item id and its string resource becomes
                    // the shown label.
                    items.add(CheckBoxItem(reason.ordinal, activity.getString(reason.reasonStrId), null))
                }

                val reasonDialog = SelectOptionDialog(activity, items)
                reasonDialog.setTitle(2132019043)
                reasonDialog.setCallBack(object : SelectOptionDialog.SelectOptionDialogCallBack {
                    override fun onSelected(item: CheckBoxItem) {
                        // The callback gets the displayed, localized label text rather than the
                        // enum value.
                        onReasonSelected(item.text)
                        reasonDialog.dismiss()
                    }
                })
                SelectOptionDialog.setPositiveButton(reasonDialog, activity.getString(2132017426))
                reasonDialog.show()
                // The input dialog closes only after the picker is shown, so the picker takes its
                // place on screen.
                inputDialog.dismiss()
            }
            else -> EnglishTranslateFragment.onFeedbackSubmitClick(
                host as EnglishTranslateFragment,
                target as DialogEnglishTranslationFeedbackBinding,
                dialog as BottomSheetDialog
            )
        }
    }
}
