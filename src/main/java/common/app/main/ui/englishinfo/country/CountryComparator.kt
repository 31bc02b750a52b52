package common.app.main.ui.englishinfo.country

import com.tortario.domain.entity.englishInfo.Country

/** Orders countries by name, ignoring case. */
class CountryComparator : Comparator<Country> {
    override fun compare(a: Country, b: Country) = a.name.compareTo(b.name, ignoreCase = true)
}
