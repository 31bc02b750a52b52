/*
 * Reads the web landing URL from the shared config repository.
 */
package com.tortario.qalculator.domain.usecase

import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import javax.inject.Inject

class GetQalculatorUrlUseCase @Inject constructor(
    private val configRepository: ConfigRepository
) {
    /**
     * runCatching turns any exception into a failed Result, including a ClassCastException when
     * the config value is not a String.
     */
    suspend operator fun invoke(): Result<String> = runCatching {
        configRepository.getConfigValue(type = ConfigType.QALCULATOR_WEB_REACT_LANDING_URL) as String
    }
}
