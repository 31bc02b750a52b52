package com.tortario.qanda.domain.account.model

/**
 * The account fields shared by every user type.
 */
data class AccountCommonModel(
    val socialProvider: String?,
    val profileImageUrl: String?,
    val email: String?,
    val qandaUniqueId: String?,
    val realName: String?,
    val countryCode: String?,
    val nickname: String?,
    val uuid: String?
)
