/*
 * Builds a range label for a curriculum range. The first level where start and end differ decides
 * how much of each is shown. CIRCUIT ranges can go down to question type, TEST ranges end at
 * section and unit, and other content types give an empty string.
 */
package com.tortario.qanda.academy.model

import com.tortario.qanda.domain.academy.model.ContentType
import com.tortario.qanda.domain.academy.model.CurriculumRange

fun CurriculumRange.buildCurriculumText(type: ContentType): String {
    val start = this.start
    val end = this.end

    return when (type) {
        // A result of 0 shows course and chapter for both ends. A result of 3 shows only
        // start.section, and one above 4 shows only start.questionType.
        ContentType.CIRCUIT -> when (start.indexOfFirstDifference(end)) {
            0 -> "${start.course} ${start.chapter} ~ ${end.course} ${end.chapter}"
            1 -> "${start.chapter} ~ ${end.chapter}"
            2 -> "${start.section} ~ ${end.section}"
            3 -> start.section
            4 -> "${start.questionType} - ${end.questionType}"
            else -> start.questionType
        }
        ContentType.TEST -> when (start.indexOfFirstDifference(end)) {
            0 -> "${start.course} ${start.chapter} ~ ${end.course} ${end.chapter}"
            1 -> "${start.chapter} ~ ${end.chapter}"
            2 -> "${start.section} ~ ${end.section}"
            3 -> start.section
            else -> "${start.section} - ${start.unit}"
        }
        else -> ""
    }
}
