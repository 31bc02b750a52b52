package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.coin.repository.CoinRepository

class GetCoinDetailUseCase(private val coinRepository: CoinRepository)
