/*
 * Holds composable lambdas that render the timetable edit screen and its bottom sheet with
 * hard-coded sample data. In the first object, the icon feeds the back button, and the back button
 * becomes the app bar's navigation icon. The last lambda there calls the edit-schedule composable
 * with sample timetables, sample themes and a fixed subject list. The second object renders the
 * bottom-sheet content with null sheet info and no-op callbacks, and its surface wraps that
 * content in the theme's surface color.
 */
package com.tortario.qanda.schoollife.edit

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.tortario.qanda.design.QandaBackButton
import com.tortario.qanda.design.QandaSmallAppBarWithTitle
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.schoollife.home.createSampleThemes
import com.tortario.qanda.schoollife.schedule.createSampleTimetables

/**
 * Shared composable content for the timetable edit screen with sample data.
 */
object SchoolLifeEditScheduleComposables {
    @JvmField
    val backIcon: @Composable () -> Unit = {
        Icon(painterResource(2131232412), "back")
    }

    @JvmField
    val backButton: @Composable () -> Unit = {
        QandaBackButton(backIcon)
    }

    @JvmField
    val appBar: @Composable () -> Unit = {
        QandaSmallAppBarWithTitle(
            title = "시간표 수정",
            navigationIcon = backButton,
        )
    }

    /**
     * The subject-picker callback ignores both its timetable and flag arguments, so opening the
     * picker does nothing in this sample.
     */
    @JvmField
    val lambda: @Composable () -> Unit = {
        schoolLifeEditSchedule(
            timetables = createSampleTimetables(),
            availableSubjects = listOf("수학", "과학", "영어", "국어", "사회", "체육", "음악", "미술", "기술", "가정", "도덕", "한문", "정보", "기타"),
            availableThemes = createSampleThemes(),
            onShowSubjectPicker = { _: SchoolTimetable, _: Boolean -> },
        )
    }
}

/**
 * Shared composable content for the edit bottom sheet with sample data.
 */
object SchoolLifeEditBottomSheetComposables {
    /**
     * Null navigation info and an empty school name are passed, and every callback is a no-op, so
     * interacting with the sheet changes nothing.
     */
    @JvmField
    val lambda: @Composable () -> Unit = {
        showBottomSheetContent(
            navToBottomSheetInfo = null,
            subjects = listOf("수학", "과학", "영어", "국어", "사회", "역사"),
            currentSchoolName = "",
            onDismiss = {},
            onNavToSearchSchool = {},
            onSelectSubject = {},
            onUpdateSubject = {},
        )
    }

    /**
     * Reuses lambda as the Surface content, so both fields render the same sheet, this one on the
     * surface color.
     */
    @JvmField
    val surface: @Composable () -> Unit = {
        Surface(
            color = QandaTheme.colors.surface,
            content = lambda,
        )
    }
}
