/*
 * Holds the meal screen's repository calls. confirmSchool and registerSchool run suspend
 * repository calls in viewModelScope and publish their results to private MutableLiveData, which
 * is exposed read-only. searchSchools hands the repository's Observable straight to the caller. A
 * failure in either coroutine is only logged, so observers get no value for it.
 */
package com.tortario.qanda.meal.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import mealrepository.SchoolMealRepository
import retrofit2.Response
import schooldata.SchoolRegistration
import schooldata.SchoolSearchResult
import timber.log.Timber
import userrepository.UserRepository

class SchoolMealMainViewModel(
    private var schoolMealRepository: SchoolMealRepository,
    private val meRepository: UserRepository
) : BaseViewModelV2() {

    private val _registrationResult: MutableLiveData<SchoolRegistration> = MutableLiveData<SchoolRegistration>()
    private val _mealResult: MutableLiveData<Response<SchoolRegistration>> =
        MutableLiveData()

    val registrationResult: LiveData<SchoolRegistration>
        get() = _registrationResult
    val mealResult: LiveData<Response<SchoolRegistration>>
        get() = _mealResult

    fun confirmSchool() {
        // viewModelScope runs on the main dispatcher, which lets the value setter below be used
        // directly.
        viewModelScope.launch {
            runCatching {
                schoolMealRepository.confirmSchool()
            }.onSuccess {
                // The whole Response is published so the fragment can branch on its HTTP status
                // code.
                _mealResult.value = it
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * No schedulers are applied here, so threading is left to whoever subscribes.
     */
    fun searchSchools(schoolName: String): Observable<List<SchoolSearchResult>> =
        schoolMealRepository.getSchoolList(schoolName)

    fun registerSchool(schoolName: String) {
        viewModelScope.launch {
            runCatching {
                schoolMealRepository.registerSchool(schoolName)
            }.onSuccess {
                // The registration is published before the user refresh starts, so the UI does not
                // wait for it.
                _registrationResult.value = it

                // The user refresh runs on the io scheduler. Its errors are logged and do not
                // affect registrationResult.
                meRepository
                    .invalidateMe()
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = { error ->
                        Timber.e(error)
                    })
            }.onFailure {
                Timber.e(it)
            }
        }
    }
}
