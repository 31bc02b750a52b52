/*
 * Holds the state of a grade-picking screen and sends the chosen grade to the server. A parent
 * chip posts its root grade into `_currentGrade`, which rebuilds `childGrades` and resets the
 * target. A child chip then goes through `updateGrade`, which reads `_currentGrade`, so outside
 * English and Spanish locales the parent must be picked first. `isButtonEnable` follows both
 * grades. One of three submit methods then sends `_targetGrade`: `registerGrade` and
 * `annualGradeUpdate` report to `registerState`, and `afterAccountGradeSetting` reports to
 * `accountState`.
 */
package com.tortario.schoolsetting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.domain.academy.usecase.FetchAcademyUserProfileUseCase
import com.tortario.qanda.domain.account.model.AccountStudentModel
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.model.isParent
import com.tortario.qanda.domain.account.model.isStudent
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.community.usecase.FetchCommunityAvailableUseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.school.model.ChildGrade
import com.tortario.qanda.domain.school.model.ParentGrade
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.domain.school.usecase.UpdateSchoolGradeUseCase
import com.tortario.qanda.ui.LoadState
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GradeSettingViewModel @Inject constructor(
    val gradeRepository: SchoolGradeRepository,
    private val meRepository: MeRepository,
    val localStore: LocalStore,
    private val fetchCommunityAvailableUseCase: FetchCommunityAvailableUseCase,
    private val fetchAcademyUserProfileUseCase: FetchAcademyUserProfileUseCase,
    val appLocaleUseCase: GetAppLocaleUseCase,
    private val updateSchoolGradeUseCase: UpdateSchoolGradeUseCase,
    private val accountRepository: AccountRepository,
    private val refreshMeUseCase: RefreshMeUseCase,
    private val getMeUseCase: GetMeUseCase,
    private val communityPreference: CommunityPreference,
) : BaseViewModelV2() {
    /**
     * Marks "no grade" and is stored in place of null, so every check against it must also treat
     * null as unset.
     */
    private val emptyGrade = -1

    private val _currentGrade: SingleLiveEvent<Int> = SingleLiveEvent()

    private val _targetGrade: SingleLiveEvent<Int> = SingleLiveEvent()

    private val _registerState: MutableLiveData<LoadState<Int>> = MutableLiveData()

    private val _accountState: MutableLiveData<LoadState<AccountStudentModel>> = MutableLiveData()

    /**
     * The grade the user picked among the child chips, as a grade across all levels.
     */
    val targetGrade: LiveData<Int> = _targetGrade

    /**
     * The root grade of the selected parent chip; setting it rebuilds the child grades.
     */
    val selectedParentGrade: MutableLiveData<Int> = _currentGrade

    val registerState: LiveData<LoadState<Int>> = _registerState

    val accountState: LiveData<LoadState<AccountStudentModel>> = _accountState

    /**
     * True only when both grades are set to something other than null or -1; it does not compare
     * them with the user's stored grade.
     */
    private fun isGradeChanged(): Boolean =
        (_currentGrade.value != null && _currentGrade.value != emptyGrade) &&
                (_targetGrade.value != null && _targetGrade.value != emptyGrade)

    /**
     * Either source changing recomputes from both values, so picking a new parent chip (which
     * posts -1 as the target) disables the button until a child chip is picked.
     */
    val isButtonEnable = MediatorLiveData<Boolean>().apply {
        addSource(_currentGrade) { value = isGradeChanged() }
        addSource(_targetGrade) { value = isGradeChanged() }
    }

    /**
     * Rebuilt on every posted root grade; consumers get the list wrapped in an `Event`.
     */
    val childGrades: LiveData<Event<List<ChildGrade>?>> = _currentGrade.map { currentGrade ->
        var result: List<ChildGrade>? = null

        // These locales list every child grade; others only those under the selected root grade
        if (localStore.isEnglishStandardLocale or localStore.isSpanishLocale) {
            // Every child grade of every parent is kept unchanged, so the root grade is ignored on
            // this path.
            result = gradeRepository.getParentGrades().map {
                it.childGrades
            }.flatten()
        } else {
            // Each child grade is replaced by the result of `getGradeYear` for it.
            gradeRepository.getParentGrades()
                .find {
                    it.rootGrade == currentGrade
                }
                ?.childGrades
                ?.let { childGrades ->
                    result = childGrades.map {
                        ChildGrade(gradeRepository.getGradeYear(it.childGrade))
                    }
                }
        }

        // `result` stays null when no parent grade has this root grade, for example the -1 posted
        // for a null grade.
        Event(result)
    }

    /**
     * A missing user also yields true, since `value` is then null; any exception while reading
     * yields false.
     */
    fun isGradeMissing(): Boolean = try {
        meRepository.observeUser().value?.userType == null
    } catch (e: Throwable) {
        false
    }

    /**
     * These role checks return false when no user is cached.
     */
    fun isParent(): Boolean = meRepository.observeUser().value?.isParent == true

    fun isStudent(): Boolean = meRepository.observeUser().value?.isStudent == true

    fun isTeacher(): Boolean =
        meRepository.observeUser().value?.profileGroups?.contains(User.ProfileGroup.TEACHERS) == true

    fun hasSchool(): Boolean = meRepository.observeUser().value?.school != null

    /**
     * A parent chip selects its root grade and drops the grade picked under the one before.
     */
    fun setCurrentGrade(grade: ParentGrade) {
        setCurrentGrade(grade.rootGrade)
        // `updateGrade(-1)` returns -1 without reading `_currentGrade`, so the target is always
        // cleared here.
        _targetGrade.postValue(updateGrade(emptyGrade))
    }

    /**
     * A child chip selects the target grade, counted across all levels from the current root
     * grade.
     */
    fun setCurrentGrade(grade: ChildGrade) {
        // A null from `getGradeCount` is stored as -1, which keeps the button disabled.
        _targetGrade.postValue(updateGrade(grade.childGrade) ?: emptyGrade)
    }

    fun setCurrentGrade(grade: Int?) {
        _currentGrade.postValue(grade ?: emptyGrade)
    }

    fun registerGrade() {
        _registerState.postValue(LoadState.Loading)

        viewModelScope.launch {
            // Read once, when the coroutine starts; -1 is sent when no target is set.
            val targetGrade = _targetGrade.value ?: -1

            // Inside `supervisorScope` a failing `async` does not cancel the whole scope;
            // `awaitAll` rethrows the first failure, and `runCatching` turns it into an Error
            // state.
            supervisorScope {
                runCatching {
                    // The grade update runs first; the other three calls then run concurrently.
                    meRepository.updateGrade(targetGrade)
                    awaitAll(
                        async { fetchCommunityAvailableUseCase.fetch() },
                        async { fetchAcademyUserProfileUseCase.invoke() },
                        async { refreshMeUseCase.refreshMe() },
                    )
                }.onSuccess {
                    // The forced community cache flag is cleared only when the update and all
                    // three refreshes succeed.
                    communityPreference.setForceCommunityCache(false)
                    _registerState.postValue(LoadState.Success(targetGrade))
                }.onFailure {
                    Timber.e(it)
                    _registerState.postValue(LoadState.Error(it))
                }
            }
        }
    }

    fun afterAccountGradeSetting() {
        // Clears the cached user before the new account is fetched and `refreshMe` runs.
        meRepository.clearUser()

        // Assigned with `value` rather than `postValue`, so this must be called on the main
        // thread.
        _accountState.value = LoadState.Loading

        viewModelScope.launch {
            try {
                // Only the target grade is passed, with -1 when none was picked. The three calls
                // after it run one after another, and any exception skips the rest.
                val account = accountRepository.getStudent(
                    null, _targetGrade.value ?: -1, null, null
                )
                fetchCommunityAvailableUseCase.fetch()
                fetchAcademyUserProfileUseCase.invoke()

                refreshMeUseCase.refreshMe()

                _accountState.value = LoadState.Success(account)
            } catch (e: Exception) {
                _accountState.value = LoadState.Error(e)
                Timber.e(e)
            }
        }
    }

    fun annualGradeUpdate() {
        val targetGrade = _targetGrade.value

        viewModelScope.launch {
            runCatching {
                // Fall back to a fresh user when the cached one has no config id
                val config = getMeUseCase.getMe().annualProfileUpdateConfigId
                    ?: refreshMeUseCase.refreshMe().annualProfileUpdateConfigId
                // A missing config id or target grade throws here, and `runCatching` reports it as
                // an Error.
                check(config != null && targetGrade != null) { "config or grade null" }
                updateSchoolGradeUseCase.updateGrade(
                    grade = targetGrade,
                    configId = config,
                )
                // The user is refreshed again so that it carries the updated grade.
                refreshMeUseCase.refreshMe()
            }.onSuccess {
                // Its result is not used here; it is only called after a successful update.
                meRepository.getSchoolInfo()
                _registerState.postValue(LoadState.Success(targetGrade ?: emptyGrade))
            }.onFailure {
                _registerState.postValue(LoadState.Error(it))
                Timber.e(it)
            }
        }
    }

    /**
     * Turns a child chip grade into the grade sent to the server. -1 stays -1. In English or
     * Spanish locales the chip already holds the full grade and is returned as is. In other
     * locales it is counted from the current root grade, with -1 standing in for a missing root.
     * Both locale flags are always read, because `or` does not short-circuit.
     */
    fun updateGrade(targetGrade: Int?): Int? =
        if (targetGrade == emptyGrade) emptyGrade
        else if (localStore.isEnglishStandardLocale or localStore.isSpanishLocale) {
            targetGrade
        } else {
            gradeRepository.getGradeCount(
                _currentGrade.value ?: emptyGrade,
                targetGrade ?: emptyGrade
            )
        }
}
