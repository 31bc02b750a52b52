package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.common.usecase.UseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class SearchHistoryMonthUseCase(
    private val getAppLocaleUseCase: GetAppLocaleUseCase
) : UseCase<String, String> {

    /**
     * parameters must match CommonFormat.DATE, or LocalDate.parse throws DateTimeParseException.
     * Both patterns use the app locale.
     */
    override fun execute(parameters: String) =
        getAppLocaleUseCase.execute(Unit).let { appLocale ->
            LocalDate.parse(
                parameters,
                DateTimeFormatter.ofPattern(CommonFormat.DATE, appLocale)
            ).format(DateTimeFormatter.ofPattern(CommonFormat.DATE_MONTH_ONLY, appLocale))
        }
}
