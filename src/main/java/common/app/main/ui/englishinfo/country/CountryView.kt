package common.app.main.ui.englishinfo.country

import com.tortario.domain.entity.englishInfo.Country

/** The country setting screen as its presenter drives it. */
interface CountryView {
    fun bindViews()

    fun showCountries(countries: List<Country>?)

    fun openGradeSetting()
}
