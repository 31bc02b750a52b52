/*
 * Lets a profile screen search for a school and save it as the user's school. checkEditable should
 * run first, because searchFlow reads editableState when each query arrives. searchSchool pushes
 * normalized queries into searchQueryFlow, and searchFlow turns each query into Loading followed
 * by a result or error state. The caller then sets selectedSchool and calls updateSchool, which
 * saves the school's id and reports progress through updateState.
 */
package com.tortario.qanda.profile.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.baseapp.util.normalizeQuery
import com.tortario.qanda.baseapp.util.setLoadState
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.school.model.School
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.ui.LoadState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ProfileSchoolSelectViewModel(
    private val meRepository: MeRepository,
    private val schoolGradeRepository: SchoolGradeRepository,
    private val appLocaleUseCase: GetAppLocaleUseCase,
    private val getMe: GetMeUseCase,
    private val communityPreference: CommunityPreference,
) : BaseViewModelV2() {

    /**
     * Ends as Success holding the saved school, or as Error if the repository call throws.
     */
    val updateState = MutableLiveData<LoadState<School>>()
    val editableState = MutableLiveData<LoadState<Int>>()

    private val searchQueryFlow = MutableStateFlow("")

    // A new LiveData is built on every access; searching only runs once the school is editable.
    val searchFlow
        get() = searchQueryFlow.flatMapLatest { query ->
            flow {
                // A search runs only when editableState holds Success with the value 0, so
                // Loading, Error, no value or any other count emits nothing for this query.
                if ((editableState.value as? LoadState.Success)?.value != 0) return@flow

                emit(LoadState.Loading)
                // With flatMapLatest, a query arriving within these 200 ms cancels this block
                // before the repository is called, so typing quickly searches only the last query.
                delay(200)
                val result = runCatching {
                    schoolGradeRepository.searchSchools(query)
                }.fold(
                    onSuccess = { LoadState.Success(it) },
                    onFailure = { LoadState.Error(it) }
                )
                emit(result)
            }
        }.asLiveData(viewModelScope.coroutineContext)

    var selectedSchool: School? = null
    private var lastQuery = ""

    fun checkEditable() = viewModelScope.launch {
        // Outside the Korean locale no request is made and editableState becomes Success(0), which
        // lets searching go ahead.
        val shouldCheckRequest = appLocaleUseCase().isKorean
        if (!shouldCheckRequest) {
            setLoadState(editableState, LoadState.Success(0))
            return@launch
        }

        setLoadState(editableState, LoadState.Loading)
        runCatching {
            meRepository.getSchoolEditableCount()
        }.onSuccess {
            setLoadState(editableState, LoadState.Success(it))
        }.onFailure {
            setLoadState(editableState, LoadState.Error(it))
        }
    }

    fun searchSchool(query: String) = viewModelScope.launch {
        // If normalizeQuery returns null, the query is dropped and no search starts.
        normalizeQuery(query.trim())?.let {
            setLoadState(searchFlow, LoadState.Loading)
            searchQueryFlow.value = it
        }
    }

    fun updateSchool() = viewModelScope.launch {
        // When no school is selected, nothing runs and updateState keeps its earlier value.
        val school = selectedSchool ?: return@launch
        setLoadState(updateState, LoadState.Loading)

        runCatching {
            meRepository.updateSchoolId(school.id)
        }.onFailure {
            setLoadState(updateState, LoadState.Error(it))
        }.onSuccess {
            // clear the school registration pending status
            communityPreference.setSchoolRegistrationPending(false)
            setLoadState(updateState, LoadState.Success(school))
        }
    }

    companion object
}
