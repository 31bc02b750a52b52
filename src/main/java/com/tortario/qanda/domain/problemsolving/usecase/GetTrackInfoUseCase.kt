/*
 * Builds a TrackInfo for the problem-solving flow from either an academy assignment or a school
 * exam, choosing the repository by the ProblemContent subtype. Any exception thrown by either
 * repository is caught by runCatching and returned as a failed Result instead of propagating.
 */
package com.tortario.qanda.domain.problemsolving.usecase

import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.problemsolving.model.TrackInfo
import com.tortario.qanda.domain.schoolexam.model.AttachmentPackageType
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository

class GetTrackInfoUseCase(
    private val schoolExamRepository: SchoolExamRepository,
    private val academyRepository: AcademyRepository,
) {
    suspend operator fun invoke(
        content: ProblemContent
    ): Result<TrackInfo> = runCatching {
        when (content) {
            is ProblemContent.AcademyAssignment -> {
                // The academy id has to be fetched first, because the assignment lookup needs it
                // together with the assignment id.
                val academyId = academyRepository.getAcademyId()
                val assignment = academyRepository.getStudentAssignment(academyId, content.assignmentId, false)

                TrackInfo(
                    assignment.assignment.id,
                    assignment.title,
                    AttachmentPackageType.GENERAL,
                    assignment.timer?.startTime,
                    assignment.timer?.endTime,
                    assignment.assignment.attachments.isNotEmpty(),
                    assignment.description,
                )
            }
            is ProblemContent.SchoolExam -> {
                val trackEntity = schoolExamRepository.getTrackEntity(content.examId)
                // A school exam track has no timer, attachment flag or description here, so those
                // slots are filled with null, null, false and an empty string.
                TrackInfo(trackEntity.id, trackEntity.title, trackEntity.type, null, null, false, "")
            }
        }
    }
}
