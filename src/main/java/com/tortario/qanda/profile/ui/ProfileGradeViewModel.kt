package com.tortario.qanda.profile.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import ar.a_2
import com.tortario.login.ui.PendingGradeObserver
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.model.AccountStudentModel
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetCommunityFetchUseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.ui.LoadState
import mapping.ResolveGradeFunction
import v8.f_2

class ProfileGradeViewModel(
    private val gradeRepository: SchoolGradeRepository,
    private val meRepository: MeRepository,
    private val localStore: LocalStore,
    private val getCommunityFetchUseCase: GetCommunityFetchUseCase,
    private val getAppLocaleUseCase: GetAppLocaleUseCase
) : BaseViewModelV2() {
    val gradeLiveData: MediatorLiveData<*>
    val selectedGrade = SingleLiveEvent<Int?>()
    val pendingGrade = SingleLiveEvent<Int?>()
    val canRegister = MediatorLiveData<Boolean>().apply {
        addSource(selectedGrade, CanRegisterObserver(this, this@ProfileGradeViewModel, 0))
        addSource(pendingGrade, PendingGradeObserver(this, this@ProfileGradeViewModel, 2))
    }
    private val invalidGrade = -1
    lateinit var accountRepository: AccountRepository

    val registerState = MutableLiveData<LoadState<Int?>?>()
    val accountGradeState = MutableLiveData<LoadState<AccountStudentModel?>?>()

    init {
        // gradeLiveData is derived from selectedGrade through ResolveGradeFunction, which is
        // handed this view model.
        gradeLiveData = Transformations.b(selectedGrade, ResolveGradeFunction(this)) as MediatorLiveData<*>
    }

    fun hasValidGrades(): Boolean {
        val selected = selectedGrade.value
        val pending = pendingGrade.value
        // True only when both grades are set and neither equals the -1 sentinel.
        return selected != null && selected != invalidGrade && pending != null && pending != invalidGrade
    }

    // The grade is passed through unchanged when the local store disables conversion.
    fun resolveGrade(grade: Int?): Int? {
        // The -1 sentinel comes back as-is before any conversion. A null grade passes this check
        // and, when conversion applies, is sent to convertGrade as -1.
        return if (grade != null && grade == invalidGrade) {
            invalidGrade
        } else if (localStore.isGradeConversionSkipped() or localStore.isRawGradeEnabled()) {
            grade
        } else {
            gradeRepository.convertGrade(
                selectedGrade.value ?: invalidGrade,
                grade ?: invalidGrade
            )
        }
    }

    fun registerGrade() {
        // Loading is set on the caller's thread before the coroutine starts.
        registerState.value = LoadState.Loading
        f_2.P(this).launch {
            // An unset pending grade is sent as -1, the same value as invalidGrade.
            val grade = pendingGrade.value ?: -1
            runCatching {
                meRepository.updateGrade(grade)
                // getStudent runs only after updateGrade returns. A throw from either lands in
                // onFailure.
                meRepository.getStudent()
            }.onSuccess {
                getCommunityFetchUseCase()
                registerState.value = LoadState.Success(grade)
            }.onFailure {
                a_2.d(it)
                registerState.value = LoadState.Error(it)
            }
        }
    }

    fun afterAccountGradeSetting(studentType: String) {
        f_2.P(this).launch {
            try {
                // accountRepository is lateinit, so it must be assigned before this runs.
                // Otherwise an UninitializedPropertyAccessException is thrown.
                val account = accountRepository.updateStudentGrade(
                    studentType, pendingGrade.value ?: -1
                )
                getCommunityFetchUseCase()
                // postValue delivers the state to observers later, on the main thread.
                accountGradeState.postValue(LoadState.Success(account))
            } catch (exception: Exception) {
                accountGradeState.postValue(LoadState.Error(exception))
                a_2.d(exception)
            }
        }
    }
}
