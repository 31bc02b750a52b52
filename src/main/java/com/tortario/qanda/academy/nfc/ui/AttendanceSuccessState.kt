/*
 * Lists the outcomes an attendance request can report: six fixed results (login needed,
 * unregistered, missing lesson, wrong day, already attended, attended) and one result carrying a
 * list of attendance models.
 */
package com.tortario.qanda.academy.nfc.ui

import com.tortario.qanda.domain.academy.model.NfcAttendanceModel

internal sealed class AttendanceSuccessState {
    object NeedLogin : AttendanceSuccessState()
    object Unregistered : AttendanceSuccessState()
    object NotExistLesson : AttendanceSuccessState()
    object IncorrectDay : AttendanceSuccessState()
    object AlreadyAttended : AttendanceSuccessState()
    object Attendance : AttendanceSuccessState()
    data class GetList(val attendanceList: List<NfcAttendanceModel>) :
        AttendanceSuccessState()
}
