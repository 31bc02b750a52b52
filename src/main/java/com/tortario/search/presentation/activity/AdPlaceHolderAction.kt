/*
 * Shows the placeholder ad dialog on the search activity when invoked, tagged with the dialog
 * class name.
 */
package com.tortario.search.presentation.activity

import com.tortario.search.presentation.dialog.AdPlaceHolderDialogFragment

internal class AdPlaceHolderAction(private val activity: SearchActivity) : () -> Unit {
    override fun invoke() {
        val dialog = AdPlaceHolderDialogFragment()
        dialog.show(activity.supportFragmentManager, AdPlaceHolderDialogFragment::class.java.name)
    }
}
