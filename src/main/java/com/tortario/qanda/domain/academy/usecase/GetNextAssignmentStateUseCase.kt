/*
 * Decides what follows an assignment in a circuit. Non-CIRCUIT types return None before any
 * repository call. Otherwise it loads the same filtered assignment list as the circuit feedback
 * and finds the caller by name. It then maps the state of the following item to Created, Next,
 * Last or None. Failures, including an empty timeline list, become a failed Result.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class GetNextAssignmentStateUseCase @Inject constructor(
    private val academyRepository: AcademyRepository
) {
    suspend operator fun invoke(
        assignment: StudentAssignment
    ): Result<NextAssignmentState> = runCatching {
        val type = assignment.type
        val name = assignment.name

        val params = AcademyParams.parse(name)
        val academyId = params.academyId

        // The name is parsed before this check, so a parse error fails even for non-CIRCUIT types.
        if (type != ContentType.CIRCUIT) return@runCatching NextAssignmentState.None

        val timeLines = academyRepository.registerStudent(academyId, name)
        val assignments = timeLines.first().assignments

        val all = academyRepository.getFilteredItems(
            academyId,
            assignments,
            AcademyRepository.FilterType.ASSIGNMENT,
            assignments.size
        )

        // Unlike the feedback use case, the type is not copied onto the whole list, only onto the
        // chosen next item.
        val filtered = all.filterNot { it.state.isNotCreated() }

        // 개별 과제의 인덱스
        val currentAssignmentIndex = filtered.indexOfFirst { it.name == name }

        // 서킷 전체 과제 중 다음 과제 가져옴
        val nextAssignment = if (currentAssignmentIndex == -1) {
            // A name that is not found gives null here.
            null
        } else {
            // getOrNull gives null when the caller is the final item, e.g. index 2 of 3 items
            // looks up index 3.
            filtered.getOrNull(currentAssignmentIndex + 1)
        }

        // A null from either branch above is reported as Last.
        val nextAssignmentState = if (nextAssignment == null) {
            NextAssignmentState.Last // 완료해야하는 과제 없이 마지막 과제 완료
        } else when (nextAssignment.state) {
            // A following item that is not yet finished is reported as Created.
            StudentAssignment.State.CREATED,
            StudentAssignment.State.STARTED,
            StudentAssignment.State.SUBMITTED -> NextAssignmentState.Created
            StudentAssignment.State.SKIPPED -> NextAssignmentState.Last // 마지막 과제 완료
            // Only a finished next item is returned, copied with the caller's type.
            StudentAssignment.State.FINISHED -> NextAssignmentState.Next(nextAssignment.copy(type = type)) // 다음 과제로 이동
            else -> NextAssignmentState.None // 잘못된 접근
        }

        nextAssignmentState
    }
}
