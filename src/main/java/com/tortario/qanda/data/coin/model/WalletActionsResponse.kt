/*
 * One page of wallet actions plus a nullable nextPageToken string.
 */
package com.tortario.qanda.data.coin.model

import kotlinx.serialization.Serializable

@Serializable
data class WalletActionsResponse(
    val actions: List<WalletActionDto>,
    val nextPageToken: String?
)
