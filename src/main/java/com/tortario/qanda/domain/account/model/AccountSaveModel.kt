package com.tortario.qanda.domain.account.model

/**
 * A parent's details kept in memory between the verification steps.
 */
data class AccountSaveModel(
    val realName: String?,
    val countryCode: String?,
    val nationalNumber: String?,
    val qandaUniqueId: String?,
    val codeId: String?
)
