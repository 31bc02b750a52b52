/*
 * Serializable holder of an account's profile fields, each nullable, with profile image URL and
 * email left mutable after decoding.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountCommonResponseBody(
    val socialProvider: String?,
    var profileImageUrl: String?,
    var email: String?,
    val qandaUniqueId: String?,
    val realName: String?,
    val countryCode: String?,
    val nationalNumber: String?,
    val nickname: String?,
    val studyMessage: String?,
)
