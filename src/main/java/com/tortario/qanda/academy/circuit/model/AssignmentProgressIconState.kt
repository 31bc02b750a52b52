/*
 * Progress stages that AssignmentProgressIconView maps to an animation or icon.
 */
package com.tortario.qanda.academy.circuit.model

enum class AssignmentProgressIconState {
    DONE,
    CURRENT,
    NOT_YET,
}
