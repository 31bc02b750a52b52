package com.tortario.service.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import javax.inject.Inject

class GetQuickSearchNotificationSwitchStateUseCase @Inject constructor(
    private val isQuickSearchNotificationAvailable: IsQuickSearchNotificationAvailableUseCase,
    private val localStore: LocalStore
) {
    // On only where the notification is offered and the user's switch is on; a missing switch
    // counts as off.
    operator fun invoke(): Boolean =
        isQuickSearchNotificationAvailable(Unit) && localStore.getBoolean("qanda_quick_search_switch", false)
}
