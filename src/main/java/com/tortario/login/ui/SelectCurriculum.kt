/*
 * DiffUtil callback for school-info list items. Both checks compare only id, so an item whose
 * other fields change but whose id stays the same is not reported as changed.
 */
package com.tortario.login.ui

import androidx.recyclerview.widget.DiffUtil
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo

class SelectCurriculum :
    DiffUtil.ItemCallback<AccountStudentSchoolInfo>() {
    override fun areItemsTheSame(
        oldItem: AccountStudentSchoolInfo,
        newItem: AccountStudentSchoolInfo
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: AccountStudentSchoolInfo,
        newItem: AccountStudentSchoolInfo
    ): Boolean {
        return oldItem.id == newItem.id
    }
}
