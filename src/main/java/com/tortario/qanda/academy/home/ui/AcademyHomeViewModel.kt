/*
 * Drives an academy home screen: it loads the whole home, a class's lessons and a lesson's
 * contents, and publishes them through LiveData and one-shot events. Each section's load runs as a
 * coroutine kept in sectionJobs, so a newer load can cancel an older one, and selectLesson is
 * ignored while the whole-home load runs. classIndex and lessonIndex live in the SavedStateHandle.
 * loadHome must succeed first: it fills classes and the lesson list, which selectClass,
 * selectLesson, loadReportUrl and submitNote read. Separate calls check assignment access, fetch a
 * report URL and submit review notes.
 */
package com.tortario.qanda.academy.home.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.academy.home.model.AssignmentAccessState
import com.tortario.qanda.academy.home.model.HomeSection
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.app.property
import com.tortario.qanda.domain.academy.model.Academy
import com.tortario.qanda.domain.academy.model.AcademyClass
import com.tortario.qanda.domain.academy.model.AcademyHome
import com.tortario.qanda.domain.academy.model.AcademyLessonNotYetException
import com.tortario.qanda.domain.academy.model.AcademyNoteSubmissionState
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.Assignment
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.Lesson
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.model.StudentLesson
import com.tortario.qanda.domain.academy.usecase.CheckNeedAcademyUpdateUseCase
import com.tortario.qanda.domain.academy.usecase.CheckRegistrationStatusUseCase
import com.tortario.qanda.domain.academy.usecase.CheckSprintPointerAvailableUseCase
import com.tortario.qanda.domain.academy.usecase.FetchPendingSubmissionNotesUseCase
import com.tortario.qanda.domain.academy.usecase.GetAcademyRegistrationDeepLinkUseCase
import com.tortario.qanda.domain.academy.usecase.GetAcademyReportUrlUseCase
import com.tortario.qanda.domain.academy.usecase.GetAssignmentUseCase
import com.tortario.qanda.domain.academy.usecase.GetLastNoteSubmissionUseCase
import com.tortario.qanda.domain.academy.usecase.PostNoteSubmissionUseCase
import com.tortario.qanda.domain.academy.usecase.UpdateAcademyHomeUseCase
import com.tortario.qanda.domain.academy.usecase.UpdateSelectedClassUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetNoteListUseCase
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.concurrent.CancellationException

@HiltViewModel
class AcademyHomeViewModel @Inject constructor(
    private val checkNeedAcademyUpdateUseCase: CheckNeedAcademyUpdateUseCase,
    private val updateAcademyHomeUseCase: UpdateAcademyHomeUseCase,
    private val updateSelectedClassUseCase: UpdateSelectedClassUseCase,
    private val getAssignmentUseCase: GetAssignmentUseCase,
    private val getAcademyReportUrlUseCase: GetAcademyReportUrlUseCase,
    private val checkRegistrationStatusUseCase: CheckRegistrationStatusUseCase,
    private val checkSprintPointerAvailableUseCase: CheckSprintPointerAvailableUseCase,
    val getAcademyRegistrationDeepLinkUseCase: GetAcademyRegistrationDeepLinkUseCase,
    private val getNoteListUseCase: GetNoteListUseCase,
    private val postNoteSubmissionUseCase: PostNoteSubmissionUseCase,
    private val getLastNoteSubmissionUseCase: GetLastNoteSubmissionUseCase,
    private val fetchPendingSubmissionNotesUseCase: FetchPendingSubmissionNotesUseCase,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Read once from the saved-state key "academyId"; -1 when the key is absent.
     */
    val academyId by lazy { savedStateHandle.get<Int>("academyId") ?: -1 }
    /**
     * Index into classes, kept in the SavedStateHandle with 0 as its starting value; set by
     * loadHome from the home's currentClass and by selectClass.
     */
    var classIndex by savedStateHandle.property(0)
    /**
     * -1 means no lesson is chosen yet; applyHome then falls back to the home's currentLesson.
     */
    var lessonIndex by savedStateHandle.property(-1)
        private set

    /**
     * Empty until loadHome succeeds, so selectClass and getSelectedClass depend on that load.
     */
    var classes: List<AcademyClass> = emptyList()

    val selectedClassLiveData = MutableLiveData<AcademyClass>()
    val studentLessonsLiveData = MutableLiveData<List<StudentLesson>>()

    /**
     * The fetched contents paired with the lesson's data.
     */
    val lessonContentLiveData = MutableLiveData<Pair<List<Any>, Lesson>>()
    val assignmentAccessState =
        SingleLiveEvent<AssignmentAccessState>()
    val reportUrl = SingleLiveEvent<String?>()

    /**
     * Carries the section with true when its load starts and false when it ends.
     */
    val sectionLoading = SingleLiveEvent<Pair<HomeSection, Boolean>>()
    val emptySection = SingleLiveEvent<HomeSection>()
    val errorEvent = SingleLiveEvent<Throwable>()
    val submissionState =
        SingleLiveEvent<AcademyNoteSubmissionState>()

    /**
     * Computed on first use only; true just when the repository reports this academy as
     * PRIVATE_INSTITUTE.
     */
    private val isSprintPointerAvailable by lazy {
        checkSprintPointerAvailableUseCase.academyRepository.getAcademyType(academyId) == Academy.Type.PRIVATE_INSTITUTE
    }

    // Running job of each home section, so a reload can cancel the previous one
    private val sectionJobs = LinkedHashMap<HomeSection, Job>()

    /**
     * Finds the class state whose studentName parses to this academyId and returns its active
     * flag; no match, or any exception (which is also reported), gives false.
     */
    fun isRegistered() = runCatching {
        checkRegistrationStatusUseCase.academyRepository.getAcademyClassStates()
            .find { AcademyParams.parse(it.studentName).academyId == academyId }?.active ?: false
    }.onFailure {
        ExceptionHandler.handleException(it)
    }.getOrDefault(false)


    /**
     * Throws when the note list cannot be fetched; submitNote's runCatching turns that into
     * Failed. True if any note has at least one page.
     */
    private suspend fun hasReviewNote(): Boolean {
        val noteList = getNoteListUseCase.getNoteList().getOrThrow()
        return noteList.any { it.notePageCount > 0 }
    }


    /**
     * Cancellation is dropped, so a load cancelled by a newer one shows no error.
     */
    private fun handleError(e: Throwable) {
        if (e !is CancellationException) {
            errorEvent.setLiveDataValue(e)
            ExceptionHandler.handleException(e)
        }
    }

    /**
     * Null while classes is empty or classIndex is out of range.
     */
    fun getSelectedClass(): AcademyClass? = classes.getOrNull(classIndex)

    fun getSectionJob(section: HomeSection): Job? = sectionJobs[section]

    /**
     * Ignored for a negative index, for the current lesson unless force is set, and while the
     * whole-home load runs, which sets the lesson itself.
     */
    fun selectLesson(index: Int, force: Boolean) {
        if (index < 0 || (lessonIndex == index && !force)) return
        if (getSectionJob(HomeSection.WHOLE)?.isActive == true) return

        val section = HomeSection.CONTENT
        // A newer selection cancels the content load still running, so an older reply cannot
        // overwrite it.
        getSectionJob(section)?.cancel()
        sectionJobs[section] = viewModelScope.launch {
            sectionLoading.setLiveDataValue(section to true)

            val lesson = studentLessonsLiveData.value?.get(index) ?: return@launch
            // A lesson that has not started leaves lessonIndex unchanged, so the earlier selection
            // stays.
            if (!lesson.data.hasStarted()) {
                sectionLoading.setLiveDataValue(section to false)
                errorEvent.setLiveDataValue(AcademyLessonNotYetException())
                return@launch
            }
            // Set before the request, because emitLessonContent compares the reply with the lesson
            // at lessonIndex.
            lessonIndex = index
            updateAcademyHomeUseCase(
                academyId, UpdateAcademyHomeUseCase.Param.Lesson(
                    lesson = lesson
                )
            ).onSuccess { academyHome ->
                emitLessonContent(lesson, academyHome)
            }.onFailure { e ->
                handleError(e)
            }
            sectionLoading.setLiveDataValue(section to false)
        }
    }

    /**
     * Publishes contents only if the lesson at lessonIndex has the same name as the fetched one.
     * Otherwise the lesson at lessonIndex is reloaded, unless a content job is active. Inside
     * selectLesson's own coroutine that job is active, so a mismatch there does not loop.
     */
    private fun emitLessonContent(
        lesson: StudentLesson,
        academyHome: AcademyHome
    ) {
        val currentLesson = studentLessonsLiveData.value?.getOrNull(lessonIndex)
        if (currentLesson?.name == lesson.name) {
            lessonContentLiveData.setLiveDataValue(academyHome.contents to lesson.data)
        } else {
            val job = getSectionJob(HomeSection.CONTENT)
            if (job?.isActive != true) {
                selectLesson(lessonIndex, true)
            }
        }
    }

    private fun applyHome(home: AcademyHome) {
        if (home.lessons.isEmpty()) {
            emptySection.setLiveDataValue(HomeSection.LESSON)
            return
        }
        // lessonIndex -1 means no lesson chosen yet, so the home's currentLesson is used, as it is
        // for an index past the lessons. For example, -1 with currentLesson 2 shows lesson 2. If
        // currentLesson is also negative, CONTENT is reported empty.
        if (lessonIndex !in home.lessons.indices) lessonIndex = home.currentLesson

        // Published before emitLessonContent, which reads the lesson list from this LiveData.
        studentLessonsLiveData.setLiveDataValue(home.lessons)

        if (lessonIndex >= 0) {
            // Called from loadHome, any reload that emitLessonContent asks for is skipped, because
            // selectLesson returns while WHOLE is active.
            emitLessonContent(home.lessons[lessonIndex], home)
        } else {
            emptySection.setLiveDataValue(HomeSection.CONTENT)
        }
    }

    /**
     * Each call cancels the previous whole-home load. The current lessonIndex goes with the
     * request, so a restored selection is asked for again.
     */
    fun loadHome() {
        val section = HomeSection.WHOLE
        getSectionJob(section)?.cancel()
        sectionJobs[section] = viewModelScope.launch {
            sectionLoading.setLiveDataValue(section to true)

            updateAcademyHomeUseCase(
                academyId, UpdateAcademyHomeUseCase.Param.Whole(
                    initialLessonIndex = lessonIndex
                )
            ).onSuccess { academyHome ->
                if (academyHome.classes.isEmpty()) {
                    // With no classes, only WHOLE is reported empty; classes and the published
                    // class keep their earlier values.
                    emptySection.setLiveDataValue(HomeSection.WHOLE)
                } else {
                    classes = academyHome.classes
                    // The home's choice replaces any saved classIndex.
                    classIndex = academyHome.currentClass
                    selectedClassLiveData.setLiveDataValue(classes[academyHome.currentClass])
                    applyHome(academyHome)
                }
            }.onFailure { e ->
                handleError(e)
            }
            sectionLoading.setLiveDataValue(section to false)
        }
    }

    /**
     * Not kept in sectionJobs, so repeated calls can overlap. It needs a selected class, and its
     * classId is parsed from the class name.
     */
    fun loadReportUrl() {
        viewModelScope.launch {
            val className = getSelectedClass()?.name ?: return@launch
            val classId = AcademyParams.parse(className).classId
            getAcademyReportUrlUseCase.getReportUrl(academyId, classId)
                .onSuccess {
                    reportUrl.setLiveDataValue(it)
                }.onFailure {
                    errorEvent.setLiveDataValue(it)
                    ExceptionHandler.handleException(it)
                }
        }
    }

    /**
     * Unlike loadHome and selectLesson, it does not cancel a previous job here; it only replaces
     * the stored entry.
     */
    fun selectClass(index: Int) {
        // Kept in sectionJobs, so the class dialog's cancel reaches an older selection still
        // running and its reply cannot overwrite the newer one.
        sectionJobs[HomeSection.LESSON] = viewModelScope.launch {
            sectionLoading.setLiveDataValue(HomeSection.LESSON to true)

            // Stored before the request, so the new index stays even if the request fails.
            classIndex = index
            updateSelectedClassUseCase.updateSelectedClass(classes[index].name)
            selectedClassLiveData.setLiveDataValue(classes[index])
            updateAcademyHomeUseCase(
                academyId, UpdateAcademyHomeUseCase.Param.Class(
                    academyClass = classes[index]
                )
            ).onSuccess { academyHome ->
                lessonIndex = -1
                applyHome(academyHome)
            }.onFailure { e ->
                handleError(e)
            }
            sectionLoading.setLiveDataValue(HomeSection.LESSON to false)
        }
    }

    fun getAssignmentAccessState(
        assignmentId: String,
        content: String,
        type: ContentType
    ) {
        // Shows the WHOLE loading flag but is not kept in sectionJobs, so it does not block
        // selectLesson.
        viewModelScope.launch {
            sectionLoading.setLiveDataValue(HomeSection.WHOLE to true)
            getAssignmentUseCase(assignmentId).onSuccess { assignment ->
                // The fetched assignment carries the content and type it was opened with
                val studentAssignment = assignment.copy(
                    content = content,
                    type = type
                )
                // An inactive assignment is reported as InActive, whatever the student's own state
                // is.
                if (studentAssignment.data.state == Assignment.State.INACTIVE) {
                    assignmentAccessState.setLiveDataValue(AssignmentAccessState.InActive)
                } else {
                    val state = when (studentAssignment.state) {
                        StudentAssignment.State.CREATED,
                        StudentAssignment.State.STARTED,
                        StudentAssignment.State.FINISHED -> {
                            AssignmentAccessState.Possible(
                                assignment = studentAssignment
                            )
                        }
                        // Reasons are tried in order: the passed type TEST, then CIRCUIT, then any
                        // prerequisites. A TEST with prerequisites therefore gets TEST.
                        StudentAssignment.State.WAITING -> {
                            AssignmentAccessState.Waiting(
                                reason = when {
                                    type == ContentType.TEST -> AssignmentAccessState.Waiting.Reason.TEST
                                    type == ContentType.CIRCUIT -> AssignmentAccessState.Waiting.Reason.CIRCUIT
                                    studentAssignment.data.prerequisiteAssignments.isNotEmpty() -> AssignmentAccessState.Waiting.Reason.NOT_READY
                                    else -> AssignmentAccessState.Waiting.Reason.UNDEFINED
                                }
                            )
                        }
                        StudentAssignment.State.SKIPPED -> {
                            AssignmentAccessState.Skipped
                        }
                        else -> AssignmentAccessState.Error
                    }
                    assignmentAccessState.setLiveDataValue(state)
                }
            }.onFailure {
                // Any fetch failure gives Error; it is reported, not sent to errorEvent.
                assignmentAccessState.setLiveDataValue(AssignmentAccessState.Error)
                ExceptionHandler.handleException(it)
            }
            sectionLoading.setLiveDataValue(HomeSection.WHOLE to false)
        }
    }

    /**
     * Steps run in order: first check for notes with pages, then the selected class, then pending
     * notes, then post the submission or look up the last one. Any failure along the way ends in
     * Failed.
     */
    fun submitNote() {
        viewModelScope.launch {
            runCatching {
                if (!hasReviewNote()) {
                    submissionState.setLiveDataValue(AcademyNoteSubmissionState.NoNotesToSubmit)
                    return@launch
                }

                val className = getSelectedClass()?.name ?: return@launch
                // This local academyId is parsed from the selected class's name and shadows the
                // property read from saved state.
                val academyId = AcademyParams.parse(className).academyId
                val pendingSubmissionNotes = fetchPendingSubmissionNotesUseCase().getOrThrow()

                // With nothing pending, the submission is posted right away.
                if (pendingSubmissionNotes.isEmpty()) {
                    postNoteSubmissionUseCase(academyId).getOrThrow()
                    submissionState.setLiveDataValue(AcademyNoteSubmissionState.SubmittedSuccessfully)
                    return@launch
                }

                // Otherwise the last submission's createTime goes out, or null when there is none.
                val lastSubmission = getLastNoteSubmissionUseCase(academyId).getOrThrow()
                submissionState.setLiveDataValue(AcademyNoteSubmissionState.NeedSubmission(lastSubmission?.createTime))
            }.onFailure {
                // Failures are logged at debug level only, not passed to ExceptionHandler.
                Timber.d(it)
                submissionState.setLiveDataValue(AcademyNoteSubmissionState.Failed)
            }
        }
    }
}
