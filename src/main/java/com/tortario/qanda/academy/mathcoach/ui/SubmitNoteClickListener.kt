/*
 * Dialog listener that submits a note for the view model's academyId, whichever button was
 * pressed.
 */
package com.tortario.qanda.academy.mathcoach.ui

import android.content.DialogInterface

internal class SubmitNoteClickListener(private val homeFragment: MathCoachHomeFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        homeFragment.viewModel.submitNote(homeFragment.viewModel.academyId)
    }
}
