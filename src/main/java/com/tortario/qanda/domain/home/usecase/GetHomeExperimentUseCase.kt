/*
 * Chooses the new-home experiment for the user's current app locale by mapping that locale to an
 * experiment key id and fetching the experiment for that id.
 */
package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.remoteconfig.model.Experiments
import com.tortario.qanda.domain.remoteconfig.model.UserExperimentKey
import com.tortario.qanda.domain.remoteconfig.repository.ExperimentsRepository

class GetHomeExperimentUseCase(
    private val localeRepository: LocaleRepository,
    private val experimentsRepository: ExperimentsRepository,
) {
    /**
     * Reads the locale again on every call instead of caching it, so each lookup uses the current
     * locale.
     */
    fun getHomeExperiment(): Experiments.Experiment {
        return experimentsRepository.getExperiment(
            when (localeRepository.getLocale()) {
                AppLocale.KOREAN -> UserExperimentKey.NEW_HOME_KR.id
                AppLocale.VIETNAM -> UserExperimentKey.NEW_HOME_VN.id
                AppLocale.THAI -> UserExperimentKey.NEW_HOME_TH.id
                AppLocale.JAPAN -> UserExperimentKey.NEW_HOME_JP.id
                AppLocale.INDONESIA -> UserExperimentKey.NEW_HOME_ID.id
                AppLocale.ENGLISH_STANDARD -> UserExperimentKey.NEW_HOME_EN.id
                AppLocale.SPANISH -> UserExperimentKey.NEW_HOME_ES.id
                else -> UserExperimentKey.NEW_HOME_ETC.id
            },
        )
    }
}
