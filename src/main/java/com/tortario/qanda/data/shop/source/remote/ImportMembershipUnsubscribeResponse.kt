/*
 * Response of the membership cancel call, holding only a success flag.
 */
package com.tortario.qanda.data.shop.source.remote

import kotlinx.serialization.Serializable

@Serializable
data class ImportMembershipUnsubscribeResponse(
    val success: Boolean
)
