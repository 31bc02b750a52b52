package core.app.qanda.presentation.englishinfo.exam

import com.tortario.domain.entity.englishInfo.EnglishExam

/** The English exam setting screen as its presenter drives it. */
interface EnglishExamSettingView {
    fun setupViews()

    fun showExams(exams: List<EnglishExam>)

    fun navigateToMain()
}
