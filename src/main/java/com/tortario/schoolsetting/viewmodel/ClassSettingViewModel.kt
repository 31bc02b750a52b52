/*
 * Backs a screen where a student picks a class for a school and grade, then saves that choice
 * through one of three submit paths: first registration, the yearly profile update, or setup right
 * after an account is created. getClasses loads the class list and may pre-select a class, and
 * each submit method reads the current selection when it sends its request. Each submit method
 * emits Loading and then either Success, carrying the selected class, or Error on loadStateFlow.
 * The shared flows keep no replay, so collectors must already be subscribed when a method runs or
 * they miss its events.
 */
package com.tortario.schoolsetting.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.academy.usecase.FetchAcademyUserProfileUseCase
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.community.usecase.FetchCommunityAvailableUseCase
import com.tortario.qanda.domain.school.model.SchoolClass
import com.tortario.qanda.domain.school.model.UpdateSchoolInfo
import com.tortario.qanda.domain.school.usecase.GetClassesUseCase
import com.tortario.qanda.domain.school.usecase.UpdateSchoolGradeUseCase
import com.tortario.qanda.ui.LoadState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ClassSettingViewModel @Inject constructor(
    private val getClassesUseCase: GetClassesUseCase,
    val meRepository: MeRepository,
    private val accountRepository: AccountRepository,
    private val fetchCommunityAvailableUseCase: FetchCommunityAvailableUseCase,
    private val fetchAcademyUserProfileUseCase: FetchAcademyUserProfileUseCase,
    private val updateSchoolGradeUseCase: UpdateSchoolGradeUseCase,
    private val communityPreference: CommunityPreference,
    private val getMeUseCase: GetMeUseCase,
    private val refreshMeUseCase: RefreshMeUseCase
) : ViewModel() {
    private val _classNameFlow = MutableSharedFlow<String>()
    val classNameFlow = _classNameFlow.asSharedFlow()

    private val _classesFlow = MutableStateFlow<List<SchoolClass>>(emptyList())
    val classesFlow = _classesFlow.asStateFlow()

    private val _selectedClassFlow = MutableStateFlow<SchoolClass?>(null)
    val selectedClassFlow = _selectedClassFlow.asStateFlow()
    /**
     * Gives outside code write access to the same flow as selectedClassFlow, so a class set here
     * is what the submit methods send; with nothing selected they send a null classId and
     * classStatus.
     */
    val selectedClassState: MutableStateFlow<SchoolClass?> get() = _selectedClassFlow

    private val _loadStateFlow = MutableSharedFlow<LoadState<SchoolClass?>>()
    val loadStateFlow = _loadStateFlow.asSharedFlow()

    /**
     * Publishes a new class list only when the request succeeds; on failure the error is only
     * logged and classesFlow keeps its previous list.
     */
    fun getClasses(schoolId: Int, grade: Int, classId: Long?, classStatus: String?) {
        viewModelScope.launch {
            runCatching {
                // 특정 학교의 학년에 대한 class 조회
                val classes = getClassesUseCase(schoolId, grade)
                // Compares the status as a string against the enum name, so a null classStatus
                // takes the else branch and no class is pre-selected.
                if (classStatus == User.SchoolClassStatus.UNSPECIFIED.name) {
                    // An empty class list leaves no class selected.
                    _selectedClassFlow.value = classes.firstOrNull()
                } else {
                    // Emits an empty string when classId is null or matches no class, for example
                    // classId 7 against a list holding only ids 1 and 2.
                    _classNameFlow.emit(classes.find { it.classId == classId }?.fullTitle.orEmpty())
                }
                classes
            }.onSuccess { classes ->
                _classesFlow.value = classes
            }.onFailure { Logger.d(it) }
        }
    }

    fun registerStudentInfo(schoolId: Int, grade: Int) {
        viewModelScope.launch {
            _loadStateFlow.emit(LoadState.Loading)
            supervisorScope {
                runCatching {
                    // Both requests run concurrently, and success needs both to finish; a failed one
                    // is caught here, as the supervisor scope does not pass it up to viewModelScope.
                    listOf(
                        async {
                            // The selection is read when this coroutine runs, so a change made
                            // after Loading is emitted can still reach the request.
                            meRepository.updateSchoolInfo(
                                UpdateSchoolInfo(
                                    schoolId = schoolId,
                                    grade = grade,
                                    classId = _selectedClassFlow.value?.classId,
                                    classStatus = _selectedClassFlow.value?.classStatus?.name
                                )
                            )
                        },
                        async { fetchCommunityAvailableUseCase.fetch() },
                    ).awaitAll()
                }.onSuccess {
                    // The cache flag is cleared only after both requests have succeeded.
                    communityPreference.setForceCommunityCache(false)
                    _loadStateFlow.emit(LoadState.Success(selectedClassFlow.value))
                }.onFailure {
                    Logger.d(it)
                    _loadStateFlow.emit(LoadState.Error(it))
                }
            }
        }
    }

    /**
     * Unlike registerStudentInfo, this sends a config id and does not refetch community
     * availability.
     */
    fun annualStudentInfoUpdate(schoolId: Int, grade: Int) {
        viewModelScope.launch {
            _loadStateFlow.emit(LoadState.Loading)
            runCatching {
                // Uses the cached profile first and refreshes it from the server only when that
                // profile has no annual config id.
                val configId = getMeUseCase().annualProfileUpdateConfigId ?: run {
                    refreshMeUseCase.refreshMe().annualProfileUpdateConfigId
                }
                // If the refreshed profile also has no id, this throws an IllegalStateException,
                // which runCatching turns into an Error state without calling the update.
                checkNotNull(configId) { "config or grade null" }
                updateSchoolGradeUseCase(
                    schoolId = schoolId,
                    academicGrade = grade,
                    classId = _selectedClassFlow.value?.classId,
                    configId = configId,
                    classStatus = _selectedClassFlow.value?.classStatus?.name,
                )
            }.onSuccess {
                meRepository.getSchoolInfo()
                _loadStateFlow.emit(LoadState.Success(selectedClassFlow.value))
            }.onFailure {
                _loadStateFlow.emit(LoadState.Error(it))
                Logger.d(it)
            }
        }
    }

    /**
     * The stored user is cleared at once, before the coroutine starts and before Loading is
     * emitted.
     */
    fun afterAccountStudentSetting(schoolId: Int, grade: Int) {
        meRepository.clearUser()
        viewModelScope.launch {
            _loadStateFlow.emit(LoadState.Loading)
            try {
                // The school id is passed to this repository as a string, while the other paths
                // pass it as an Int.
                accountRepository.getStudent(
                    schoolId.toString(),
                    grade,
                    _selectedClassFlow.value?.classId,
                    _selectedClassFlow.value?.classStatus?.name
                )

                // These two fetches run one after the other, not at the same time as in
                // registerStudentInfo, and a failure in either skips Success.
                fetchCommunityAvailableUseCase.fetch()
                fetchAcademyUserProfileUseCase()
                _loadStateFlow.emit(LoadState.Success(selectedClassFlow.value))
            } catch (e: Exception) {
                _loadStateFlow.emit(LoadState.Error(e))
                Logger.d(e)
            }
        }
    }

    /**
     * Emits nothing on loadStateFlow; a failed refresh is only logged.
     */
    fun refreshMe() {
        viewModelScope.launch {
            runCatching {
                refreshMeUseCase.refreshMe()
            }.onFailure { Logger.d(it) }
        }
    }
}
