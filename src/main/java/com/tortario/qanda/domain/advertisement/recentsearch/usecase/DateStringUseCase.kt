package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.advertisement.common.repository.DateRepository
import com.tortario.qanda.domain.advertisement.recentsearch.model.HeaderDateModel
import com.tortario.qanda.domain.common.usecase.UseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase

class DateStringUseCase(
    private val getAppLocaleUseCase: GetAppLocaleUseCase,
    private val dateRepository: DateRepository
) : UseCase<Pair<String, HeaderDateModel>, String> {

    /**
     * first is the date string and second picks the format. Weekly goes to getTodayInWeek without
     * the locale; any other model is reformatted from CommonFormat.DATE to DATE_MONTH_WEEK in the
     * app locale.
     */
    override fun execute(parameters: Pair<String, HeaderDateModel>): String {
        if (parameters.second is HeaderDateModel.Weekly) {
            return dateRepository.getTodayInWeek(parameters.first)
        } else return dateRepository.getDateString(
            getAppLocaleUseCase.execute(Unit),
            parameters.first,
            CommonFormat.DATE,
            CommonFormat.DATE_MONTH_WEEK
        )
    }
}
