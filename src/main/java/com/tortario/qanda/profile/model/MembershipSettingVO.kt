/*
 * Holds membership settings values built by the mapper; every property is nullable.
 */
package com.tortario.qanda.profile.model

data class MembershipSettingVO(
    val productName: String?,
    val expiredAt: String?,
    val isCanceled: Boolean?,
    val code: String?,
    val isCoinProduct: Boolean?,
    val productCategory: Int?
)
