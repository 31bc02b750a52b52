/*
 * Fetches a student's current and previous submission lists at the same time and returns them as
 * one Result, with each item's assignment type set to ContentType.SPRINT_POINTER. invoke first
 * reads a value from getClassCount and passes it to both fetches, which differ only in their last
 * boolean argument. Any exception from the three repository calls is returned as a failed kotlin
 * Result rather than thrown.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.StudentSprintPointer
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

class GetSprintPointersUseCase @Inject constructor(
    private val repository: AcademyRepository
) {

    // Marks every pointer's assignment as a sprint pointer
    private fun List<StudentSprintPointer>.withAssignments() = arrayListOf<StudentSprintPointer>().apply {
        // Each item gets a fresh copy with a copied assignment, so the caller's list and its items
        // are left untouched.
        for (item in this@withAssignments) {
            add(
                item.copy(
                    assignment = item.assignment.copy(
                        type = ContentType.SPRINT_POINTER
                    )
                )
            )
        }
    }

    suspend operator fun invoke(
        targetAcademyId: Int,
        studentId: Int
    ) = runCatching {
        // This call runs before the parallel part, because both fetches need its value as their
        // class argument.
        val classId = repository.getClassCount(targetAcademyId)
        // coroutineScope returns only after both children finish; if one fails, the other is
        // cancelled and the exception reaches runCatching.
        val deferredList = coroutineScope {
            val currentDeferred = async(Dispatchers.IO) {
                repository.getSubmissionList(
                    targetAcademyId,
                    classId,
                    studentId,
                    false
                )
            }
            val previousDeferred = async(Dispatchers.IO) {
                repository.getSubmissionList(
                    targetAcademyId,
                    classId,
                    studentId,
                    true
                )
            }
            // awaitAll returns results in argument order, so index 0 is the current list and index
            // 1 the previous one.
            awaitAll(currentDeferred, previousDeferred)
        }
        Result(
            current = deferredList[0].withAssignments(),
            previous = deferredList[1].withAssignments()
        )
    }

    data class Result(
        val current: List<StudentSprintPointer>,
        val previous: List<StudentSprintPointer>
    )
}
