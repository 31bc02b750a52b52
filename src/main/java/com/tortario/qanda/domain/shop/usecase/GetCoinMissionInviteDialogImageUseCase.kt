package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.shop.repository.CoinMissionRepository

/**
 * Depends on locale, coin mission and remote config repositories, all supplied through the
 * constructor.
 */
class GetCoinMissionInviteDialogImageUseCase(
    private val localeRepository: LocaleRepository,
    private val coinMissionRepository: CoinMissionRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository
) {

}
