/*
 * Joins answers with ", ", optionally showing choices 1 to 5 as circled numerals.
 */
package com.tortario.qanda.data.schoolexam.mapper

fun List<String>.toAnswerString(isCircleNumber: Boolean): String = joinToString(", ") {
    if (isCircleNumber) {
        // With circle numbers on, ["2", "7"] gives "②, 7".
        when (it) {
            "1" -> "①"
            "2" -> "②"
            "3" -> "③"
            "4" -> "④"
            "5" -> "⑤"
            else -> it
        }
    } else {
        it
    }
}
