package com.tortario.service.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import javax.inject.Inject

class GetQuickSearchNotificationSwitchStateUseCase @Inject constructor(
    private val isQuickSearchNotificationAvailable: IsQuickSearchNotificationAvailableUseCase,
    private val localStore: LocalStore
) {

}
