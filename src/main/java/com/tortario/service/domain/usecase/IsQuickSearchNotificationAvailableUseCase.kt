package com.tortario.service.domain.usecase

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.common.usecase.UseCase
import javax.inject.Inject

class IsQuickSearchNotificationAvailableUseCase @Inject constructor(
    private val localStore: LocalStore
) : UseCase<Unit, Boolean> {
    // The quick search notification is offered in the Vietnamese app only.
    operator fun invoke(input: Unit): Boolean = localStore.isVietnamLocale
}
