/*
 * Three progress states that AssignmentProgressIconView turns into an icon.
 */
package com.tortario.qanda.schoolexam.circuit.model

enum class AssignmentProgressIconState { DONE, CURRENT, NOT_YET }
