/*
 * Menu item click handler that returns the edited original text to the previous screen as a
 * fragment result and then closes the edit screen.
 */
package com.tortario.qanda.englishTranslateV3.ui

import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavController

class OriginalTextSaveListener(
    private val fragment: EnglishTranslateEditFragment,
    private val navController: NavController
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.setFragmentResult(
            "edit_original_text",
            bundleOf("original_text" to fragment.binding.originalTextEdit.text.toString())
        )
        navController.popBackStack()
        // Returning true marks the menu click as handled.
        return true
    }
}
