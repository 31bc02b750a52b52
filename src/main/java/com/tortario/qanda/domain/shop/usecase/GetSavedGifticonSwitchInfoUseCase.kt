package com.tortario.qanda.domain.shop.usecase

import com.tortario.qanda.domain.constant.repository.ConstantRepository
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.shop.repository.ShopRepository
import javax.inject.Inject

class GetSavedGifticonSwitchInfoUseCase @Inject constructor(
    private val shopRepository: ShopRepository,
    private val constantRepository: ConstantRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val localeRepository: LocaleRepository
) {
    suspend operator fun invoke(): Boolean {
        // The locale check runs first, so the remote config is read only for Korean. The fetched
        // flag goes to setUseCache and decides whether hasSubscription() is asked. Any exception
        // from either call yields false.
        val isUseGifticon = localeRepository.getAppLocale() == AppLocale.KOREAN && runCatching {
            val switchResult = remoteConfigsRepository.getBoolean("gifticonSwitch")
            constantRepository.setUseCache(switchResult)
            switchResult
        }.getOrDefault(false)
        return if (isUseGifticon) {
            shopRepository.hasSubscription() == true
        } else {
            false
        }
    }
}
