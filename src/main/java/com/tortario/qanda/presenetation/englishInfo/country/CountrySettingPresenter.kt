/*
 * Loads countries from the repository, keeps a sorted copy for searching and drives the view. On
 * load it calls bindViews and then showCountries, register posts the chosen country id and then
 * opens grade setting, and search filters the cached copy by name prefix. The view is nullable so
 * results arriving after detachView are dropped, and errors are only printed.
 */
package com.tortario.qanda.presenetation.englishInfo.country

import common.app.domain.repository.EnglishInfoRepository
import common.app.main.ui.englishinfo.country.CountryPresenter
import common.app.main.ui.englishinfo.country.CountryView
import common.app.main.ui.englishinfo.country.CountryComparator

import com.tortario.domain.entity.englishInfo.Country

import javax.inject.Inject

class CountrySettingPresenter @Inject constructor(private var englishInfoRepository: EnglishInfoRepository) :
    CountryPresenter {

    private var view: CountryView? = null
    private var countries: List<Country>? = null

    override fun takeView(v: Any) {
        // Anything that is not a CountryView fails here with ClassCastException.
        val countryView = v as CountryView?
        view = countryView

        subscribe(englishInfoRepository.getCountries(), {
            // The sorted copy is cached so that search filters it without another request.
            countries = it.sortedWith(CountryComparator())

            view?.run {
                bindViews()
                showCountries(countries)
            }

        }, {
            it.printStackTrace()
        })
    }

    override fun detachView() {
        view = null
    }

    override fun register(country: Country) {
        subscribe(englishInfoRepository.updateNationality(hashMapOf(
                "nationality" to country.id
        )), {
            view?.openGradeSetting()
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Case-insensitive prefix match, so "ge" matches "Germany"; before countries load it does
     * nothing because countries is still null.
     */
    override fun search(char: String) {
        countries?.let {
            val list = mutableListOf<Country>()
            it.forEach {
                if (it.name.startsWith(char, true)) {
                    list.add(it)
                }
            }
            view?.showCountries(list)
        }
    }
}
