package com.tortario.qanda.mainV2.study.ui

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.baseapp.util.StringResourcesProvider
import com.tortario.qanda.domain.study.model.StudyTabType
import com.tortario.qanda.domain.study.usecase.GetStudyTabListUseCase
import timber.log.Timber
import r5.q_2
import r5.w_2

class StudyViewModel(
    private val getStudyTabListUseCase: GetStudyTabListUseCase,
    private val stringResourcesProvider: StringResourcesProvider,
) : w_2() {
    val tabsLiveData = q_2<List<StudyTab>>()
    val stateLiveData = q_2<ResponseState>()

    fun loadStudyTabs() {
        getStudyTabListUseCase()
            .onSuccess { studyTabList ->
                setLiveDataValue(tabsLiveData, studyTabList.map {
                    when (it) {
                        is StudyTabType.Academy ->
                            StudyTab.Academy(
                                title = truncateTitle(it.title),
                                key = it.academyId.toString(),
                                academyId = it.academyId
                            )
                        is StudyTabType.School ->
                            StudyTab.School(
                                title = truncateTitle(it.title),
                                key = it.academyId.toString(),
                                academyId = it.academyId
                            )
                        is StudyTabType.SchoolExam ->
                            StudyTab.SchoolExam(
                                title = stringResourcesProvider.getString(R.string.home_school_exam_title)
                            )
                        is StudyTabType.ReviewNote ->
                            StudyTab.ReviewNote(
                                title = stringResourcesProvider.getString(R.string.review_note_title)
                            )
                    }
                })
                setLiveDataValue(stateLiveData, ResponseState.Succeed())
            }.onFailure {
                // On failure tabsLiveData keeps its previous value. Only the state reports the
                // error, after it is logged.
                Timber.e(it)
                setLiveDataValue(stateLiveData, ResponseState.Failed(it))
            }
    }

    /**
     * Titles over 8 characters keep the first 8 plus "..", so a 12-character name shows as 10
     * characters.
     */
    private fun truncateTitle(title: String): String = if (title.length > 8) {
        title.substring(0, 8) + ".."
    } else {
        title
    }
}
