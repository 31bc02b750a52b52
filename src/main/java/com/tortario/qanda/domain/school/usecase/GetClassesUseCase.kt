/*
 * Loads a school's classes for one grade, sorts them by the digits in each title, and returns them
 * after a fixed entry saying there is no class or it is not decided yet.
 */
package com.tortario.qanda.domain.school.usecase

import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.school.model.SchoolClass
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import javax.inject.Inject

class GetClassesUseCase @Inject constructor(
    private val schoolGradeRepository: SchoolGradeRepository
) {
    suspend operator fun invoke(grade: Int, schoolId: Int): List<SchoolClass> {
        return schoolGradeRepository.getClasses(schoolId, grade)
            .sortedBy { it.classTitle.filter { it.isDigit() }.toIntOrNull() ?: 0 }.let {
                // The placeholder has UNSPECIFIED status and always comes first, so an empty
                // repository result still yields one item.
                arrayListOf<SchoolClass>().apply {
                    addAll(
                        listOf(
                            SchoolClass(
                                "",
                                0,
                                "",
                                "",
                                "학급이 없거나 정해지지 않았어요.",
                                null,
                                "학급이 없거나 정해지지 않았어요.",
                                User.SchoolClassStatus.UNSPECIFIED,
                            )
                        )
                    )
                    addAll(it)
                }
            }
    }
}
