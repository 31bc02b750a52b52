/*
 * Selects grade 2 in the picker: it reports the change and closes the picker, or does nothing if 2
 * is already current.
 */
package com.tortario.qanda.community.ui.dialog

import android.view.View

class GradeOption2ClickListener (
    private val grade: Int,
    private val onGradeTypeChanged: (Int) -> Unit,
    private val picker: CommunicationTabGradePicker
) : View.OnClickListener {

    override fun onClick(v: View) {

        if (grade != 2) {
            onGradeTypeChanged(2)
            picker.dismiss()
        }
    }

}
