/*
 * Selects grade 1 in the picker: it reports the change and closes the picker, or does nothing if 1
 * is already current.
 */
package com.tortario.qanda.community.ui.dialog

import android.view.View

class GradeOption1ClickListener(
    private val grade: Int,
    private val onGradeTypeChanged: (Int) -> Unit,
    private val picker: CommunicationTabGradePicker
) : View.OnClickListener {

    override fun onClick(v: View) {

        if (grade != 1) {
            onGradeTypeChanged(1)
            picker.dismiss()
        }
    }

}
