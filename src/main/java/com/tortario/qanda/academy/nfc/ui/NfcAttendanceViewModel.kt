/*
 * Drives the NFC attendance screen through one LiveData of LoadState: getAcademyInfo checks login,
 * whether attendance is enabled for the academy and whether any lessons start today, and
 * checkAttendance posts attendance for one chosen lesson. Each call first sets Loading, then ends
 * in a Success carrying an AttendanceSuccessState or, after ExceptionHandler sees the exception,
 * in an Error. Outcomes such as needing login, being unregistered or having no lessons are Success
 * states, not errors, and checkAttendance maps recognised HTTP error bodies the same way. Both
 * calls write the same state, so whichever sets it last is what observers see.
 */
package com.tortario.qanda.academy.nfc.ui

import androidx.lifecycle.viewModelScope
import com.tortario.qanda.data.common.util.getDefaultJson
import com.tortario.qanda.data.study.nfc.model.NfcAttendanceErrorBody
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.NfcAttendanceModel
import com.tortario.qanda.domain.academy.usecase.GetPossibleAttendanceUseCase
import com.tortario.qanda.domain.academy.usecase.IsEnableAcademyAttendanceUseCase
import com.tortario.qanda.domain.academy.usecase.PostAttendanceLessonsUseCase
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import com.tortario.qanda.ui.LoadState
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import retrofit2.HttpException
import kotlin.time.Duration.Companion.hours

@HiltViewModel
internal class NfcAttendanceViewModel @Inject constructor(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val isEnableAcademyAttendanceUseCase: IsEnableAcademyAttendanceUseCase,
    private val getPossibleAttendanceUseCase: GetPossibleAttendanceUseCase,
    private val postAttendanceLessonsUseCase: PostAttendanceLessonsUseCase
) : ViewModel() {

    private val _state = MutableLiveData<LoadState<AttendanceSuccessState>>()
    val state: MutableLiveData<LoadState<AttendanceSuccessState>> = _state

    fun getAcademyInfo(academyId: Int) {
        viewModelScope.launch {
            try {
                // setValue is allowed here because viewModelScope coroutines run on the main
                // dispatcher.
                _state.setValue(LoadState.Loading)

                val userId = try {
                    getUserIdUseCase.getUserId()
                } catch (e: IllegalStateException) {
                    _state.setValue(LoadState.Success(AttendanceSuccessState.NeedLogin))
                    return@launch
                } catch (e: Exception) {
                    throw e
                }

                // getOrThrow turns a failed Result into an exception, which the outer catch
                // reports as Error.
                val enableAttendance = isEnableAcademyAttendanceUseCase.invoke(academyId, userId).getOrThrow()

                if (enableAttendance.not()) {
                    _state.setValue(LoadState.Success(AttendanceSuccessState.Unregistered))
                    return@launch
                }

                val (start, end) = getTodayRange()
                // The filter keeps lessons whose schedule start time is at or after the start of
                // today and strictly before the end of the range.
                val rql = "schedule.start_time>=\"$start\"&&schedule.start_time<\"$end\""
                val lessons = getPossibleAttendanceUseCase.invoke(academyId, rql).getOrThrow()

                if (lessons.isEmpty()) {
                    _state.setValue(LoadState.Success(AttendanceSuccessState.NotExistLesson))
                    return@launch
                }

                _state.setValue(LoadState.Success(AttendanceSuccessState.GetList(lessons)))
            } catch (e: Throwable) {
                ExceptionHandler.handleException(e)
                _state.setValue(LoadState.Error(e))
            }
        }
    }

    fun checkAttendance(model: NfcAttendanceModel) {
        viewModelScope.launch {
            try {
                _state.setValue(LoadState.Loading)

                // lessonName is parsed into the class and lesson ids that the post call takes.
                val academy = AcademyParams.parse(model.lessonName)

                postAttendanceLessonsUseCase(model.academyId, academy.classId, academy.lessonId).getOrThrow()
                _state.setValue(LoadState.Success(AttendanceSuccessState.Attendance))
            } catch (e: Throwable) {
                if (e is HttpException) {
                    // Error body is parsed only when present; parse failures count as no body
                    val body = runCatching {
                        // contentLength is -1 when unknown and 0 when empty; both skip decoding,
                        // so the body stays null.
                        e.response()?.errorBody()?.takeIf { it.contentLength() > 0 }?.let { body ->
                            getDefaultJson().decodeFromString<NfcAttendanceErrorBody>(body.string())
                        }
                    }.getOrNull()
                    // Only the first violation of the first detail decides the outcome; if it is
                    // missing, the exception falls through to the generic error path.
                    val type = body?.details?.firstOrNull()?.violations?.firstOrNull()?.type
                    if (type != null) {
                        // With no else branch, this when expression compiles only while these
                        // branches cover every Type value.
                        val state = when (type) {
                            NfcAttendanceErrorBody.Detail.Violation.Type.E_UNREGISTERED -> AttendanceSuccessState.Unregistered
                            NfcAttendanceErrorBody.Detail.Violation.Type.E_INCORRECT_DAY -> AttendanceSuccessState.IncorrectDay
                            NfcAttendanceErrorBody.Detail.Violation.Type.E_ALREADY_ATTENDED -> AttendanceSuccessState.AlreadyAttended
                        }
                        _state.setValue(LoadState.Success(state))
                        return@launch
                    }
                }
                ExceptionHandler.handleException(e)
                _state.setValue(LoadState.Error(e))
            }
        }
    }

    // Start of today in the system time zone and 24 hours later
    private fun getTodayRange(): Pair<String, String> {
        val start = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
            .atStartOfDayIn(TimeZone.currentSystemDefault())
        // Instant.toString renders ISO-8601 in UTC with a trailing Z, so the local day boundaries
        // reach the filter as UTC instants.
        val end = (start + 24.hours).toString()
        return start.toString() to end
    }
}
