/*
 * Builds the attendance entries for an academy's unfinished lessons by combining three repository
 * lookups: lesson info, academy classes and attendance records. Records without a matching lesson,
 * class or start time are dropped, and the rest are ordered for display.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.NfcAttendanceModel
import com.tortario.qanda.domain.academy.model.StudentAttendance
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import javax.inject.Inject

class GetPossibleAttendanceUseCase @Inject constructor(
        private val repository: AcademyRepository
) {
    /**
     * Any exception from the repository calls is returned as a failed Result instead of being
     * thrown.
     */
    suspend operator fun invoke(academyId: Int, clientName: String) = runCatching {
        val lessons = repository.getAcademyInfo(academyId, clientName)
        val ids = lessons.filter { it.state != Lesson.State.FINISHED }.map { it.name }.toTypedArray()
        // With no unfinished lessons, the other two repository calls are skipped.
        if (ids.isEmpty()) return@runCatching emptyList<NfcAttendanceModel>()

        val academy = repository.getAcademyStatus(academyId)
        val attendance = repository.getAcademyByIds(academyId, ids)

        attendance.mapNotNull {

            val lesson = lessons.find { lesson ->
                it.lesson == lesson.name
            } ?: return@mapNotNull null

            val academyClass = academy.find { academyClass ->
                it.name.startsWith(academyClass.name + "/")
            } ?: return@mapNotNull null

            // Inside this lambda, it is the searched Lesson, so this reads the start time of the
            // first lesson sharing the matched lesson's name.
            val startTime = lessons.find { lesson.name == it.name }?.schedule?.startTime
                    ?: return@mapNotNull null

            NfcAttendanceModel(
                    academyId = academyId,
                    lessonName = lesson.name,
                    classTitle = academyClass.title,
                    lessonTitle = lesson.title,
                    startTime = startTime,
                    isAttendance = it.state != StudentAttendance.State.REGISTERED
            )
        }
                .sortedBy { it.startTime }
                .sortedBy { it.isAttendance }
    }

}
