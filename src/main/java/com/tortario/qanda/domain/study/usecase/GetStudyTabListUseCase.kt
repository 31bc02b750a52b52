package com.tortario.qanda.domain.study.usecase

import com.tortario.qanda.domain.academy.model.Academy
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.platform.IsTabletUseCase
import com.tortario.qanda.domain.study.model.StudyTabType
import javax.inject.Inject

class GetStudyTabListUseCase @Inject constructor(
    private val repository: AcademyRepository,
    private val isTabletUseCase: IsTabletUseCase
) {
    /**
     * The study tab's pages: one per active academy class saved on the device (schools as School,
     * the others as Academy; academies are only offered on tablets), then school exams and the
     * review note.
     */
    operator fun invoke(): Result<List<StudyTabType>> = runCatching {
        val academyTabs = if (isTabletUseCase.platformRepository.isTablet()) {
            repository.getAcademyClassStates().filter { it.active }.map { state ->
                val params = AcademyParams.parse(state.studentName)
                if (state.type == Academy.Type.SCHOOL) {
                    StudyTabType.School(state.title, params.academyId, params.studentId)
                } else {
                    StudyTabType.Academy(state.title, params.academyId, params.studentId)
                }
            }
        } else {
            emptyList()
        }
        academyTabs + StudyTabType.SchoolExam + StudyTabType.ReviewNote
    }
}
