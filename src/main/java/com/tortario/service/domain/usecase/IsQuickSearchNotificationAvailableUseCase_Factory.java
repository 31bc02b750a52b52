/*
 * Provider class for a_2 that overrides only its get method.
 */
package com.tortario.service.domain.usecase;

import gq.a_2;

public final class IsQuickSearchNotificationAvailableUseCase_Factory implements a_2 {
    @Override
    public final Object get() {
        throw null;
    }
}
