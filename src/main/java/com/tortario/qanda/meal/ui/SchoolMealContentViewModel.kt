/*
 * Loads the meal for a given day from the repository, keyed by the formatted date, and publishes
 * it through read-only LiveData.
 */
package com.tortario.qanda.meal.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import f30.DateFormatter
import i80.SchoolMeal
import j80.SchoolMealRepository
import java.util.Date
import kotlinx.coroutines.launch
import logging.Logger

class SchoolMealContentViewModel(
    private val schoolMealRepository: SchoolMealRepository
) : BaseViewModelV2() {

    private val _meal = MutableLiveData<SchoolMeal>()
    val meal: LiveData<SchoolMeal>
        get() = _meal

    fun getSchoolMeal(date: Date) {
        viewModelScope.launch {
            // Any exception from formatting or the repository is caught and only logged, and the
            // last published meal stays unchanged.
            runCatching {
                schoolMealRepository.getSchoolMeal(DateFormatter.format(date))
            }.onSuccess {
                _meal.value = it
            }.onFailure {
                Logger.log(it)
            }
        }
    }
}
