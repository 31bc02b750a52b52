/*
 * Drives the NFC attendance screen through one LiveData of LoadState values. getAcademyInfo checks
 * login, then whether attendance is enabled for the user at the academy, then fetches today's
 * lessons. checkAttendance posts attendance for the lesson named in the tag's params. Each call
 * launches a coroutine in viewModelScope, sets Loading first, and ends with either a Success
 * carrying an AttendanceSuccessState or an Error. Known server violation types become Success
 * states; other failures go through ExceptionHandler.
 */
package com.tortario.qanda.study.academy.nfc.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortario.qanda.data.common.util.json
import com.tortario.qanda.data.study.nfc.model.NfcAttendanceErrorBody
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.model.NfcAttendanceModel
import com.tortario.qanda.domain.academy.usecase.GetPossibleAttendanceUseCase
import com.tortario.qanda.domain.academy.usecase.IsEnableAcademyAttendanceUseCase
import com.tortario.qanda.domain.academy.usecase.PostAttendanceLessonsUseCase
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.ui.LoadState
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import retrofit2.HttpException

class NfcAttendanceViewModel(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val isEnableAcademyAttendanceUseCase: IsEnableAcademyAttendanceUseCase,
    private val getPossibleAttendanceUseCase: GetPossibleAttendanceUseCase,
    private val postAttendanceLessonsUseCase: PostAttendanceLessonsUseCase
) : ViewModel() {
    /**
     * Both entry points write here, so if their coroutines overlap, whichever writes last decides
     * what observers see.
     */
    private val mutableState = MutableLiveData<LoadState<AttendanceSuccessState>>()
    val state: LiveData<LoadState<AttendanceSuccessState>> = mutableState

    // Start of today in the system time zone and the instant 24 hours later, as ISO strings
    private fun getAttendanceRange(): Pair<String, String> {
        val start = Clock.System.now()
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .date
            .atStartOfDayIn(TimeZone.currentSystemDefault())
        val end = start.plus(24.hours)
        return start.toString() to end.toString()
    }

    @Suppress("NestedBlockDepth")
    fun checkAttendance(nfcAttendanceModel: NfcAttendanceModel) {
        viewModelScope.launch {
            try {
                mutableState.value = LoadState.Loading
                // If parsing the params throws, the catch below reports it like any other failure.
                val params = AcademyParams.from(params = nfcAttendanceModel.params)
                postAttendanceLessonsUseCase(
                    authId = nfcAttendanceModel.id,
                    academyId = params.academyId,
                    lessonId = params.lessonId
                ).getOrThrow()
                mutableState.value = LoadState.Success(successState = AttendanceSuccessState.Attendance)
            } catch (throwable: Throwable) {
                if (throwable is HttpException) {
                    // The nested try makes a missing, empty or undecodable body yield null, so the
                    // flow falls back to the generic error path instead of throwing out of the
                    // catch block.
                    val attendanceErrorBody = try {
                        throwable.response()
                            ?.errorBody()
                            ?.takeIf { it.contentLength() > 0L }
                            ?.let { json().decodeFromString<NfcAttendanceErrorBody>(it.string()) }
                    } catch (_: Throwable) {
                        null
                    }

                    // Only the first violation of the first detail is consulted; any further
                    // entries are ignored.
                    val violationType = attendanceErrorBody?.details?.firstOrNull()?.violations?.firstOrNull()?.type
                    if (violationType != null) {
                        // Each known rejection maps to its own Success state, so the screen can
                        // show a specific message instead of a generic error.
                        val attendanceError = when (violationType) {
                            NfcAttendanceErrorBody.Detail.Violation.Type.E_UNREGISTERED -> {
                                AttendanceSuccessState.Unregistered
                            }
                            NfcAttendanceErrorBody.Detail.Violation.Type.E_INCORRECT_DAY -> {
                                AttendanceSuccessState.IncorrectDay
                            }
                            NfcAttendanceErrorBody.Detail.Violation.Type.E_ALREADY_ATTENDED -> {
                                AttendanceSuccessState.AlreadyAttended
                            }
                        }
                        mutableState.value = LoadState.Success(successState = attendanceError)
                        // Returning here skips ExceptionHandler and the Error state, so mapped
                        // rejections are not treated as failures.
                        return@launch
                    }
                }
                ExceptionHandler.handleException(throwable = throwable)
                mutableState.value = LoadState.Error(error = throwable)
            }
        }
    }

    @Suppress("NestedBlockDepth")
    fun getAcademyInfo(academyId: Int) {
        viewModelScope.launch {
            try {
                mutableState.value = LoadState.Loading
                // A missing login is detected only by IllegalStateException; any other exception
                // reaches the outer catch as an Error.
                val userId = try {
                    getUserIdUseCase()
                } catch (e: IllegalStateException) {
                    // Skip when the user is not logged in
                    mutableState.value = LoadState.Success(successState = AttendanceSuccessState.NeedLogin)
                    return@launch
                }
                val isEnableAcademyAttendance = isEnableAcademyAttendanceUseCase(
                    academyId = academyId,
                    userId = userId
                ).getOrThrow()
                // An academy with attendance disabled is reported with the same Unregistered state
                // used for the server's unregistered violation.
                if (isEnableAcademyAttendance.not()) {
                    mutableState.value = LoadState.Success(successState = AttendanceSuccessState.Unregistered)
                    return@launch
                }
                val (start, end) = getAttendanceRange()
                val possibleAttendance = getPossibleAttendanceUseCase(
                    academyId = academyId,
                    filterString = "schedule.start_time>=\"$start\"&&schedule.start_time<\"$end\""
                ).getOrThrow()
                // An empty result becomes NotExistLesson rather than a GetList with an empty list.
                if (possibleAttendance.isEmpty()) {
                    mutableState.value = LoadState.Success(successState = AttendanceSuccessState.NotExistLesson)
                    return@launch
                }
                mutableState.value = LoadState.Success(
                    successState = AttendanceSuccessState.GetList(list = possibleAttendance)
                )
            } catch (throwable: Throwable) {
                // Any failure not handled above, including a failed Result from either use case,
                // is passed to ExceptionHandler and then published as Error.
                ExceptionHandler.handleException(throwable = throwable)
                mutableState.value = LoadState.Error(error = throwable)
            }
        }
    }
}
