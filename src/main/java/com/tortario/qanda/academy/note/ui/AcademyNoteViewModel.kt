/*
 * Drives the screen where a student works through an academy assignment as a note and saves its
 * pages into notes. Pages load first (loadSingleProblems), then prepareSolvingInfo builds the
 * in-memory answer sheet in submissionList, fetches the fresh assignment and its grading status,
 * and starts the right timer. OMR edits and time spent per page mark entries in submissionList
 * with updateFlag, and updateSubmission posts only the marked ones before grading or leaving. The
 * current assignment lives in SavedStateHandle under "assignment", and every read of
 * studentAssignment rebuilds it from there. Results reach the UI through LiveData and one-shot
 * AcademyUiEvent values.
 */
package com.tortario.qanda.academy.note.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.model.AcademyProblemTimerInfo
import com.tortario.qanda.academy.model.NoteTooltip
import com.tortario.qanda.baseapp.lifecycle.SingleLiveEvent
import com.tortario.qanda.baseapp.util.StringResourcesProvider
import com.tortario.qanda.baseapp.util.nullIfBlank
import com.tortario.qanda.baseapp.util.saveBitmapsToCache
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.domain.academy.model.AssignmentSubmission
import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.domain.academy.model.StudentAssignment
import com.tortario.qanda.domain.academy.usecase.GetAssignmentProblemsUseCase
import com.tortario.qanda.domain.academy.usecase.GetAssignmentUseCase
import com.tortario.qanda.domain.academy.usecase.GetCircuitNumberUseCase
import com.tortario.qanda.domain.academy.usecase.GetNextAssignmentStateUseCase
import com.tortario.qanda.domain.academy.usecase.GetSubmissionUseCase
import com.tortario.qanda.domain.academy.usecase.GetTrackGradingStatusUseCase
import com.tortario.qanda.domain.academy.usecase.GetUnCheckedCountUseCase
import com.tortario.qanda.domain.academy.usecase.PostSubmissionUseCase
import com.tortario.qanda.domain.academy.usecase.PostSubmitUseCase
import com.tortario.qanda.domain.academy.usecase.UploadAssignmentDrawingsUseCase
import com.tortario.qanda.domain.problemsolving.model.ProblemContent
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.PageOption
import com.tortario.qanda.domain.reviewnote.usecase.CreateAcademyNotePageUseCase
import com.tortario.qanda.domain.reviewnote.usecase.CreateNoteUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetNoteListUseCase
import com.tortario.qanda.domain.reviewnote.usecase.GetSavedNoteUseCase
import com.tortario.qanda.domain.schoolexam.model.AnswerType
import com.tortario.qanda.domain.schoolexam.model.GradingStatus
import com.tortario.qanda.domain.schoolexam.model.Metadata
import com.tortario.qanda.domain.schoolexam.model.SingleProblem
import com.tortario.qanda.problemsolving.ProblemSolvingViewModel
import com.tortario.qanda.problemsolving.answer.mapper.toOmrObjectiveAnswerItem
import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem
import com.tortario.qanda.qnote.drawing.model.StudentAssignmentParcel
import com.tortario.qanda.qnote.drawing.model.TrackHeaderPageItem
import com.tortario.qanda.qnote.drawing.model.toStudentAssignment
import com.tortario.qanda.qnote.drawing.model.toStudentAssignmentParcel
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import com.tortario.qanda.reviewnote.common.util.getErrorMessageId
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import timber.log.Timber

@HiltViewModel
class AcademyNoteViewModel @Inject constructor(
    private val postSubmitUseCase: PostSubmitUseCase,
    omrAnswerDatabase: OmrAnswerDatabase,
    private val getAssignmentProblemsUseCase: GetAssignmentProblemsUseCase,
    private val getTrackGradingStatusUseCase: GetTrackGradingStatusUseCase,
    val uploadAssignmentDrawingsUseCase: UploadAssignmentDrawingsUseCase,
    private val getNextAssignmentStateUseCase: GetNextAssignmentStateUseCase,
    private val getUnCheckedCountUseCase: GetUnCheckedCountUseCase,
    private val getAssignmentUseCase: GetAssignmentUseCase,
    private val getNoteListUseCase: GetNoteListUseCase,
    private val createNoteUseCase: CreateNoteUseCase,
    private val createAcademyNotePageUseCase: CreateAcademyNotePageUseCase,
    private val getCircuitNumberUseCase: GetCircuitNumberUseCase,
    private val getSavedNoteUseCase: GetSavedNoteUseCase,
    private val stringResourcesProvider: StringResourcesProvider,
    private val savedStateHandle: SavedStateHandle,
    private val getSubmissionUseCase: GetSubmissionUseCase,
    private val postSubmissionUseCase: PostSubmissionUseCase,
    private val viewTimeDelegate: ProblemViewTimeDelegate,
    private val sprintPointerTimerDelegate: SprintPointerTimerDelegate
) : ProblemSolvingViewModel(omrAnswerDatabase),
    ProblemViewTimeDelegate by viewTimeDelegate,
    SprintPointerTimerDelegate by sprintPointerTimerDelegate {

    /**
     * Supplies the drawn bitmap for a page index; uploadUserDrawing asks it once per page. While
     * it is null, no page gets a bitmap, so nothing is uploaded.
     */
    var bitmapProvider: (suspend (problemIndex: Int) -> Bitmap?)? = null
    /**
     * The page now shown, as a zero-based page index. Time recording, OMR data, note saving,
     * tooltips and the sprint pointer "next page" check all read it, so it must be kept in step
     * with the visible page.
     */
    var currentProblemIndex: Int = ZERO_INDEX

    private val problemsLiveData = MutableLiveData<List<SingleProblem>>()
    val problems: LiveData<List<SingleProblem>> get() = problemsLiveData

    private val nextAssignmentStateLiveData: MutableLiveData<NextAssignmentState> =
        MutableLiveData()
    val nextAssignmentState: LiveData<NextAssignmentState> get() = nextAssignmentStateLiveData

    /**
     * Exposed as a mutable field so the timer task given this view model can post ticks into it.
     * startExamTimer also sets it directly.
     */
    val timerInfoLiveData = MutableLiveData<AcademyProblemTimerInfo>()
    val timerInfo: LiveData<AcademyProblemTimerInfo> get() = timerInfoLiveData

    /**
     * At most one running Timer. cancelExamTimer clears it, and startExamTimer cancels any old one
     * before scheduling a new one.
     */
    private var examTimer: Timer? = null

    val timerNotificationLiveData = MutableLiveData<TimerNotificationType>()
    val timerNotification: LiveData<TimerNotificationType> get() = timerNotificationLiveData

    val savingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val saving: LiveData<Boolean> get() = savingLiveData

    /**
     * One-shot UI events (summary, tooltip, jump, toasts, note lists, finish), exposed read-only
     * as submitStates.
     */
    private val uiEvents: SingleLiveEvent<AcademyUiEvent> = SingleLiveEvent()
    val submitStates: LiveData<AcademyUiEvent> get() = uiEvents

    val saveNoteEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

    // A page saved into a note: (the note's display name, its name), for the snackbar that opens it (SnackbarPairObserver).
    val savedNoteLiveData: SingleLiveEvent<Pair<String, String>> = SingleLiveEvent()

    /**
     * Read lazily from the navigation arguments. It becomes the section title of pages saved by
     * createAcademyNote.
     */
    private val sprintPointerGroupTitle: String? by lazy {
        savedStateHandle.get<String>("spGroupTitle")
    }

    val classTitle: String? by lazy {
        savedStateHandle.get<String>("classTitle")
    }

    val classId: Int? by lazy {
        savedStateHandle.get<Int>("classId")
    }

    val lessonTitle: String? by lazy {
        savedStateHandle.get<String>("lessonTitle")
    }

    /**
     * Read eagerly, so building this view model throws when "entryPoint" is missing from the saved
     * state.
     */
    private val entryPoint: String = requireNotNull(savedStateHandle.get<String>("entryPoint"))

    private val notesLiveData = MutableLiveData<List<Note>>()
    /**
     * One entry per problem on every loaded page, built by collectAnswerSheetMetaData. It holds
     * the answers, the time spent in milliseconds and whether the entry still has to be posted
     * (updateFlag). Lookups by problem name use the first match, and entries are only ever
     * appended or replaced in place.
     */
    private val submissionList = arrayListOf<AssignmentSubmissionUiModel>()

    init {
        // A graded note takes no more answers: its timer stops.
        gradingStatus.asFlow().onEach { status ->
            if (status == GradingStatus.GRADED_COMPLETED) cancelExamTimer()
        }.launchIn(viewModelScope)
    }

    /**
     * Builds the page title for a saved note page. The page number is one-based, so index 0 is
     * formatted as 1.
     */
    suspend fun getDisplayName(
        assignment: StudentAssignment,
        index: Int
    ): String {
        val pageText = stringResourcesProvider.getString(R.string.qna_182).format(index + 1)
        // Circuit titles start with the circuit's own number, also shifted by one, and have no
        // space before the content. Types not listed here get an empty title.
        return when (assignment.type) {
            ContentType.TEST, ContentType.HOMEWORK, ContentType.CLINIC -> {
                "${assignment.content} $pageText"
            }
            ContentType.CIRCUIT -> {
                // getOrThrow lets a failed circuit lookup escape to the caller.
                val pageNumber = getCircuitNumberUseCase.invoke(assignment.name).getOrThrow()
                "${stringResourcesProvider.getString(R.string.qna_181).format(pageNumber + 1)}${assignment.content}$pageText"
            }
            ContentType.SPRINT_POINTER -> {
                "${assignment.content} $pageText"
            }
            else -> ""
        }
    }

    /**
     * Must run before prepareSolvingInfo: the answer sheet is built from the pages stored here. On
     * failure problemsLiveData keeps its old value and loadState turns to Error.
     */
    suspend fun loadSingleProblems() {
        loadState.updateState(UiState.Loading)
        getAssignmentProblemsUseCase.invoke(
            studentAssignment.problemCount,
            studentAssignment.name
        ).onSuccess {
            problemsLiveData.value = it
            loadState.updateState(UiState.Success)
        }.onFailure { t ->
            ExceptionHandler.handleException(t)
            loadState.updateState(UiState.Error)
        }
    }

    /**
     * Builds the answer sheet, replaces the saved assignment with the fetched one, fetches the
     * grading status and next assignment, then starts the timer. Any failure inside runCatching
     * skips every later step of the block and sets answerState to Error.
     */
    suspend fun prepareSolvingInfo() {
        answerState.updateState(UiState.Loading)
        runCatching {
            // Runs first while "assignment" still holds the assignment passed in, and needs
            // problemsLiveData already loaded. Otherwise no entries are added.
            collectAnswerSheetMetaData()
            val student = getAssignmentUseCase.invoke(studentAssignment.name).getOrThrow()
            // The fetched assignment keeps content and type from the current one, so later reads
            // of studentAssignment return the refreshed data.
            savedStateHandle.set(
                "assignment",
                student.copy(
                    content = studentAssignment.content,
                    type = studentAssignment.type
                ).toStudentAssignmentParcel()
            )
            val status = getTrackGradingStatusUseCase.invoke(student).getOrThrow()
            val nextProblem = getNextProblem(status)
            status to nextProblem
        }.onSuccess {
            gradingStatus.setLiveDataValue(it.first)
            nextAssignmentStateLiveData.setLiveDataValue(it.second)
            answerState.updateState(UiState.Success)

            // 서머리 보여주기
            if (studentAssignment.type != ContentType.CIRCUIT) {
                // The summary is shown only when the status set just above is NOT_GRADED.
                if (gradingStatus.value == GradingStatus.NOT_GRADED) {
                    uiEvents.setLiveDataValue(AcademyUiEvent.NeedSummary)
                }
            }
        }.onFailure { t ->
            ExceptionHandler.handleException(t)
            answerState.updateState(UiState.Error)
        }

        // Checked after the runCatching block, so a failed load leaves gradingStatus as it was
        // before this call.
        if (gradingStatus.value == GradingStatus.NOT_GRADED && !isSprintPointer()) {
            studentAssignment.timer?.let {
                // The strings are parsed with kotlin.time.Duration.parse. A malformed value throws
                // here, outside runCatching.
                val totalDuration = Duration.parse(it.totalDuration)
                val restDuration = Duration.parse(it.remainingDuration)
                // The warning flag is set from the total length: a TEST lasting 240 s is within
                // the 300 s allowance, so it is flagged from the start.
                startExamTimer(
                    AcademyProblemTimerInfo.Test(
                        restDuration,
                        totalDuration,
                        totalDuration.inWholeSeconds <= getTimerAllowance()
                    )
                )
            }
        }

        if (isSprintPointer()) {
            startTimer(getProblemContent().name)
        }
    }

    /**
     * Gathers one upload parameter per page that has a bitmap, a first problem name, a non-blank
     * attempt, a URI and a size. Pages missing any of these are dropped.
     */
    override suspend fun uploadUserDrawing(context: Context) {
        val params = problemsLiveData.value?.mapIndexedNotNull { index, problem ->
            val bitmap = bitmapProvider?.invoke(index)
            // The bitmap is written off the main thread. A null bitmap gives a null URI, and the
            // page is skipped.
            val uri = withContext(Dispatchers.IO) {
                bitmap?.let { saveDrawingUri(context, it) }
            }
            val fileName = problem.problemInfo.firstOrNull()?.name.nullIfBlank()
            val userId = studentAssignment.attempt.nullIfBlank()
            val width = bitmap?.width
            val height = bitmap?.height

            if (fileName != null && userId != null && uri != null && width != null && height != null) {
                UploadAssignmentDrawingsUseCase.Param(fileName, userId, uri, width, height)
            } else {
                null
            }
        } ?: return

        // The upload is launched in a new MainScope, not viewModelScope, so clearing this view
        // model does not cancel it.
        if (params.isNotEmpty()) {
            MainScope().launch { uploadDrawings(params) }
        }
    }

    /**
     * Adds the time elapsed since the last measurement to every problem on the given page. Nothing
     * is recorded after the timer has ended or once the note is no longer NOT_GRADED.
     */
    fun recordSolvingTime(problemIndex: Int) {
        if (timerNotificationLiveData.value == TimerNotificationType.END ||
            gradingStatus.value != GradingStatus.NOT_GRADED
        ) return

        try {
            // Taken before the page lookup, so the elapsed time is consumed even when the page or
            // its problems are not found.
            val viewTime = consumeElapsedMillis()
            problemsLiveData.value?.find { it.pageIndex == problemIndex }
                ?.problemInfo
                ?.map { it.name }
                ?.forEach { problemId ->
                    submissionList.indexOfFirst {
                        it.problem == problemId
                    }.takeIf { it != -1 }?.let { index ->
                        val oldDuration = submissionList[index].duration
                        val newDuration = oldDuration + viewTime
                        // mark as changed once the accumulated time passes a whole second
                        val changed = (oldDuration / 1000).toInt() != (newDuration / 1000).toInt() ||
                            submissionList[index].updateFlag
                        submissionList[index] = submissionList[index].copy(
                            duration = newDuration,
                            updateFlag = changed
                        )
                    }
                }
        } catch (e: Exception) {
            ExceptionHandler.handleException(e)
        }
    }

    /**
     * The current page's time is recorded first so it goes into the save. If saving fails, check
     * throws an IllegalStateException and grading is never requested.
     */
    override suspend fun requestGrading() {
        recordSolvingTime(currentProblemIndex)
        check(updateSubmission(false)) { "submission not saved" }
        postSubmitUseCase.invoke(studentAssignment.paramValue, studentAssignment.name).getOrThrow()
    }

    /**
     * Wraps the caller's callback so the exam timer stops before onSubmit runs.
     */
    override fun submit(context: AppCompatActivity, onSubmit: () -> Unit) {
        super.submit(context) {
            cancelExamTimer()
            onSubmit()
        }
    }

    override fun updateOmrAnswer(item: OmrObjectiveAnswerItem) {
        // Choice indices are zero-based in the item and one-based in the answer: checked index 2
        // is saved as "3". Item types other than these two throw.
        val newSubmission = when (item) {
            is OmrObjectiveAnswerItem.FiveObjective -> {
                AssignmentSubmission(
                    name = "",
                    problem = item.problemName,
                    answers = item.checkedIndex.map { (it + 1).toString() },
                    answerType = AnswerType.CHOICE,
                    metadata = Metadata(
                        userUnknown = item.userUnknown
                    )
                )
            }
            is OmrObjectiveAnswerItem.NumberSubjective -> {
                AssignmentSubmission(
                    name = "",
                    problem = item.problemName,
                    answers = listOf(item.inputNumber),
                    answerType = AnswerType.SHORT_ANSWER,
                    metadata = Metadata(
                        userUnknown = item.userUnknown
                    )
                )
            }
            else -> error("not supported type: $item")
        }

        val index = submissionList.indexOfFirst {
            it.problem == newSubmission.problem
        }

        // Only problems already in the answer sheet are updated. An unknown problem name is
        // ignored.
        if (index != -1) {
            val old = submissionList[index].copy(
                answers = newSubmission.answers,
                userUnknown = newSubmission.metadata.userUnknown,
                updateFlag = true
            )

            submissionList[index] = old
        }
    }

    fun stopTimer() {
        cancelExamTimer()
    }

    /**
     * Builds the OMR rows for the current page. A saved answer is used where one exists, and
     * otherwise the problem's default row. Any failure yields an empty list.
     */
    override suspend fun getOmrData(): List<OmrObjectiveAnswerItem> {
        return runCatching {
            problemsLiveData.value?.find { it.pageIndex == currentProblemIndex }?.problemInfo?.map { item ->
                val savedOmrObjectiveAnswerItem =
                    submissionList.find {
                        it.problem == item.name
                    }

                return@map if (savedOmrObjectiveAnswerItem != null) {
                    savedOmrObjectiveAnswerItem.toOmrObjectiveAnswerItem(item.problemNumber)
                } else {
                    item.toOmrObjectiveAnswerItem()
                }
            }.orEmpty()
        }.onFailure {
            ExceptionHandler.handleException(it)
        }.getOrDefault(listOf())
    }

    override fun getProblemContent(): ProblemContent.AcademyAssignment {
        return ProblemContent.AcademyAssignment(studentAssignment)
    }

    /**
     * Read anew from SavedStateHandle on every access. It throws when "assignment" is absent.
     */
    val studentAssignment: StudentAssignment
        get() = requireNotNull(
            savedStateHandle.get<StudentAssignmentParcel>("assignment")
        ).toStudentAssignment()

    /**
     * Only a fully graded note asks for the next assignment. A failed lookup also gives
     * NextAssignmentState.None.
     */
    suspend fun getNextProblem(status: GradingStatus): NextAssignmentState {
        if (status != GradingStatus.GRADED_COMPLETED) {
            return NextAssignmentState.None
        }

        return getNextAssignmentStateUseCase.invoke(studentAssignment)
            .getOrDefault(NextAssignmentState.None)
    }

    /**
     * Sprint pointer notes always report 0. Other notes fall back to 0 when the count cannot be
     * fetched.
     */
    override suspend fun getUnmarkedSubmissionCount(): Int {
        return if (isSprintPointer()) {
            0
        } else {
            getUnCheckedCountUseCase.invoke(studentAssignment.name)
                .onFailure {
                    ExceptionHandler.handleException(it)
                }.getOrDefault(0)
        }
    }

    /**
     * Time in seconds at or below which a timer counts as nearly over: 300 for TEST, 10 for sprint
     * pointer and 0 for other types.
     */
    fun getTimerAllowance(): Long {
        return if (studentAssignment.type == ContentType.TEST) {
            TimeUnit.MINUTES.toSeconds(5)
        } else if (isSprintPointer()) {
            TimeUnit.SECONDS.toSeconds(10)
        } else {
            0
        }
    }

    /**
     * Restores a sprint pointer note to the page its page timer points at. It does nothing when
     * the note is not NOT_GRADED or is not a sprint pointer.
     */
    fun initSprintPointerPage() {
        if (gradingStatus.value != GradingStatus.NOT_GRADED) return
        if (!isSprintPointer()) return

        viewModelScope.launch {
            delay(1L)

            // Leaves without action while no pages are loaded.
            val pageTimer = getPageTimer(
                assignmentName = getProblemContent().name,
                problems = problemsLiveData.value ?: return@launch
            )

            pageTimer?.let {
                // If the timer points at the last page and its time is used up, the note is over:
                // END is sent and no jump is made. For 5 pages that means page index 4 with
                // remaining time ≤ 0.
                if (it.pageIndex == (problemsLiveData.value?.size?.minus(1) ?: 0) &&
                    it.remain <= Duration.ZERO) {
                    timerNotificationLiveData.setLiveDataValue(TimerNotificationType.END)
                    return@launch
                }

                // Progress is saved only when the stored page index differs from the timer's page.
                if (getPageIndex(getProblemContent().name) != it.pageIndex) {
                    savePageProgress(
                        it.pageIndex,
                        it.passed,
                        getProblemContent().name
                    )
                }

                jumpToPage(it.pageIndex)
            }
        }
    }

    /** The summary closed (SummaryDismissedCallback): the first page's tooltip follows. */
    fun onSummaryDismissed() = showTooltip(currentProblemIndex)

    fun isSprintPointer(): Boolean = studentAssignment.type == ContentType.SPRINT_POINTER

    /**
     * Out-of-range indices are ignored. With 3 pages, index 3 or -1 does nothing.
     */
    fun jumpToPage(index: Int) {
        if (index < ZERO_INDEX || index >= (problemsLiveData.value?.size ?: 0)) return

        uiEvents.setLiveDataValue(AcademyUiEvent.Jump(index))

        // For an ungraded sprint pointer note, each jump restarts the timer with that page's
        // remaining time. It is flagged once 10 s or less are left.
        if (isSprintPointer() && gradingStatus.value == GradingStatus.NOT_GRADED) {
            problemsLiveData.value?.let {
                getPageTimer(
                    assignmentName = getProblemContent().name,
                    problems = it
                )
            }?.let {
                AcademyProblemTimerInfo.SprintPointer(
                    it.remain,
                    it.total,
                    it.remain.inWholeSeconds <= getTimerAllowance()
                )
            }?.let {
                startExamTimer(it)
            }
        }
    }

    /**
     * A tooltip is sent only for the first page of an ungraded note. TEST gets the submit tooltip,
     * sprint pointer gets the pagination one, and other types get NONE.
     */
    fun showTooltip(index: Int) {
        if (gradingStatus.value == GradingStatus.NOT_GRADED && index == ZERO_INDEX) {
            uiEvents.setLiveDataValue(
                AcademyUiEvent.ToolTip(
                    when {
                        studentAssignment.type == ContentType.TEST -> {
                            NoteTooltip.SUBMIT
                        }
                        isSprintPointer() -> {
                            NoteTooltip.PAGINATION
                        }
                        else -> NoteTooltip.NONE
                    }
                )
            )
        }
    }

    /**
     * Reloads the note list, then saves the current page into the note named noteName.
     * savingLiveData is reset after both success and failure, and a failure becomes a toast.
     */
    fun saveToNote(
        pageWidth: Int,
        pageHeight: Int,
        noteName: String
    ) {
        savingLiveData.value = true
        viewModelScope.launch {
            runCatching {
                getSubjectNoteList()
                createAcademyNote(pageWidth, pageHeight, noteName)
            }.onFailure { t ->
                Timber.e(t)
                uiEvents.setLiveDataValue(AcademyUiEvent.Toast(t.getErrorMessageId()))
            }
            savingLiveData.value = false
        }
    }

    /**
     * Publishes the timer state and either reports expiry or schedules a one-second tick. Failures
     * are passed to ExceptionHandler.
     */
    fun startExamTimer(timerInfo: AcademyProblemTimerInfo) {
        runCatching {
            timerInfoLiveData.value = timerInfo

            // Only an exactly zero remaining time takes the expiry branch.
            val restTimeZero = timerInfo.remainTime == Duration.ZERO

            if (restTimeZero) {
                // A sprint pointer note that is not on its last page moves on instead of ending.
                // With problemCount 5, index 3 gives PROBLEM_CHANGE (4 > 3), and index 4 gives
                // END.
                timerNotificationLiveData.postValue(
                    if (isSprintPointer() && studentAssignment.problemCount - 1 > currentProblemIndex) {
                        TimerNotificationType.PROBLEM_CHANGE
                    } else {
                        TimerNotificationType.END
                    }
                )
            } else {
                timerNotificationLiveData.value = TimerNotificationType.RUNNING

                cancelExamTimer()
                timerInfoLiveData.postValue(timerInfo)
                // A non-daemon Timer runs ExamTimerTask every 1000 ms, starting 1000 ms from now.
                // cancelExamTimer must be called to stop its thread, as onCleared does.
                examTimer = Timer(false).apply {
                    scheduleAtFixedRate(
                        ExamTimerTask(timerInfo, this@AcademyNoteViewModel),
                        1000,
                        1000
                    )
                }
            }
        }.onFailure { t ->
            ExceptionHandler.handleException(t)
        }
    }

    fun cancelExamTimer() {
        try {
            examTimer?.cancel()
            examTimer = null
        } catch (e: Exception) {
            ExceptionHandler.handleException(e)
        }
    }

    /**
     * Stores the user's notes so createAcademyNote can find a note by display name. A failure is
     * thrown to the caller.
     */
    private suspend fun getSubjectNoteList() {
        notesLiveData.value = getNoteListUseCase.getNoteList().getOrThrow()
    }

    /**
     * Fills submissionList with one entry per problem of every loaded page, matching the saved
     * submissions by problem name. Saved durations are parsed into milliseconds.
     */
    private suspend fun collectAnswerSheetMetaData() {
        getSubmissionUseCase.invoke(
            studentAssignment.problemCount,
            studentAssignment.name
        ).getOrThrow().also { list ->
            problemsLiveData.value?.forEach { page ->
                page.problemInfo.forEach { problem ->
                    val submission = list.find {
                        it.problem == problem.name
                    }

                    if (submission != null) {
                        submissionList.add(
                            if (submission.answerType == problem.answerType) {
                                AssignmentSubmissionUiModel(
                                    name = submission.name,
                                    problem = submission.problem,
                                    answers = submission.answers,
                                    duration = submission.duration?.let {
                                        Duration.parse(it).inWholeMilliseconds
                                    } ?: 0L,
                                    answerType = submission.answerType,
                                    userUnknown = submission.metadata.userUnknown,
                                    updateFlag = false
                                )
                            } else {
                                AssignmentSubmissionUiModel(
                                    name = submission.name,
                                    problem = problem.name,
                                    answers = listOf(),
                                    duration = 0L,
                                    answerType = problem.answerType,
                                    userUnknown = false,
                                    updateFlag = true
                                )
                            }
                        )
                    } else {
                        // Problems with no saved submission start empty and unmarked, with a blank
                        // name until the server returns one.
                        submissionList.add(
                            AssignmentSubmissionUiModel(
                                name = "",
                                problem = problem.name,
                                answers = listOf(),
                                duration = 0L,
                                answerType = problem.answerType,
                                userUnknown = false,
                                updateFlag = false
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Saves the current page, keyed by its first problem name, as a portrait page of the given
     * size.
     */
    private suspend fun createAcademyNote(
        pageWidth: Int,
        pageHeight: Int,
        noteName: String
    ) {
        // The page now shown goes into the note named noteName (made first if the user has none of that name).
        val problemId = problemsLiveData.value?.getOrNull(currentProblemIndex)?.problemInfo?.firstOrNull()?.name
            ?: error("can not found problem")

        // The note is looked up by display name in the loaded list. Otherwise it is created with 0
        // and looked up in what creation returns, and it throws when neither finds it.
        val id = notesLiveData.value
            ?.find {
                it.displayName == noteName
            }?.name
            ?: createNoteUseCase.invoke(0, noteName).getOrNull()?.find { it.displayName == noteName }?.name
            ?: error("can not found note / noteName = $noteName")

        createAcademyNotePageUseCase(
            noteId = id,
            course = classTitle.orEmpty(),
            sectionTitle = sprintPointerGroupTitle,
            unitTitle = lessonTitle,
            studentAssignment = studentAssignment,
            problemId = problemId,
            pageOption = PageOption(PageOption.Orientation.PORTRAIT, null, PageOption.CustomPage(pageWidth, pageHeight))
        ).getOrThrow()
        // Sends (display name, note name) for the snackbar.
        savedNoteLiveData.setLiveDataValue(noteName to id)
    }

    /**
     * Stores the time already spent on the shown page, from the last published timer state.
     * Example: an end time of 60 s with 45 s remaining saves 15 s passed. Nothing is saved before
     * any timer info exists.
     */
    fun syncTimerToPage(currentPage: Int) {
        timerInfoLiveData.value?.let {
            savePageProgress(
                currentPage,
                it.endTime - it.remainTime,
                getProblemContent().name
            )
        }
    }

    /**
     * Posts only the marked entries, with durations cut to whole seconds (2200 ms is sent as "2").
     * Returns true when there is nothing to post or the post succeeds. With isFinish, it shows the
     * saving state and ends with Finish or an error toast.
     */
    suspend fun updateSubmission(isFinish: Boolean): Boolean {
        if (isFinish) {
            savingLiveData.value = true
        }

        val filtered = submissionList.filter {
            it.updateFlag
        }.map {
            AssignmentSubmission(
                name = it.name,
                problem = it.problem,
                answers = it.answers,
                duration = "${TimeUnit.MILLISECONDS.toSeconds(it.duration)}",
                answerType = it.answerType,
                metadata = Metadata(
                    userUnknown = it.userUnknown
                )
            )
        }

        if (filtered.isEmpty()) {
            if (isFinish) {
                uiEvents.setLiveDataValue(AcademyUiEvent.Finish)
            }

            return true
        }

        val saved = postSubmissionUseCase.invoke(
            studentAssignment.name,
            ArrayList(filtered)
        ).onSuccess {
            // The server's names are copied back by problem, and the flags are cleared, so entries
            // created with a blank name get their server name.
            it.forEach { submission ->
                val findIndex = submissionList.indexOfFirst {
                    it.problem == submission.problem
                }

                if (findIndex != -1) {
                    val old = submissionList[findIndex].copy(
                        name = submission.name,
                        updateFlag = false
                    )

                    submissionList[findIndex] = old
                }
            }

            if (isFinish) {
                uiEvents.setLiveDataValue(AcademyUiEvent.Finish)
            }
        }.onFailure {
            Timber.d(it)
            if (isFinish) {
                uiEvents.setLiveDataValue(AcademyUiEvent.Toast(2132017944))
            }
        }.isSuccess

        // Reset on every path that posts, even when isFinish was false and it was never set.
        savingLiveData.value = false
        return saved
    }

    /**
     * Stops the timer thread before the view model goes away.
     */
    override fun onCleared() {
        cancelExamTimer()
        super.onCleared()
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    enum class TimerNotificationType {
        RUNNING,
        END,
        PROBLEM_CHANGE,
    }

    /** A new note (problemId: its cover colour; noteTitle: its name) with the page shown in it, unitId x pageNo in size. */
    fun createNoteAndPage(problemId: Int, noteTitle: String, unitId: Int, pageNo: Int) {
        // Runs in viewModelScope, and saveToNote then starts its own coroutine for the page.
        viewModelScope.launch {
            // The page is saved into the note just made (by its name, as saveToNote finds it). A list without it throws
            // inside the coroutine.
            createNoteUseCase(problemId, noteTitle).fold(
                onSuccess = { note ->
                    notesLiveData.setLiveDataValue(note)
                    saveToNote(unitId, pageNo, notesLiveData.value?.firstOrNull { it.displayName == noteTitle }?.displayName ?: error("Note 생성이 잘못되었습니다."))
                },
                onFailure = {
                    val messageId = it.getErrorMessageId()
                    uiEvents.setLiveDataValue(AcademyUiEvent.Toast(messageId))
                }
            )
        }
    }

    /**
     * Shows the notes that already hold the current page, or else every note with the flag set to
     * false. A missing current problem throws before any request is made.
     */
    fun getCurrentPageNotes() {
        viewModelScope.launch {
            val problemId = problemsLiveData.value?.getOrNull(currentProblemIndex)?.problemInfo?.firstOrNull()?.name ?: error("can not found problem")
            getSavedNoteUseCase(problemId)
                .fold(
                    onSuccess = {
                        if (it.isNotEmpty()) {
                            uiEvents.setLiveDataValue(AcademyUiEvent.ShowNoteList(it, true))
                        } else {
                            // With no notes saved for this problem, all notes are shown instead (read now if not
                            // yet). If none can be read, return@fold leaves only the fold, so savingLiveData is
                            // still reset below.
                            val allNotes = notesLiveData.value ?: getNoteListUseCase.getNoteList().getOrNull() ?: return@fold
                            uiEvents.setLiveDataValue(AcademyUiEvent.ShowNoteList(allNotes, false))
                        }
                    },
                    onFailure = {
                        Logger.d(it)
                        uiEvents.setLiveDataValue(AcademyUiEvent.Toast(R.string.academy_note_error))
                    }
                )
            savingLiveData.value = false
        }
    }

    /**
     * Loads the note list into notesLiveData. Failures only go to ExceptionHandler.
     */
    private fun getNoteList() {
        viewModelScope.launch {
            getNoteListUseCase.getNoteList().fold(
                onSuccess = {
                    notesLiveData.value = it
                },
                onFailure = {
                    ExceptionHandler.handleException(it)
                }
            )
        }
    }

    /**
     * Builds the page picker. A page counts as solved when any of its problems has answers or is
     * marked unknown, and the selected page is the one matching currentProblemIndex.
     */
    fun getPagePopup() {
        viewModelScope.launch {
            uiEvents.setLiveDataValue(AcademyUiEvent.PagePopup(problemsLiveData.value?.map { problemForPages ->
                val isSolved = problemForPages.problemInfo.any { info ->
                    submissionList.find { it.problem == info.name }?.let { it.answers.isNotEmpty() || it.userUnknown } ?: false
                }
                TrackHeaderPageItem(
                    pageNum = problemForPages.pageIndex + 1,
                    isSolved = isSolved,
                    isSelected = (problemForPages.pageIndex + 1) == (currentProblemIndex + 1)
                )
            } ?: emptyList()))
        }
    }

    /**
     * Runs the two loading steps in the order they need: pages first, then the answer sheet and
     * timers.
     */
    private fun getProblems() {
        viewModelScope.launch {
            loadSingleProblems()
            prepareSolvingInfo()
        }
    }
}
