/*
 * Binds one school entry to a click. Each click passes the info captured at construction to
 * onClicked, so a row that shows another school needs a new listener.
 */
package com.tortario.login.ui

import android.view.View
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo

class SchoolItemClickListener(
    val onClicked: (AccountStudentSchoolInfo) -> Unit,
    val info: AccountStudentSchoolInfo,
) : View.OnClickListener {
    override fun onClick(view: View) {
        onClicked(info)
    }
}
