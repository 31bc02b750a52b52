/*
 * Diffs school entries by full equality for both identity and content. Any changed field therefore
 * makes DiffUtil treat the entry as a different item, removed and re-inserted rather than updated
 * in place.
 */
package com.tortario.schoolsetting.ui

import androidx.recyclerview.widget.DiffUtil

import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo

class SchoolSettingDiffCallback:DiffUtil.ItemCallback<AccountStudentSchoolInfo>() {
    override fun areItemsTheSame(
        oldItem: AccountStudentSchoolInfo,
        newItem: AccountStudentSchoolInfo
    ): Boolean = oldItem == newItem
    override fun areContentsTheSame(
        oldItem: AccountStudentSchoolInfo,
        newItem: AccountStudentSchoolInfo
    ): Boolean = oldItem == newItem
}
