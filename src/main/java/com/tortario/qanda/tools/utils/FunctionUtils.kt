/*
 * Stateless helpers that convert dp to pixels, turn grade numbers into labels, and join English
 * exam ids or names into comma-separated text.
 */
package com.tortario.qanda.tools.utils

import android.content.res.Resources

import app.core.domain.model.exam.UserEnglishExam

import com.tortario.domain.entity.englishInfo.EnglishExam

/**
 * Truncates toward zero, so 10 dp at density 2.75 gives 27 px.
 */
fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Grades 14 and 15 get fixed labels, and any other value outside 1–3 takes "th", so 4 gives "4th".
 */
fun toGradeText(grade: Int): String {
    val gradeText = when (grade) {
        1 -> "${grade}st" // 1학년
        2 -> "${grade}nd" // 2학년
        3 -> "${grade}rd" // 3학년
        14 -> "Undergraduate" // 대학생 현재 학년 값 14
        15 -> "Post-graduation"
        else -> "${grade}th"
    }
    return gradeText
}

/**
 * A null list returns null and an empty list returns an empty string. Ids are joined with ", ".
 */
fun converterEnglishExamIdString(englishExams: List<EnglishExam>?): String? {
    return englishExams?.joinToString(transform = { it.id.toString() })
}

fun makeEnglishExamString(englishExams: List<EnglishExam>?): String? {
    return englishExams?.joinToString(transform = { it.name })
}

/**
 * Entries with a null englishExam are dropped first, so the !! below cannot fail.
 */
fun makeUserEnglishExamString(userEnglishExams: List<UserEnglishExam>): String {
    return userEnglishExams.filter { it.englishExam != null }
        .joinToString(transform = { it.englishExam!!.name })
}
