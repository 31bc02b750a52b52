/*
 * Holds an academy's name, title and Type, one of four fixed kinds.
 */
package com.tortario.qanda.domain.academy.model

data class Academy(
    val name: String,
    val title: String,
    val type: Type
) {
    enum class Type {
        PRIVATE_INSTITUTE,
        SCHOOL,
        SOLUTION,
        UNSPECIFIED
    }
}
