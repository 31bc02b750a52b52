/*
 * Drives the academy home screen: it loads classes, the lessons of the selected class and the
 * content of the chosen lesson through the use cases, and publishes them as LiveData values and
 * one-shot events. Each HomeSection has one tracked coroutine in jobs, and starting a load for a
 * section cancels the previous one. Loads wrap their work in sectionLoading true and false events.
 * loadHome has to succeed first, because selectClass indexes into the classes it fills and
 * selectLesson reads the lessons that applyHome publishes. Assignment access and the report URL
 * are separate requests that are not tracked in jobs.
 */
package com.tortario.qanda.study.academy.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.util.publish
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.AcademyHome
import com.tortario.qanda.domain.academy.model.AcademyLessonNotYetException
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentLesson
import com.tortario.qanda.domain.academy.usecase.CheckNeedAcademyUpdateUseCase
import com.tortario.qanda.domain.academy.usecase.CheckRegistrationStatusUseCase
import com.tortario.qanda.domain.academy.usecase.GetAcademyReportUrlUseCase
import com.tortario.qanda.domain.academy.usecase.GetAssignmentUseCase
import com.tortario.qanda.domain.academy.usecase.UpdateAcademyHomeUseCase
import com.tortario.qanda.domain.academy.usecase.UpdateSelectedClassUseCase
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.study.academy.home.model.AssignmentAccessState
import com.tortario.qanda.study.academy.home.model.HomeSection
import com.tortario.qanda.study.academy.home.model.LandingPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class AcademyHomeViewModel(
    private val checkNeedAcademyUpdateUseCase: CheckNeedAcademyUpdateUseCase,
    private val updateAcademyHomeUseCase: UpdateAcademyHomeUseCase,
    private val updateSelectedClassUseCase: UpdateSelectedClassUseCase,
    private val getAssignmentUseCase: GetAssignmentUseCase,
    private val getAcademyReportUrlUseCase: GetAcademyReportUrlUseCase,
    private val checkRegistrationStatusUseCase: CheckRegistrationStatusUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val selectedClass = MutableLiveData<AcademyClass>()
    val lessons = MutableLiveData<List<StudentLesson>>()
    /**
     * Holds the contents list from a home reply paired with the lesson that content belongs to.
     */
    val lessonContent = MutableLiveData<Pair<List<Lesson>, Lesson?>>()
    /**
     * One-shot outputs: the loading flag per section, sections to show as empty, and errors.
     */
    val assignmentAccessState = SingleLiveEvent<AssignmentAccessState>()
    val reportUrl = SingleLiveEvent<String>()
    val sectionLoading = SingleLiveEvent<Pair<HomeSection, Boolean>>()
    val emptySection = SingleLiveEvent<HomeSection>()
    val error = SingleLiveEvent<Throwable>()

    /**
     * Filled only by a successful loadHome with at least one class. selectClass indexes into it,
     * so it must not run before then.
     */
    var classes = listOf<AcademyClass>()
        private set

    var classIndex: Int by savedStateHandle(0)
        private set
    /**
     * A value of -1 means no lesson is chosen. applyHome then falls back to the reply's index, and
     * if that is also negative the CONTENT section shows as empty.
     */
    var lessonIndex: Int by savedStateHandle(-1)
        private set

    /**
     * Holds one job per section. Each new load replaces the entry, so it cancels the request it
     * supersedes.
     */
    private val jobs = mutableMapOf<HomeSection, Job>()

    private fun getJob(section: HomeSection) = jobs[section]

    private fun handleError(e: Throwable) {
        // A cancellation comes from a superseded load, so it is neither shown nor reported.
        if (e !is CancellationException) {
            error.publish(e)
            ExceptionHandler.handleException(e)
        }
    }

    fun loadHome() {
        val section = HomeSection.WHOLE

        getJob(section)?.cancel()
        jobs[section] = viewModelScope.launch {
            sectionLoading.publish(section to true)
            // Sends the current lessonIndex, so a lesson restored from saved state is part of the
            // whole-home request.
            updateAcademyHomeUseCase(UpdateAcademyHomeUseCase.Param.Whole(lessonIndex))
                .onSuccess { academyHome ->
                    if (academyHome.classes.isEmpty()) {
                        // With no classes nothing else can show, so the whole screen is marked
                        // empty and classes keeps its old value.
                        emptySection.publish(HomeSection.WHOLE)
                    } else {
                        classes = academyHome.classes
                        classIndex = academyHome.classIndex
                        selectedClass.publish(classes[academyHome.classIndex])

                        applyHome(academyHome)
                    }
                }.onFailure {
                    handleError(it)
                }
            sectionLoading.publish(section to false)
        }
    }

    fun selectLesson(position: Int, force: Boolean) {
        // Skips negative positions and a repeat of the current lesson unless forced. It also skips
        // any call while the whole home is loading, because applyHome picks the lesson then.
        if (position < 0 || (lessonIndex == position && !force) || getJob(HomeSection.WHOLE)?.isActive == true) return

        val section = HomeSection.CONTENT

        getJob(section)?.cancel()
        jobs[section] = viewModelScope.launch {
            sectionLoading.publish(section to true)

            // Needs lessons already published by applyHome. With no list the coroutine ends here.
            val lesson = lessons.value?.get(position) ?: return@launch
            // An unavailable lesson leaves lessonIndex unchanged and only emits the not-yet error.
            if (!lesson.lesson.isAvailable()) {
                sectionLoading.publish(section to false)
                error.publish(AcademyLessonNotYetException())
                return@launch
            }

            // Set before the request, so updateLessonContent can tell whether the reply is still
            // for the lesson at lessonIndex.
            lessonIndex = position

            updateAcademyHomeUseCase(UpdateAcademyHomeUseCase.Param.Lesson(lesson))
                .onSuccess { academyHome ->
                    updateLessonContent(lesson, academyHome)
                }.onFailure {
                    handleError(it)
                }
            sectionLoading.publish(section to false)
        }
    }

    fun updateLessonContent(lesson: StudentLesson, academyHome: AcademyHome) {
        // Publishes only when the lesson at lessonIndex has the same id as the lesson the reply
        // was made for.
        if (lessons.value?.getOrNull(lessonIndex)?.id == lesson.id) {
            lessonContent.publish(academyHome.contents to lesson.lesson)
        } else if (getJob(HomeSection.CONTENT)?.isActive != true) {
            selectLesson(lessonIndex, true)
        }
    }

    fun applyHome(academyHome: AcademyHome) {
        if (academyHome.lessons.isEmpty()) {
            emptySection.publish(HomeSection.LESSON)
        } else {
            // A restored or user-chosen lesson within the lessons wins over the lesson index the
            // home reply suggests.
            if (lessonIndex !in academyHome.lessons.indices) {
                // For example, with lessonIndex -1 and a reply suggesting 2, lesson 2 is used.
                // With a restored 3 among 5 lessons, 3 stays.
                lessonIndex = academyHome.lessonIndex
            }
            lessons.publish(academyHome.lessons)

            if (lessonIndex >= 0) {
                updateLessonContent(academyHome.lessons[lessonIndex], academyHome)
            } else {
                emptySection.publish(HomeSection.CONTENT)
            }
        }
    }

    fun selectClass(position: Int) {
        // Only the newest class selection may publish. An older one still running is cancelled
        // first.
        getJob(HomeSection.LESSON)?.cancel()
        jobs[HomeSection.LESSON] = viewModelScope.launch {
            sectionLoading.publish(HomeSection.LESSON to true)

            // Stored before the request, so the chosen position is kept even if the request fails
            // or is cancelled.
            classIndex = position
            val academyClass = classes[position]

            // The result of this call is not checked. The selection is published right after it
            // either way.
            updateSelectedClassUseCase(academyClass)
            selectedClass.publish(classes[position])

            // On success lessonIndex is reset to -1, so applyHome takes the lesson the reply
            // suggests for the new class rather than an index left from the old class.
            updateAcademyHomeUseCase(UpdateAcademyHomeUseCase.Param.Class(classes[position]))
                .onSuccess { academyHome ->
                    lessonIndex = -1
                    applyHome(academyHome)
                }.onFailure {
                    handleError(it)
                }
            sectionLoading.publish(HomeSection.LESSON to false)
        }
    }

    fun getAssignmentAccessState(assignmentId: String, waitingStatus: LandingPoint.Assignment.ContentType) {
        viewModelScope.launch {
            // Parses the incoming id and requests only its assignmentId part. Possible still
            // carries the full unparsed string.
            getAssignmentUseCase(AcademyParams.parse(assignmentId).assignmentId)
                .onSuccess { assignment ->
                    val state = when (assignment.state) {
                        // The flag is true when the assignment detail has at least one item.
                        StudentAssignment.State.WAITING -> AssignmentAccessState.Waiting(waitingStatus, !assignment.detail.items.isEmpty())

                        StudentAssignment.State.CREATED,
                        StudentAssignment.State.STARTED,
                        StudentAssignment.State.FINISHED -> AssignmentAccessState.Possible(assignmentId, assignment.problemCount, waitingStatus)

                        StudentAssignment.State.SKIPPED -> AssignmentAccessState.Skipped

                        else -> AssignmentAccessState.Error
                    }

                    // Zero problems overrides the mapped state only for FINISHED or CREATED. For
                    // example, CREATED with problemCount 0 yields NoProblem, while STARTED with 0
                    // stays Possible.
                    if (assignment.problemCount == 0 && (assignment.state == StudentAssignment.State.FINISHED || assignment.state == StudentAssignment.State.CREATED)) {
                        assignmentAccessState.publish(AssignmentAccessState.NoProblem)
                    } else {
                        assignmentAccessState.publish(state)
                    }
                }.onFailure {
                    // A failure becomes an Error access state on this event rather than on the
                    // general error event.
                    assignmentAccessState.publish(AssignmentAccessState.Error)
                    ExceptionHandler.handleException(it)
                }
        }
    }

    fun loadReportUrl() {
        viewModelScope.launch {
            // Not tracked in jobs, so repeated calls run side by side and each publishes. Failures
            // go straight to error, without the cancellation filter in handleError.
            getAcademyReportUrlUseCase()
                .onSuccess { url ->
                    reportUrl.publish(url)
                }.onFailure {
                    error.publish(it)
                    ExceptionHandler.handleException(it)
                }
        }
    }
}
