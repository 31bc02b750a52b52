/*
 * Declares one suspending call that returns the current Wallet.
 */
package com.tortario.qanda.domain.coin.repository

import com.tortario.qanda.domain.coin.model.Wallet

interface CoinRepository {

    suspend fun getWallet(): Wallet
}
