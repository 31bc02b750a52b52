package com.tortario.qanda.community.ui.viewmodel

import com.tortario.qanda.domain.community.usecase.GetAvailableLinkifyHostsUseCase

/**
 * Returns the same '|'-separated host string on every call, whatever the injected use case holds.
 */
class LinkifyHostsProvider(
    private val getAvailableLinkifyHostsUseCase: GetAvailableLinkifyHostsUseCase,
) : () -> String {
    override operator fun invoke(): String {
        // Fixed host pattern; the use case is not consulted.
        return "community.example|links.example"
    }

}
