/*
 * Lists the success results of the attendance flow. GetList carries a list of NfcAttendanceModel,
 * and the other six cases are data-free singletons; because the class is sealed, a when over it
 * can be exhaustive.
 */
package com.tortario.qanda.study.academy.nfc.ui

import com.tortario.qanda.domain.academy.model.NfcAttendanceModel

sealed class AttendanceSuccessState{
	data class  GetList(val attendanceList: List<NfcAttendanceModel>) : AttendanceSuccessState()
	object NeedLogin : AttendanceSuccessState()
	object Unregistered : AttendanceSuccessState()
	object NotExistLesson : AttendanceSuccessState()
	object IncorrectDay : AttendanceSuccessState()
	object AlreadyAttended : AttendanceSuccessState()
	object Attendance : AttendanceSuccessState()
}
