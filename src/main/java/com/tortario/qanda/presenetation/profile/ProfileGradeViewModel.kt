/*
 * Manages a profile screen's two-level grade choice, a parent grade and a grade, held in LiveData.
 * The grade list is derived from the selected parent, and the setting flag is true only when both
 * levels hold a real value. The chosen grade can be sent to the account repository in a coroutine,
 * sent to the me repository, or used for a solvability check. Each of these posts Loading, then
 * Success or Error, to its own LiveData. Locked or hidden grade systems skip the parent grouping,
 * and RxJava subscriptions go into the base class's composite disposable.
 */
package com.tortario.qanda.presenetation.profile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.tortario.baseapp.baseV3.BaseViewModelV2
import com.tortario.punda.data.PundaRepository
import gradedata.GradeGroup
import gradedata.GradeItem
import gradeformat.formatGradeText
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.launch
import localstore.LocalStore
import repository.AccountRepository
import repository.GradeRepository
import rxutil.addTo
import timber.log.Timber
import uistate.UiState
import user.Me
import user.MeRepository
import user.MeUpdateRequest

class ProfileGradeViewModel(
    private val gradeRepository: GradeRepository,
    private val meRepository: MeRepository,
    private val pundaRepository: PundaRepository,
    private val localStore: LocalStore
) : BaseViewModelV2() {

    /**
     * Marks "no grade". Null inputs become -1 before they are posted or sent, and
     * hasSelectedGrades counts both null and -1 as unselected.
     */
    private val unsetGradeId: Int = -1

    private val selectedParentGrade = MutableLiveData<Int?>()
    private val selectedGrade = MutableLiveData<Int?>()
    private val meUpdateResult = MutableLiveData<UiState>()
    private val accountSettingResult = MutableLiveData<UiState>()
    private val solvableResult = MutableLiveData<UiState>()
    /**
     * Its sources are added in init, which Kotlin runs after these property initializers because
     * init comes later in the source.
     */
    private val settingEnabled = MediatorLiveData<Boolean>()

    /**
     * Recomputed through filterGrades on every parent emission, but only while something observes
     * it.
     */
    private val gradeList = Transformations.map(selectedParentGrade, ::filterGrades)

    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * accountRepository is lateinit, so it must be injected before this runs or the access throws.
     * The me cache is cleared before the request starts.
     */
    fun afterAccountGradeSetting(password: String) {
        meRepository.clearCache()
        accountSettingResult.value = UiState.Loading

        viewModelScope.launch {
            try {
                val response = accountRepository.setAccountGrade(
                    password,
                    selectedGrade.value ?: unsetGradeId
                )
                // viewModelScope resumes on the main thread, so setting value directly is allowed
                // here.
                accountSettingResult.value = UiState.Success(response)
            } catch (e: Exception) {
                accountSettingResult.value = UiState.Error(e)
                e.printStackTrace()
            }
        }
    }

    init {
        settingEnabled.addSource(getSelectedParentGrade(), ::onParentGradeChanged)
        settingEnabled.addSource(getSelectedGrade(), ::onGradeChanged)
    }

    fun checkSolvable() {
        solvableResult.postValue(UiState.Loading)
        // Sends -1 when no grade is selected. The result is posted back through onSolvableLoaded
        // or onSolvableError.
        pundaRepository.isSolvable(selectedGrade.value ?: unsetGradeId)
            .t(Schedulers.b())
            .subscribe(::onSolvableLoaded, ::onSolvableError)
            .addTo(getCompositeDisposable())
    }

    private fun onSolvableLoaded(isEasy: Boolean) {
        solvableResult.postValue(UiState.Success(isEasy))
    }

    private fun onSolvableError(error: Throwable) {
        Timber.d(error)
        solvableResult.postValue(UiState.Error(error))
    }

    private fun onParentGradeChanged(grade: Int?) {
        settingEnabled.value = hasSelectedGrades()
    }

    private fun onGradeChanged(grade: Int?) {
        settingEnabled.value = hasSelectedGrades()
    }

    /**
     * For example, parent 3 with grade -1 gives false, and parent 3 with grade 12 gives true.
     */
    fun hasSelectedGrades(): Boolean {
        return (selectedParentGrade.value != null && selectedParentGrade.value != unsetGradeId)
                && (selectedGrade.value != null && selectedGrade.value != unsetGradeId)
    }

    fun updateSelectedParentGrade(value: Int?) {
        val parentGrade = value ?: unsetGradeId
        // postValue applies the value later on the main thread, so reading
        // selectedParentGrade.value right after this call still returns the old value.
        selectedParentGrade.postValue(parentGrade)
    }

    fun updateSelectedGrade(value: Int?) {
        // Outside a locked or hidden grade system the value is turned into a grade code of the selected parent grade
        val grade = if (value != unsetGradeId) {
            if (!(localStore.isGradeLocked() or localStore.isGradeHidden())) {
                gradeRepository.gradeCodeOf(
                    selectedParentGrade.value ?: unsetGradeId,
                    value ?: unsetGradeId
                )
            } else {
                value
            }
        } else {
            unsetGradeId
        }
        selectedGrade.postValue(grade)
    }

    // Locked or hidden grade systems list the items of every group, otherwise only those of the selected parent grade
    private fun filterGrades(parentGrade: Int?): List<GradeItem>? {
        if (localStore.isGradeLocked() or localStore.isGradeHidden()) {
            return gradeRepository.getGroups().map { it.items }
                .flatten()
        }

        return gradeRepository.getGroups()
            .find {
                // A group whose id is null matches only parent grade 0. If no group matches, the
                // list is null, and the matching group's items are rebuilt from their names.
                parentGrade != null && (it.id ?: 0) == parentGrade
            }?.items?.map { GradeItem(gradeRepository.getGradeName(it.id)) }
    }

    fun loadGrades(): List<GradeGroup> {
        // Locked or hidden grade systems show no groups and preselect parent grade 4
        return if (localStore.isGradeLocked() or localStore.isGradeHidden()) {
            // Posting 4 also triggers gradeList to recompute once the value is dispatched.
            selectedParentGrade.postValue(4)
            emptyList()
        } else {
            gradeRepository.getGroups()
        }

    }

    fun getGradeList(): LiveData<List<GradeItem>?> {
        return gradeList
    }

    fun formatGradeLabel(context: Context, parentGrade: Int, grade: Int): String {
        val gradeCode = gradeRepository.gradeCodeOf(parentGrade, grade)
        // Locked systems return formatGradeText at once. Otherwise a format resource is chosen by
        // old or new system and the grade is substituted into it.
        if (localStore.isGradeLocked()) {
            return formatGradeText(grade)
        }
        val format = context.getString(
            if (localStore.isNewGradeSystem()) {
                gradeRepository.getNewFormatRes(gradeCode)
            } else {
                gradeRepository.getOldFormatRes(gradeCode)
            }
        )
        return String.format(format, grade)
    }

    fun getAccountSettingResult(): LiveData<UiState> =
        accountSettingResult

    fun getSettingEnabled(): MediatorLiveData<Boolean> = settingEnabled

    fun getSelectedParentGrade(): LiveData<Int?> = selectedParentGrade

    fun getSelectedGrade(): LiveData<Int?> = selectedGrade

    fun getMeUpdateResult(): LiveData<UiState> {
        return meUpdateResult
    }

    fun getSolvableResult(): LiveData<UiState> {
        return solvableResult
    }

    fun getUnsetGradeId(): Int {
        return unsetGradeId
    }

    fun updateMeGrade() {
        meUpdateResult.postValue(UiState.Loading)
        val body = MeUpdateRequest()
        // Sends -1 when no grade is selected.
        body.gradeId = selectedGrade.value ?: unsetGradeId
        meRepository.updateMe(body)
            .S(Schedulers.b())
            .subscribe(::onMeUpdated, ::onMeUpdateError)
            .addTo(getCompositeDisposable())
    }

    private fun onMeUpdated(me: Me) {
        meUpdateResult.postValue(UiState.Success(me))
    }

    private fun onMeUpdateError(error: Throwable) {
        Timber.d(error)
        meUpdateResult.postValue(UiState.Error(error))
    }
}
