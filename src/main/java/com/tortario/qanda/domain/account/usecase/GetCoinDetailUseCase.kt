package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.coin.model.Wallet
import com.tortario.qanda.domain.coin.repository.CoinRepository
import javax.inject.Inject

class GetCoinDetailUseCase @Inject constructor(val repository: CoinRepository) {
    /**
     * Throws what the repository throws, so callers wrap it (runCatching or try).
     */
    suspend operator fun invoke(): Wallet = repository.getWallet()
}
