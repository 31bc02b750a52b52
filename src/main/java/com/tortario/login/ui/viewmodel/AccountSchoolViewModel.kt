/*
 * Drives school search. searchSchool pushes trimmed, non-blank keywords into searchQuery.
 * getSearchFlow turns each query into an empty list, a 200 ms wait, then the repository's results.
 * flatMapLatest cancels the older query's work when a newer one arrives. searchResults mirrors
 * that stream as LiveData the screen can also clear.
 */
package com.tortario.login.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.login.ui.LoginNavigator
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.domain.account.model.AccountStudentSchoolInfo
import com.tortario.qanda.domain.account.model.AccountStudentSchoolModel
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AccountSchoolViewModel @Inject constructor(
    private val loginNavigator: LoginNavigator,
    private val accountRepository: AccountRepository,
    val getMe: GetMeUseCase
) : ViewModel() {
    val mutableSchools = MutableLiveData<AccountStudentSchoolInfo>()
    /**
     * schools is the same object as mutableSchools. Whether it holds a value decides if an empty
     * search shows a placeholder row.
     */
    val schools: MutableLiveData<AccountStudentSchoolInfo> = mutableSchools
    /**
     * It starts as "", so the first collection takes the blank branch and emits an empty list.
     */
    private val searchQuery = MutableStateFlow("")

    fun searchSchool(keyword: String) {
        viewModelScope.launch {
            // A blank keyword such as "  " trims to "" and returns early. The previous query and
            // its results stay in place.
            val query = keyword.trim().nullIfBlank() ?: return@launch
            searchQuery.value = query
        }
    }

    /**
     * Each call builds a new LiveData. searchResults calls it once, when the view model is
     * constructed.
     */
    fun getSearchFlow(): LiveData<AccountStudentSchoolModel> = searchQuery
        .flatMapLatest { query ->
            flow {
                val emptyList = AccountStudentSchoolModel(schools = listOf())
                if (query.isNotBlank()) {
                    emit(emptyList)
                    // The pause acts as a debounce: a newer query during it cancels this flow
                    // before the request starts.
                    delay(200L)
                    val schools = accountRepository.getStudentSchool(query)
                    // The placeholder row with id 0 appears only when the result is empty and
                    // schools has no value. Otherwise the possibly empty result is emitted as is.
                    if (schools.schools.isNullOrEmpty() && this@AccountSchoolViewModel.schools.value == null) {
                        emit(
                            AccountStudentSchoolModel(
                                schools = listOf(
                                    AccountStudentSchoolInfo(
                                        id = 0,
                                        name = "검색 결과가 없습니다.",
                                        gradeCategory = null, description = ""
                                    )
                                )
                            )
                        )
                    } else {
                        emit(schools)
                    }
                } else {
                    emit(emptyList)
                }
            }.catch { Timber.e(it) }
        }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * The latest search results, for the screen's list; set to null to clear them.
     */
    val searchResults: MutableLiveData<AccountStudentSchoolModel?> = MediatorLiveData<AccountStudentSchoolModel?>().apply {
        // Each search emission is copied in. Setting null clears the list until the next emission
        // arrives.
        addSource(getSearchFlow()) { value = it }
    }

    companion object
}
