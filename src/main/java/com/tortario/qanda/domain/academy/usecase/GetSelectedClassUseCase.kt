/*
 * Returns the first repository display name whose parsed academy id equals the given class id. It
 * returns null when no display name matches.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class GetSelectedClassUseCase @Inject constructor(
    private val repository: AcademyRepository
) {

    fun findSelectedClass(
        classId: Int
    ): String? = repository.getDisplayNames().find {
        AcademyParams.parse(it).academyId == classId
    }
}
