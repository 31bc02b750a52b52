/*
 * One academy class's display fields plus finished and selected flags.
 */
package com.tortario.qanda.academy.home.model

data class AcademyClassSelection (
    val name: String,
    val title: String,
    val teacher: String,
    val period: String,
    val isFinished: Boolean,
    val isSelected: Boolean)
