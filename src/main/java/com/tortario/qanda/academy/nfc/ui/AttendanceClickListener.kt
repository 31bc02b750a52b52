/*
 * On a row tap, passes the lessonName of the adapter's item at the captured position to the
 * adapter's selection, if one is set.
 */
package com.tortario.qanda.academy.nfc.ui

import android.view.View
import com.tortario.qanda.domain.academy.model.NfcAttendanceModel

internal class AttendanceClickListener(
    private val adapter: AttendanceListAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selection?.select((adapter.currentList[position] as NfcAttendanceModel).lessonName)
    }
}
