package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.advertisement.common.repository.DateRepository
import com.tortario.qanda.domain.advertisement.recentsearch.model.HeaderDateModel
import com.tortario.qanda.domain.common.usecase.UseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import java.util.Locale
import javax.inject.Inject

class DateStringUseCase @Inject constructor(
    private val getAppLocaleUseCase: GetAppLocaleUseCase,
    private val dateRepository: DateRepository
) : UseCase<Pair<String, HeaderDateModel>, String> {

    /**
     * first is the date string and second the header's words. Today and yesterday read as the
     * header's words (getTodayInWeek); any other day is reformatted from CommonFormat.DATE to
     * DATE_MONTH_WEEK in the app locale.
     */
    fun execute(parameters: Pair<String, HeaderDateModel>): String {
        dateRepository.getTodayInWeek(parameters.first, parameters.second)?.let { return it }
        return dateRepository.getDateString(
            Locale(getAppLocaleUseCase.getAppLocale().languageCode),
            parameters.first,
            CommonFormat.DATE,
            CommonFormat.DATE_MONTH_WEEK
        )
    }
}
