/*
 * Refreshes the signed-in user and rebuilds the locally saved academy state from the repository.
 * Users without the LMS profile group, or whose academy profile lists no students, get status NONE
 * and empty class-state and display-name lists. Otherwise one class state is built per student
 * enrollment from academy and registration data fetched at the same time. Those states are saved,
 * read back, and used to set the status to ACTIVE or INACTIVE.
 */
package com.tortario.qanda.domain.academy.usecase

import com.tortario.qanda.domain.academy.model.AcademyClassState
import com.tortario.qanda.domain.academy.model.AcademyRegistrationStatus
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.util.await as awaitPair
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject

class FetchAcademyUserProfileUseCase @Inject constructor(
    private val repository: AcademyRepository,
    private val refreshMeUseCase: RefreshMeUseCase
) {
    /**
     * Any exception thrown below ends the block and returns a failed Result. Writes already made
     * to the repository are not rolled back, so a failure while building class states leaves the
     * previously saved states and status in place.
     */
    suspend operator fun invoke() = runCatching {

        val user = refreshMeUseCase.refreshMe()
        // Membership in the LMS profile group alone decides whether the academy profile is
        // requested at all.
        val hasAcademyRole = user.profileGroups.contains(User.ProfileGroup.LMS)

        // 아래 데이터를 삭제해야합니다
        if (!hasAcademyRole) {
            repository.saveRegistrationStatus(AcademyRegistrationStatus.NONE)
            repository.saveAcademyClassStates(listOf())
            repository.saveDisplayNames(listOf())
            return@runCatching
        }

        val academyProfile = repository.getUserProfile(user.userId)

        // 아래 데이터를 삭제해야합니다
        if (academyProfile.academyStudents.isEmpty()) {
            repository.saveRegistrationStatus(AcademyRegistrationStatus.NONE)
            repository.saveAcademyClassStates(listOf())
            repository.saveDisplayNames(listOf())
            return@runCatching
        }

        val academyClassStates: List<AcademyClassState> =
            coroutineScope {
                // Students are processed one after another, each awaited before the next starts,
                // but each student's academy and registration requests run concurrently; the
                // resulting list keeps the order of academyStudents.
                academyProfile.academyStudents.map { student ->
                    val asyncAcademy = async(SupervisorJob()) { repository.getAcademy(student.academyId) }
                    val asyncStudentRegistration =
                        async(SupervisorJob()) {
                            repository.getStudentRegistration(
                                academyId = student.academyId,
                                studentId = student.studentId
                            )
                        }
                    // Both deferreds are awaited together and destructured in the order passed:
                    // academy first, then the student registration.
                    val (academy, studentRegistration) =
                        awaitPair(
                            asyncAcademy,
                            asyncStudentRegistration
                        )
                    AcademyClassState(
                        studentName = studentRegistration.name,
                        title = academy.title,
                        type = academy.type,
                        active = studentRegistration.data.isActive,
                        activateTime = studentRegistration.data.activateTime,
                        inactivateTime = studentRegistration.data.inactivateTime
                    )
                }
            }

        repository.saveAcademyClassStates(states = academyClassStates)

        // The status is derived from the states read back from storage, not from the in-memory
        // list just saved.
        val academyClassStateFromDatastore = repository.getAcademyClassStates()

        // Example: two enrollments with active true and false give ACTIVE; if both are false the
        // result is INACTIVE.
        val newStatus = if (academyClassStateFromDatastore.any { it.active }) {
            AcademyRegistrationStatus.ACTIVE
        } else {
            AcademyRegistrationStatus.INACTIVE
        }
        repository.saveRegistrationStatus(newStatus)
    }
}
