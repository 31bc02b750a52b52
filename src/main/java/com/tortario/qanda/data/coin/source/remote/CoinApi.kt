/*
 * Retrofit endpoints for the current locale's wallet: its coin balance, and a paged, filterable
 * list of wallet actions.
 */
package com.tortario.qanda.data.coin.source.remote

import com.tortario.qanda.data.coin.model.WalletActionsResponse
import com.tortario.qanda.data.coin.model.WalletDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CoinApi {
    @GET("/coin-service/v1/wallets/currentLocale")
    fun getWallet(): Call<WalletDto>

    @GET("/coin-service/v1/wallets/currentLocale/actions")
    fun getWalletActions(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("filter") filter: String?
    ): Call<WalletActionsResponse>
}
