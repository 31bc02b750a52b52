/*
 * Maps a single grade number to labels and categories. Grades 1–6, 7–9 and 10–12 follow the
 * GradeSchool ranges, and 13 and 14 get their own labels. The range checks read their inclusive
 * bounds from GradeSchool.
 */
package com.tortario.qanda.data

import java.util.Arrays

/**
 * The grade within a school is the number minus a fixed offset, so 8 becomes middle school grade
 * 2.
 */
fun Int?.getMyGradeLongName() : String {
    return when {
        this == null -> "학년 추가하기"
        this.isElement() -> String.format("초등학교 %d학년", this)
        this.isMiddle() -> String.format("중학교 %d학년", this - 6)
        this.isHigh() -> String.format("고등학교 %d학년", this - 9)
        this == 13 ->  "N수생"
        this == 14 ->  "검정고시"
        else -> "학년 추가하기"
    }
}

/**
 * Uses the same mapping as getMyGradeLongName; only the fallback text for null and unknown values
 * differs.
 */
fun Int?.getGradeLongName() : String {
    return when {
        this == null -> "학년 정보없음"
        this.isElement() -> String.format("초등학교 %d학년", this)
        this.isMiddle() -> String.format("중학교 %d학년", this - 6)
        this.isHigh() -> String.format("고등학교 %d학년", this - 9)
        this == 13 ->  "N수생"
        this == 14 ->  "검정고시"
        else -> "학년 정보없음"
    }
}

val schoolList: List<GradeSchool>
    get() = Arrays.asList(
        GradeSchool.ELEMENT,
        GradeSchool.MIDDLE,
        GradeSchool.HIGH
    )

/**
 * Values outside the three ranges but at most 14 map to 3, so 13 and 14 join high school; larger
 * values give 0.
 */
fun Int?.getGradeCategory() : Int {
    return when {
        this == null -> return 0
        this.isElement() ->  1
        this.isMiddle() -> 2
        this.isHigh() -> 3
        this <= 14-> 3
        else -> 0
    }
}

fun Int.isElement() : Boolean {
    return GradeSchool.ELEMENT.minGrade <= this && GradeSchool.ELEMENT.maxGrade >= this
}

fun Int.isMiddle() : Boolean {
    return GradeSchool.MIDDLE.minGrade <= this && GradeSchool.MIDDLE.maxGrade >= this
}

fun Int.isHigh() : Boolean {
    return GradeSchool.HIGH.minGrade <= this && GradeSchool.HIGH.maxGrade >= this
}
