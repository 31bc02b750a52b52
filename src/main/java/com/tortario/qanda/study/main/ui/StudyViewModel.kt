/*
 * Loads the study tab list from a use case and publishes it, mapped from domain types to StudyTab,
 * through two LiveData fields that the fragment observes.
 */
package com.tortario.qanda.study.main.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.util.updateValue
import com.tortario.qanda.domain.study.model.StudyTabType
import com.tortario.qanda.domain.study.usecase.GetStudyTabListUseCase

class StudyViewModel(
    private val getStudyTabListUseCase: GetStudyTabListUseCase
) : ViewModel() {

    val tabsLiveData = MutableLiveData<List<StudyTab>>()
    val stateLiveData = MutableLiveData<ResponseState>()

    fun loadStudyTabs() {
        // On success the tab list is published before the Succeed state. On failure only the state
        // changes, so tabsLiveData keeps its last list.
        getStudyTabListUseCase()
            .onSuccess { tabs ->
                tabsLiveData.updateValue(
                    tabs.map { tab ->
                        when (tab) {
                            // Each domain type maps to exactly one StudyTab, and the use case's
                            // order becomes the tab order.
                            StudyTabType.ACADEMY -> StudyTab.ACADEMY
                            StudyTabType.SCHOOL -> StudyTab.SCHOOL
                            StudyTabType.SCHOOL_EXAM -> StudyTab.SCHOOL_EXAM
                        }
                    }
                )
                stateLiveData.updateValue(ResponseState.Succeed())
            }
            .onFailure { stateLiveData.updateValue(ResponseState.Failed(it)) }
    }
}
