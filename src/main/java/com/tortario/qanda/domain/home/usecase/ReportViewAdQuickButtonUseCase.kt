/*
 * Declares a use case whose only shown state is a private HomeRepository.
 */
package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.home.repository.HomeRepository

class ReportViewAdQuickButtonUseCase(
    private val homeRepository: HomeRepository
)
