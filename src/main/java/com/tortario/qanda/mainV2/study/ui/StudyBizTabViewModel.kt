/*
 * Reads the study tab page URL once, when the view model is built, and holds it for the fragment.
 */
package com.tortario.qanda.mainV2.study.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.tortario.qanda.study.qandatutor.StudyTabConfigsRepository

@HiltViewModel
class StudyBizTabViewModel @Inject constructor(
    studyTabConfigsRepository: StudyTabConfigsRepository,
) : ViewModel() {

    private val pageUrl: String

    init {
        // If loadStudyTab returns null, view model creation throws IllegalStateException.
        val studyTabConfigs = checkNotNull(studyTabConfigsRepository.loadStudyTab())
        pageUrl = studyTabConfigs.studyBizTab.studyBizTabUrl
    }

    fun getPageUrl() = pageUrl
}
