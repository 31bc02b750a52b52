/*
 * Represents one input key, either a Number holding an Int value or the single Minus object.
 */
package com.tortario.qanda.problemsolving.omr

sealed class InputType {
    data class Number(val value: Int): InputType()
    object Minus: InputType()
}
