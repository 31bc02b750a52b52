/*
 * Fetches the current wallet from the remote coin API and copies each response field into the
 * domain Wallet model.
 */
package com.tortario.qanda.data.coin.repository

import com.tortario.qanda.data.coin.source.remote.CoinApi
import com.tortario.qanda.domain.coin.model.Wallet
import com.tortario.qanda.domain.coin.repository.CoinRepository
import retrofit2.await

class CoinRepositoryImpl(private val coinApi: CoinApi) : CoinRepository {

    /**
     * await suspends until the call completes and throws on network failure or a non-successful
     * HTTP response.
     */
    override suspend fun getWallet(): Wallet = coinApi.getWallet().await().run {
        Wallet(
            totalCoin = totalCoin,
            freeCoin = freeCoin,
            paidCoin = paidCoin,
            expiringThirtyDaysCoin = expiringThirtyDaysCoin
        )
    }
}
