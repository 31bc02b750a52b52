/*
 * Copies the remote-config gifticon switch into the constant repository's cache setting, but only
 * under a Korean locale. Other locales leave that setting unchanged.
 */
package com.tortario.login.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.constant.repository.ConstantRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import javax.inject.Inject

/**
 * 기프티콘 스위치 정보를 업데이트 하는 UseCase
 */
class UpdateGifticonSwitchInfoUseCase @Inject constructor(
    private val constantRepository: ConstantRepository,
    private val remoteConfigsRepository: RemoteConfigsRepository,
    private val localStore: LocalStore
) {
    /**
     * Exceptions from either repository come back as a failure instead of being thrown. A skipped
     * run still succeeds with Unit.
     */
    fun syncGifticonSwitch(): Result<Unit> = runCatching {
        if (localStore.isKoreanLocale) {
            val switchInfo: Boolean = remoteConfigsRepository.getBoolean("gifticonSwitch")
            constantRepository.setUseCache(switchInfo)
        }
    }
}
