/*
 * Opens the scrap note search dialog for one web view note. The note is passed in the dialog's
 * arguments, and a listener is attached so that card updates are sent back to the activity's page
 * script.
 */
package com.tortario.search.presentation.activity

import androidx.core.os.bundleOf
import com.tortario.qanda.domain.common.model.webview.WebViewScrapNote
import com.tortario.scrapnote.ui.fragment.ScrapNoteSearchDialogFragment

internal class ScrapNoteBottomSheetAction(
    private val note: WebViewScrapNote,
    private val activity: SearchActivity,
) : () -> Unit {
    override fun invoke() {
        val dialog = ScrapNoteSearchDialogFragment()
        dialog.arguments = bundleOf("webViewScrapNote" to note)
        dialog.cardUpdateListener = ScrapNoteCardUpdateListener(activity)
        dialog.show(activity.supportFragmentManager, ScrapNoteSearchDialogFragment::class.java.name)
    }
}
