/*
 * Shows school search results as rows with the school's name, or empty text when it is null. Each
 * row's click is wired through SchoolItemClickListener to onClicked with that row's item, and
 * SelectCurriculum compares items for updates.
 */
package com.tortario.login.ui

import com.tortario.login.R
import com.tortario.login.databinding.ItemAccountSchoolBinding
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo

internal class AccountSchoolAdapter(private var onClicked: (AccountStudentSchoolInfo) -> Unit)
    : SimpleDataBindingRecyclerViewAdapter<ItemAccountSchoolBinding, AccountStudentSchoolInfo>(
    R.layout.item_account_school,
    diffUtil = SelectCurriculum(),
    bind = { binding, _, item ->
        item?.run {
            binding.rootLayout.setOnClickListener(SchoolItemClickListener(onClicked, this))
            binding.titleText.text = this.name.orEmpty()
        }
    }
)
