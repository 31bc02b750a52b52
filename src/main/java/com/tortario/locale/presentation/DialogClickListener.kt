/*
 * Handles a dialog button press by dispatching on kind: zero starts a locale change through a
 * LocaleActivity, and any other value deletes notes through a ScrapNoteDeleteFragment.
 */
package com.tortario.locale.presentation

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.scrapnote.ui.fragment.setting.ScrapNoteDeleteFragment
import java.io.Serializable

class DialogClickListener(
    val kind: Int,
    val target: Any,
    val payload: Serializable
) : DialogInterface.OnClickListener {

    /**
     * The which argument is ignored, so every button of the dialog runs the same action.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // Target and payload are cast by kind alone, so a mismatched pair throws
                // ClassCastException here.
                val activity = target as LocaleActivity
                val appLocale = payload as AppLocale
                activity.lifecycleScope.launchCoroutine {
                    activity.showLocaleChangeDialogCoroutine1()
                }
                activity.lifecycleScope.launchCoroutine {
                    activity.showLocaleChangeDialogCoroutine2(appLocale)
                }
            }
            else -> {
                val fragment = target as ScrapNoteDeleteFragment
                val list = payload as List<*>
                fragment.noteSettingViewModel.deleteNotes(list)
            }
        }
    }
}
