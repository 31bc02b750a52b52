/*
 * A pairing party: its account id, real name, country code and national number.
 */
package com.tortario.qanda.domain.account.model

data class PairingAccount(
    val id: Int,
    val realName: String?,
    val countryCode: String?,
    val nationalNumber: String?
)
