/*
 * Decides the gifticon switch: false if the local switch is disabled or the gifticon switch info
 * request fails, otherwise the locally saved gifticon switch value.
 */
package com.tortario.qanda.domain.usecase.shop

import core.app.domain.constant.ConstantRepository
import core.app.feature.storage.local.LocalStore
import kotlinx.coroutines.rx2.await

class GetSavedGifticonSwitchInfoUseCase(
    private val constantRepository: ConstantRepository,
    private val localStore: LocalStore
) {

    suspend fun suspendExecute(): Boolean {
        if (!localStore.isSwitchEnabled()) return false

        try {
            // The response is discarded; this call only has to succeed before the saved value is
            // read.
            constantRepository.gifticonSwitchInfo().await()
        } catch (e: Throwable) {
            return false
        }
        return localStore.savedGifticonSwitch()
    }

}
