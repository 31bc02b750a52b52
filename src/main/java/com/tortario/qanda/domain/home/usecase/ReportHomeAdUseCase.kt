package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.home.repository.HomeRepository

/**
 * Holds only the repository. Reporting goes through HomeRepository.reportAd.
 */
class ReportHomeAdUseCase(
    private val homeRepository: HomeRepository
)
