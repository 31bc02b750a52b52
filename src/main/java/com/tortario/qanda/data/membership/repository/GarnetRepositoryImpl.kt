/*
 * Adapts the coin-transfer REST calls to suspending repository methods, awaiting each Retrofit
 * Call so results arrive as values and failures as thrown exceptions.
 */
package com.tortario.qanda.data.membership.repository

import com.tortario.qanda.data.membership.source.remote.GarnetRestApi
import com.tortario.qanda.domain.membership.model.GarnetTransfer
import com.tortario.qanda.domain.membership.repository.GarnetRepository
import javax.inject.Inject
import retrofit2.await

class GarnetRepositoryImpl @Inject constructor(
    private val garnetRestApi: GarnetRestApi
) : GarnetRepository {

    override suspend fun fetchTransfer(transferId: Int): GarnetTransfer =
        garnetRestApi.getGarnetTransfer(transferId).await()

    override suspend fun sendTransfer(recipient: Int, count: Int, thankMessage: String) {
        // The Unit body is discarded, so callers only see success or a thrown error.
        garnetRestApi.sendCoin(recipient, count, thankMessage).await()
    }
}
