package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.shop.repository.CoinMissionRepository

class IsCoinMissionInvitedUseCase(
    private val coinMissionRepository: CoinMissionRepository
)
