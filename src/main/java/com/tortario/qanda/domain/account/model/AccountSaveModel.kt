package com.tortario.qanda.domain.account.model

/**
 * A parent's verified details, kept in memory so the verification screen can restore them on the
 * next visit.
 */
data class AccountSaveModel(
    val phoneNumber: String?,
    val codeId: String?,
    val name: String?,
    val code: String?,
    val expired: String?
)
