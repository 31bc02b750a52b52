package com.tortario.qanda.mainV2.study.ui

import androidx.lifecycle.ViewModel
import com.tortario.qanda.study.qandatutor.StudyTabConfigsRepository

class StudyBizTabViewModel(
    studyTabConfigsRepository: StudyTabConfigsRepository,
) : ViewModel() {

    private val pageUrl: String

    init {
        // Construction throws when no study tab config is loaded, and the URL stays fixed
        // afterwards.
        val studyTabConfigs = checkNotNull(studyTabConfigsRepository.loadStudyTab())
        pageUrl = studyTabConfigs.studyBizTab.entranceUrl
    }

    fun getPageUrl() = pageUrl
}
