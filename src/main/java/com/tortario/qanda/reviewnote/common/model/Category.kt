/*
 * Lists three categories as plain enum constants: grading, subject and difficulty.
 */
package com.tortario.qanda.reviewnote.common.model

enum class Category {
    GRADING,
    SUBJECT,
    DIFFICULTY
}
