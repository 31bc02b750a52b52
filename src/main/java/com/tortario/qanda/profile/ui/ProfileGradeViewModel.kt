/*
 * Holds the grade-picking state for a profile screen. A parent grade chosen through scrollToChild
 * drives gradeLiveData, and a child choice becomes pendingGrade through resolveGrade. canRegister
 * recomputes from both single-live events whenever either changes. registerGrade and
 * afterAccountGradeSetting send pendingGrade, or -1 when it is unset, to the account layer. On
 * success they fetch community availability and then publish a LoadState result.
 */
package com.tortario.qanda.profile.ui

import android.widget.ScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.model.AccountStudentModel
import com.tortario.qanda.domain.account.repository.AccountRepository
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.community.usecase.FetchCommunityAvailableUseCase
import com.tortario.qanda.domain.locale.usecase.GetAppLocaleUseCase
import com.tortario.qanda.domain.school.model.ChildGrade
import com.tortario.qanda.domain.school.model.ParentGrade
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class ProfileGradeViewModel @Inject constructor(
    val schoolGradeRepository: SchoolGradeRepository,
    private val meRepository: MeRepository,
    val localStore: LocalStore,
    private val getCommunityFetchUseCase: FetchCommunityAvailableUseCase,
    val appLocaleUseCase: GetAppLocaleUseCase
) : BaseViewModelV2() {
    val gradeLiveData: LiveData<Event<List<ChildGrade>?>>
    val selectedParentGrade = SingleLiveEvent<Int?>()
    val pendingGrade = SingleLiveEvent<Int?>()
    /**
     * True only when both values are set and neither is -1; for example, parent 3 with pending -1
     * gives false, and parent 3 with pending 7 gives true.
     */
    val canRegister = MediatorLiveData<Boolean>().apply {
        addSource(selectedParentGrade) { value = hasValidGrades() }
        addSource(pendingGrade) { value = hasValidGrades() }
    }
    /**
     * -1 marks "no grade" and is the fallback value in resolveGrade, registerGrade and
     * afterAccountGradeSetting.
     */
    val invalidGrade = -1
    /**
     * This is field-injected rather than passed to the constructor, and only
     * afterAccountGradeSetting uses it.
     */
    @Inject lateinit var accountRepository: AccountRepository

    /**
     * Emits Loading, then either Success carrying the grade that was sent or Error carrying the
     * throwable.
     */
    val registerState = MutableLiveData<LoadState<Int?>?>()
    /**
     * Written with postValue from the coroutine; it holds the student model on success or the
     * exception on failure.
     */
    val accountGradeState = MutableLiveData<LoadState<AccountStudentModel?>?>()

    init {
        // gradeLiveData is derived from selectedParentGrade: the child grades of that parent grade, as years within it.
        gradeLiveData = selectedParentGrade.map { parent ->
            Event(schoolGradeRepository.getParentGrades().find { it.rootGrade == parent }?.childGrades?.map { ChildGrade(schoolGradeRepository.getGradeYear(it.childGrade)) })
        }
    }

    fun hasValidGrades(): Boolean {
        val selected = selectedParentGrade.value
        val pending = pendingGrade.value
        return selected != null && selected != invalidGrade && pending != null && pending != invalidGrade
    }

    // The grade is passed through unchanged when the local store disables conversion.
    fun resolveGrade(grade: Int?): Int? {
        // The -1 sentinel comes back as-is before any conversion. A null grade passes this check
        // and, when conversion applies, is sent to getGradeCount as -1.
        return if (grade != null && grade == invalidGrade) {
            invalidGrade
        } else if (localStore.isEnglishStandardLocale or localStore.isSpanishLocale) {
            grade
        } else {
            // In every other case getGradeCount maps the pair (selected parent, child) to the
            // stored grade, and an unset parent is passed as -1.
            schoolGradeRepository.getGradeCount(
                selectedParentGrade.value ?: invalidGrade,
                grade ?: invalidGrade
            )
        }
    }

    fun registerGrade() {
        // Loading is set synchronously before the launch, so observers see it before any result.
        registerState.value = LoadState.Loading
        viewModelScope.launch {
            // An unset pending grade is sent to updateGrade as -1.
            val grade = pendingGrade.value ?: -1
            runCatching {
                meRepository.updateGrade(grade)
                // refreshUser runs only after updateGrade returns. A throw from either lands in
                // onFailure.
                meRepository.refreshUser()
            }.onSuccess {
                // The community fetch runs after both repository calls succeed and before Success
                // is published.
                getCommunityFetchUseCase.fetch()
                registerState.value = LoadState.Success(grade)
            }.onFailure {
                Timber.e(it)
                registerState.value = LoadState.Error(it)
            }
        }
    }

    fun afterAccountGradeSetting(schoolId: String?) {
        viewModelScope.launch {
            try {
                // Only the grade and the school id are passed; a schoolId that does not parse as a
                // Long becomes null through toLongOrNull.
                val account = accountRepository.getStudent(
                    null, pendingGrade.value ?: -1, schoolId?.toLongOrNull(), null
                )
                // Success is posted only after the community fetch; an exception from getStudent
                // or from the fetch posts Error instead.
                getCommunityFetchUseCase.fetch()
                accountGradeState.postValue(LoadState.Success(account))
            } catch (exception: Exception) {
                accountGradeState.postValue(LoadState.Error(exception))
                Timber.e(exception)
            }
        }
    }

    /** A parent chip selects its root grade, and the page scrolls to the child grades. */
    fun scrollToChild(scrollView: ScrollView, parentGrade: ParentGrade) {
        selectedParentGrade.value = parentGrade.rootGrade
        // post defers the scroll to a later turn of the view's message queue, after the new parent
        // value has been dispatched.
        scrollView.post { scrollView.fullScroll(ScrollView.FOCUS_DOWN) }
    }

    /** A child chip picks the grade to save, resolved against the selected parent grade. */
    fun selectChildGrade(child: ChildGrade) {
        // When conversion is off, child 2 is stored as 2; otherwise it becomes
        // getGradeCount(selected parent, 2).
        pendingGrade.value = resolveGrade(child.childGrade)
    }
}
