/*
 * Converts a student's grade between a single running grade number and a year within a school
 * level, and picks the matching string resources and display text for the language held in
 * LocalStore. Most methods first turn the grade into a level (1 elementary, 2 middle, 3 high, 4
 * other, 0 unknown) through getGradeLevel. getGradeLevel reads the cumulative year bounds of the
 * GradeSystem that matches the stored language. getGradeCount and getGradeYear convert in opposite
 * directions. The class holds no state of its own and reads the language on every call, so a
 * language change applies on the next call. getClasses and updateGrade suspend until the
 * StudentApi response arrives.
 */
package com.tortario.qanda.data.school.repository

import android.content.Context
import com.tortario.qanda.data.R
import com.tortario.qanda.data.account.model.toSchoolClass
import com.tortario.qanda.data.account.source.remote.StudentApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.locale.getLocaleContext
import com.tortario.qanda.data.school.repository.model.UpdateProfileAnnuallyBody
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.school.model.ChildGrade
import com.tortario.qanda.domain.school.model.GradeSystem
import com.tortario.qanda.domain.school.model.ParentGrade
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import javax.inject.Inject
import retrofit2.await

class SchoolGradeRepositoryImpl @Inject constructor(
    private val localStore: LocalStore,
    private val studentApi: StudentApi,
    private val context: Context
) : SchoolGradeRepository {

    /**
     * The grade is sent as the literal text "grade=<n>", and each returned class is mapped to the
     * domain model with toSchoolClass.
     */
    override suspend fun getClasses(grade: Int, schoolId: Int) =
        studentApi.getClasses(
            schoolId,
            "grade=$grade"
        ).await().classes.map { it.toSchoolClass() }

    // 1: elementary, 2: middle, 3: high, 4: other, 0: unknown
    override fun getGradeLevel(grade: Int?): Int {
        // Each GradeSystem year field is the last running grade of its level, not a count of
        // years.
        val gradeSystem = getGradeSystem()

        // A null grade matches no range and gives 0. With elementYear 6, middleYear 9 and highYear
        // 12, grade 8 falls in 7..9 and gives 2. If a bound is not above the one before it, that
        // level's range is empty and never matches.
        return when (grade) {
            in 1..gradeSystem.elementYear -> 1
            in (gradeSystem.elementYear + 1)..gradeSystem.middleYear -> 2
            in (gradeSystem.middleYear + 1)..gradeSystem.highYear -> 3
            in (gradeSystem.highYear + 1)..gradeSystem.otherYear -> 4
            else -> 0
        }
    }

    /**
     * The English standard branch keys on the raw grade rather than the level: 1, 2, 3, 14 and 15
     * have their own resources, and every other grade shares the resource for 4.
     */
    override fun getGradeCode(grade: Int): Int = if (localStore.isEnglishStandardLocale) {
        when (grade) {
            1 -> R.string.grade_English_standard_1
            2 -> R.string.grade_English_standard_2
            3 -> R.string.grade_English_standard_3
            14 -> R.string.grade_English_standard_14
            15 -> R.string.grade_English_standard_15
            else -> R.string.grade_English_standard_4
        }
    } else {
        // Levels 4 and 0 have no code resource and give -1, so callers must check for it before
        // resolving a string.
        when (getGradeLevel(grade)) {
            1 -> R.string.grade_elementary_code
            2 -> R.string.grade_middle_code
            3 -> R.string.grade_high_code
            else -> -1
        }
    }

    /**
     * In the English standard branch this gives the same resources as getGradeCode. Only the
     * non-English branch returns order resources.
     */
    override fun getGradeOrder(grade: Int): Int = if (localStore.isEnglishStandardLocale) {
        when (grade) {
            1 -> R.string.grade_English_standard_1
            2 -> R.string.grade_English_standard_2
            3 -> R.string.grade_English_standard_3
            14 -> R.string.grade_English_standard_14
            15 -> R.string.grade_English_standard_15
            else -> R.string.grade_English_standard_4
        }
    } else {
        // As in getGradeCode, -1 means the grade is outside elementary, middle and high.
        when (getGradeLevel(grade)) {
            1 -> R.string.grade_elementary_order
            2 -> R.string.grade_middle_order
            3 -> R.string.grade_high_order
            else -> -1
        }
    }

    /**
     * Here grade is a level and gradeCount is a year within that level; the result is the running
     * grade, the reverse of getGradeYear. With elementYear 6, level 2 and year 3 give 9.
     */
    override fun getGradeCount(grade: Int, gradeCount: Int): Int {
        val language = localStore.language

        // For Vietnamese and Indonesian the year within a level is already the running grade.
        return if (language == AppLocale.VIETNAM.languageCode || language == AppLocale.INDONESIA.languageCode) {
            gradeCount
        } else if (language == AppLocale.BRAZIL.languageCode) {
            val gradeSystem = getGradeSystem()

            // For Brazil, middle years get no offset, so levels 1 and 2 share one numbering
            // starting at 1.
            when (grade) {
                1 -> gradeCount
                2 -> gradeCount
                3 -> gradeCount + gradeSystem.middleYear
                4 -> gradeCount + gradeSystem.highYear
                else -> -1
            }
        } else {
            val gradeSystem = getGradeSystem()

            // A level outside 1..4 gives -1.
            when (grade) {
                1 -> gradeCount
                2 -> gradeCount + gradeSystem.elementYear
                3 -> gradeCount + gradeSystem.middleYear
                4 -> gradeCount + gradeSystem.highYear
                else -> -1
            }
        }
    }

    /**
     * Returns every grade id in the same level as the given grade, using fixed ranges rather than
     * GradeSystem. Any grade not in the elementary or middle range, including 0, negative numbers
     * and numbers above 12, falls into the high range.
     */
    override fun getGradeIds(grade: Int): List<Int> {
        val language = localStore.language

        return if (language == AppLocale.VIETNAM.languageCode) {
            when (grade) {
                in vietnamElementaryRange -> vietnamElementaryRange.toList()
                in vietnamMiddleRange -> vietnamMiddleRange.toList()
                else -> vietnamHighRange.toList()
            }
        } else if (language == AppLocale.ENGLISH_STANDARD.languageCode) {
            when (grade) {
                in englishElementaryRange -> englishElementaryRange.toList()
                in englishMiddleRange -> englishMiddleRange.toList()
                else -> englishHighRange.toList()
            }
        } else if (language == AppLocale.BRAZIL.languageCode) {
            when (grade) {
                in brazilElementaryRange -> brazilElementaryRange.toList()
                in brazilMiddleRange -> brazilMiddleRange.toList()
                else -> brazilHighRange.toList()
            }
        } else {
            when (grade) {
                in defaultElementaryRange -> defaultElementaryRange.toList()
                in defaultMiddleRange -> defaultMiddleRange.toList()
                else -> defaultHighRange.toList()
            }
        }
    }

    /**
     * The body takes classStatus before annualProfileUpdateConfigId, which is the reverse of this
     * method's parameter order. Retrofit's await throws on a non-successful HTTP response, so
     * failures reach the caller as exceptions.
     */
    override suspend fun updateGrade(schoolId: String?, grade: Int, classId: Long?, annualProfileUpdateConfigId: Int, classStatus: String?) {
        studentApi.updateProfileAnnually(UpdateProfileAnnuallyBody(schoolId, grade, classId, classStatus, annualProfileUpdateConfigId)).await()
    }

    /**
     * Levels 4 and 0 both fall through to the college status text.
     */
    override fun getGradeStatus(grade: Int): Int = when (getGradeLevel(grade)) {
        1 -> R.string.grade_elementary_standby_status
        2 -> R.string.grade_middle_standby_status
        3 -> R.string.grade_high_standby_status
        else -> R.string.grade_college_standby_status
    }

    /**
     * A missing language is treated as "ko". If no GradeSystem claims the language, this throws.
     * Every method that calls getGradeLevel then throws too.
     */
    override fun getGradeSystem(): GradeSystem {
        val language = localStore.language ?: "ko"

        return GradeSystem.values().find { gradeSystem ->
            gradeSystem.hasLanguage(language)
        } ?: throw IllegalAccessException("Language is null")
    }

    /**
     * Any level other than 1 or 2, including other and unknown, is named as high school.
     */
    override fun getGradeName(grade: Int): String = when (getGradeLevel(grade)) {
        1 -> context.getLocaleContext().getString(R.string.grade_elementary_name)
        2 -> context.getLocaleContext().getString(R.string.grade_middle_name)
        else -> context.getLocaleContext().getString(R.string.grade_high_name)
    }

    /**
     * Turns a running grade into the year within its level, the reverse of getGradeCount. With
     * elementYear 6, grade 8 is level 2 and gives 8 − 6 = 2.
     */
    override fun getGradeYear(grade: Int): Int {
        val language = localStore.language

        return if (language == AppLocale.VIETNAM.languageCode
            || language == AppLocale.INDONESIA.languageCode
            || language == AppLocale.ENGLISH_STANDARD.languageCode
            || language == AppLocale.SPANISH.languageCode) {
            grade
        } else if (language == AppLocale.BRAZIL.languageCode) {
            val gradeSystem = getGradeSystem()

            // For Brazil, levels 1 and 2 keep the running grade, matching the numbering used by
            // getGradeCount.
            when (getGradeLevel(grade)) {
                1 -> grade
                2 -> grade
                3 -> grade - gradeSystem.middleYear
                4 -> grade - gradeSystem.highYear
                else -> -1
            }
        } else {
            val gradeSystem = getGradeSystem()

            when (getGradeLevel(grade)) {
                1 -> grade
                2 -> grade - gradeSystem.elementYear
                3 -> grade - gradeSystem.middleYear
                4 -> grade - gradeSystem.highYear
                else -> -1
            }
        }
    }

    /**
     * Levels other than 1 and 2 use the high school title format.
     */
    override fun getGradeStringFormat(gradeId: Int): Int = when (getGradeLevel(gradeId)) {
        1 -> R.string.grade_elementary_title
        2 -> R.string.grade_middle_title
        else -> R.string.grade_high_title
    }

    /**
     * The displayed number is the year within the level, not the running grade.
     */
    override fun getDisplayGrade(gradeId: Int): Int = getGradeYear(gradeId)

    /**
     * As in getGradeName, levels other, unknown and high all get the high label.
     */
    override fun getGradeLabel(grade: Int): String = when (getGradeLevel(grade)) {
        1 -> context.getLocaleContext().getString(R.string.grade_elementary)
        2 -> context.getLocaleContext().getString(R.string.grade_middle)
        else -> context.getLocaleContext().getString(R.string.grade_high)
    }

    /**
     * The number of level groups depends on the locale: four for English standard, two for Thai
     * and three for all others. Each group's children come from that locale's GradeSystem bounds.
     */
    override fun getParentGrades(): List<ParentGrade> {
        return if (localStore.isEnglishStandardLocale) {
            listOf(
                ParentGrade(1, R.string.grade_parent_title_elementary, getChildGrades(1)),
                ParentGrade(2, R.string.grade_parent_title_middle, getChildGrades(2)),
                ParentGrade(3, R.string.grade_parent_title_high, getChildGrades(3)),
                ParentGrade(4, R.string.grade_parent_title_other, getChildGrades(4)),
            )
        } else if (localStore.isThaiLocale) {
            listOf(
                ParentGrade(1, R.string.grade_parent_title_elementary, getChildGrades(1)),
                ParentGrade(2, R.string.grade_parent_title_middle, getChildGrades(2)),
            )
        } else {
            listOf(
                ParentGrade(1, R.string.grade_parent_title_elementary, getChildGrades(1)),
                ParentGrade(2, R.string.grade_parent_title_middle, getChildGrades(2)),
                ParentGrade(3, R.string.grade_parent_title_high, getChildGrades(3))
            )
        }
    }

    override fun getGradeTitle(grade: Int): String? {
        var gradePlaceHolder = grade

        if (localStore.isEnglishStandardLocale) {
            // Grades 14 and 15 have their own fixed titles and are returned before any level
            // lookup.
            if (gradePlaceHolder == 14) return context.getLocaleContext().getString(R.string.grade_English_standard_14)
            if (gradePlaceHolder == 15) return context.getLocaleContext().getString(R.string.grade_English_standard_15)
        }

        // Levels 4 and 0 have no title format, so the method returns null for them at this point.
        val format = when (getGradeLevel(gradePlaceHolder)) {
            1 -> R.string.grade_elementary_title
            2 -> R.string.grade_middle_title
            3 -> R.string.grade_high_title
            else -> return null
        }

        val language = localStore.language

        if (language == AppLocale.VIETNAM.languageCode
            || language == AppLocale.INDONESIA.languageCode
            || language == AppLocale.ENGLISH_STANDARD.languageCode
            || language == AppLocale.SPANISH.languageCode) {

            // In these languages the running grade is itself the number put into the title format.
            return context.getLocaleContext().getString(format).format(gradePlaceHolder)
        } else if (language == AppLocale.BRAZIL.languageCode) {
            val gradeSystem = getGradeSystem()

            // This repeats the getGradeYear conversion for Brazil before formatting.
            return when (getGradeLevel(gradePlaceHolder)) {
                1 -> gradePlaceHolder
                2 -> gradePlaceHolder
                3 -> gradePlaceHolder - gradeSystem.middleYear
                4 -> gradePlaceHolder - gradeSystem.highYear
                else -> return null
            }.let { context.getLocaleContext().getString(format).format(it) }
        } else {
            val gradeSystem = getGradeSystem()

            // This repeats the default getGradeYear conversion: the previous level's upper bound
            // is subtracted from the grade.
            return when (getGradeLevel(gradePlaceHolder)) {
                1 -> gradePlaceHolder
                2 -> gradePlaceHolder - gradeSystem.elementYear
                3 -> gradePlaceHolder - gradeSystem.middleYear
                4 -> gradePlaceHolder - gradeSystem.highYear
                else -> return null
            }.let { context.getLocaleContext().getString(format).format(it) }
        }
    }

    override fun clear() {
    }

    /**
     * Builds one ChildGrade per running grade in the level's range. An unknown level, or a range
     * whose start is above its end, gives an empty list.
     */
    private fun getChildGrades(grade: Int): List<ChildGrade> {
        val childGrades = mutableListOf<ChildGrade>()
        val gradeSystem = getGradeSystem()

        val range = when (grade) {
            1 -> IntRange(1, gradeSystem.elementYear)
            2 -> IntRange(gradeSystem.elementYear + 1, gradeSystem.middleYear)
            3 -> IntRange(gradeSystem.middleYear + 1, gradeSystem.highYear)
            4 -> IntRange(gradeSystem.highYear + 1, gradeSystem.otherYear)
            else -> null
        }

        range?.forEach {
            childGrades += ChildGrade(it)
        }

        return childGrades
    }

    /**
     * These fixed ranges are used only by getGradeIds and do not follow the GradeSystem bounds
     * used by the other methods.
     */
    companion object {
        private val defaultElementaryRange = IntRange(1, 6)
        private val defaultMiddleRange = IntRange(7, 9)
        private val defaultHighRange = IntRange(10, 12)

        private val vietnamElementaryRange = IntRange(1, 5)
        private val vietnamMiddleRange = IntRange(6, 9)
        private val vietnamHighRange = IntRange(10, 12)

        private val englishElementaryRange = IntRange(1, 6)
        private val englishMiddleRange = IntRange(7, 10)
        private val englishHighRange = IntRange(11, 12)

        private val brazilElementaryRange = IntRange(1, 5)
        private val brazilMiddleRange = IntRange(6, 9)
        private val brazilHighRange = IntRange(10, 12)
    }
}
