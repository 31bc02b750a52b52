/*
 * Display model for one lesson row: name, title, formatted date, an optional attendance badge and
 * an availability flag.
 */
package com.tortario.qanda.study.academy.home.model

import android.graphics.drawable.Drawable

class LessonUiModel(
    val name: String,
    val title: String,
    val date: String,
    val attendanceBadge: Drawable?,
    val isAvailable: Boolean
) {
    /**
     * Not a constructor parameter and fixed at false, so it is the same for every instance and
     * never decides equality.
     */
    val hasHomework: Boolean = false

    override fun toString(): String {
        return "LessonUiModel(" +
                "name=$name, " +
                "title=$title, " +
                "date=$date, " +
                "attendanceBadge=$attendanceBadge, " +
                "isAvailable=$isAvailable, " +
                "hasHomework=$hasHomework" +
                ")"
    }

    /**
     * Compares attendanceBadge through its own equals, so the badge here can make two lessons
     * unequal, unlike the drawables in the content items.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LessonUiModel) return false

        if (name != other.name) return false
        if (title != other.title) return false
        if (date != other.date) return false
        if (attendanceBadge != other.attendanceBadge) return false
        if (isAvailable != other.isAvailable) return false
        if (hasHomework != other.hasHomework) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + date.hashCode()
        // A missing badge adds 0, so null badges hash consistently.
        result = 31 * result + (attendanceBadge?.hashCode() ?: 0)
        result = 31 * result + (if (isAvailable) 1 else 0)
        result = 31 * result + (if (hasHomework) 1 else 0)
        return result
    }
}
