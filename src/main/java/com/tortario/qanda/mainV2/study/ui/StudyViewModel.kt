/*
 * Turns the domain study tab list into StudyTab values for the screen each time loadStudyTabs is
 * called. On success, tabsLiveData receives the mapped list and then stateLiveData receives
 * Succeed. On failure, the error is logged and only stateLiveData changes, to Failed, leaving any
 * earlier tab list in place. Academy and school tabs use the shortened server title with their
 * academy id as key, while exam and review note tabs take localized titles and their default keys.
 */
package com.tortario.qanda.mainV2.study.ui

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.model.ResponseState
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.baseapp.util.StringResourcesProvider
import com.tortario.qanda.domain.study.model.StudyTabType
import com.tortario.qanda.domain.study.usecase.GetStudyTabListUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class StudyViewModel @Inject constructor(
    private val getStudyTabListUseCase: GetStudyTabListUseCase,
    private val stringResourcesProvider: StringResourcesProvider,
) : ViewModel() {
    val tabsLiveData = MutableLiveData<List<StudyTab>>()
    val stateLiveData = MutableLiveData<ResponseState>()

    fun loadStudyTabs() {
        getStudyTabListUseCase()
            .onSuccess { studyTabList ->
                setLiveDataValue(tabsLiveData, studyTabList.map {
                    // This when is the lambda's value and has no else branch, so it must cover
                    // every StudyTabType; a new type will not compile until it is mapped here.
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
                // The list is published before the success state, so an observer reacting to
                // Succeed can already read the tabs.
                setLiveDataValue(stateLiveData, ResponseState.Succeed())
            }.onFailure {
                Timber.e(it)
                setLiveDataValue(stateLiveData, ResponseState.Failed(it))
            }
    }

    /**
     * Titles longer than eight characters keep the first eight and gain "..". For example, a
     * ten-character title becomes eight characters plus "..", while a title of exactly eight
     * characters is returned unchanged.
     */
    private fun truncateTitle(title: String): String = if (title.length > 8) {
        title.substring(0, 8) + ".."
    } else {
        title
    }
}
