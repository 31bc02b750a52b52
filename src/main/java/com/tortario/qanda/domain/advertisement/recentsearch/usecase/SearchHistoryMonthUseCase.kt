/*
 * Turns a date string written in CommonFormat.DATE into month text in
 * CommonFormat.DATE_MONTH_ONLY. Both patterns use the app's language.
 */
package com.tortario.qanda.domain.advertisement.recentsearch.usecase

import com.tortario.qanda.domain.common.usecase.UseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

class SearchHistoryMonthUseCase @Inject constructor(
    private val getAppLocaleUseCase: GetAppLocaleUseCase
) : UseCase<String, String> {

    /**
     * LocalDate.parse throws a DateTimeParseException when the input does not match
     * CommonFormat.DATE. The Locale is built only from the language code, with no country.
     */
    fun execute(parameters: String) =
        Locale(getAppLocaleUseCase.getAppLocale().languageCode).let { appLocale ->
            LocalDate.parse(
                parameters,
                DateTimeFormatter.ofPattern(CommonFormat.DATE, appLocale)
            ).format(DateTimeFormatter.ofPattern(CommonFormat.DATE_MONTH_ONLY, appLocale))
        }
}
