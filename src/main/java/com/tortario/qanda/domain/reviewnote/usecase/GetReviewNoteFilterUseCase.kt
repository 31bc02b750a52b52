/*
 * Takes GetMeUseCase and a SchoolGradeRepository through constructor injection and declares no
 * methods that use them.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import javax.inject.Inject

class GetReviewNoteFilterUseCase @Inject constructor(
    private val meUseCase: GetMeUseCase,
    private val gradeRepository: SchoolGradeRepository
) {
}
