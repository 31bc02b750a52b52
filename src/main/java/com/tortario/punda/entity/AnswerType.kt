/*
 * Four answer kinds, each pairing a label with a numeric code.
 */
package com.tortario.punda.entity

enum class AnswerType(private val helpText: String, val type: Int) {
    CHOICE("객관식", 1), WRITE("주관식", 2), MULTIPLE_CHOICE("답이 여러개인 객관식", 3), MULTIPLE_WRITE("답이 여러개인 주관식", 4), ;
}
