package com.tortario.qanda.domain.school.usecase

import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import javax.inject.Inject

/**
 * Sends the yearly school and grade update. The repository's updateGrade takes, in order, the school
 * id, the grade, the class id, the annual-update config id and the class status.
 */
class UpdateSchoolGradeUseCase @Inject constructor(
    private val repository: SchoolGradeRepository
) {
    suspend operator fun invoke(schoolId: Int?, academicGrade: Int, classId: Long?, configId: Int, classStatus: String?) {
        repository.updateGrade(schoolId?.toString(), academicGrade, classId, configId, classStatus)
    }

    /**
     * The grade alone, with no school or class.
     */
    suspend fun updateGrade(grade: Int, configId: Int) {
        repository.updateGrade(null, grade, null, configId, null)
    }
}
