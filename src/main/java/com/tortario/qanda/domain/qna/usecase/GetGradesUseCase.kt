/*
 * Holds a school-grade repository and a locale repository as dependencies and declares no
 * operations.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository

class GetGradesUseCase(
    private val gradeRepository: SchoolGradeRepository,
    private val localeRepository: LocaleRepository
) {


}
