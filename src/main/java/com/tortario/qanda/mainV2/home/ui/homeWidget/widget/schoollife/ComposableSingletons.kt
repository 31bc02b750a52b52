/*
 * Holds a fixed composable lambda that calls HomeSchoolLifeScreen with hard-coded sample data. No
 * state is kept or shared: the user, the meal and timetable content, and the list of themes are
 * all built inline and passed as arguments on every call. The theme randomize callback is a no-op,
 * so tapping it in a preview does nothing.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoollife

import androidx.compose.runtime.Composable
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig

// Sample content for previewing the school life widget.
object ComposableSingletons {
    /**
     * The sample covers a user whose school has gradeId 3 and UNREGISTERED class status. The lunch
     * menu has ten entries, with repeated names and one much longer entry, and there are six
     * timetable events numbered 1 through 6 in order. There are twenty themes, each a pair of hex
     * color strings; some primary colors repeat, for example "#FFFBEB" appears three times. The
     * long school name and the long menu entry exercise how the screen handles text that
     * overflows.
     */
    val previewContent: @Composable () -> Unit = {
        HomeSchoolLifeScreen(
            user = User(
                3,
                null,
                emptyList(),
                "",
                null,
                "홍길동",
                "",
                null,
                null,
                false,
                null,
                13,
                User.School(
                    id = 1,
                    name = "수원중학교수원중학교",
                    gradeId = 3,
                    period = 3L,
                    curriculumId = "",
                    schoolClassStatus = User.SchoolClassStatus.UNREGISTERED
                ),
                null
            ),
            content = HomeWidgetContents.HomeSchoolLife(
                meal = HomeWidgetContents.HomeSchoolLife.HomeMeal(
                    title = "오늘 점심",
                    mealType = "lunch",
                    menus = listOf(
                        "김치찌개",
                        "떡볶이",
                        "순대국밥/순대 국밥 다데기등등등",
                        "떡만두국",
                        "콩나물국밥",
                        "떡볶이",
                        "순대국밥",
                        "떡만두국",
                        "밥",
                        "소세지"
                    )
                ),
                events = listOf(
                    HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents(
                        period = 1,
                        description = "수학"
                    ),
                    HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents(
                        period = 2,
                        description = "과학"
                    ),
                    HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents(
                        period = 3,
                        description = "영어"
                    ),
                    HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents(
                        period = 4,
                        description = "체육"
                    ),
                    HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents(
                        period = 5,
                        description = "음악"
                    ),
                    HomeWidgetContents.HomeSchoolLife.HomeTimetableEvents(
                        period = 6,
                        description = "미술"
                    )
                ),
                timetableStartAt = "시간표"
            ),
            themes = listOf(
                SchoolLifeConfig.Theme(
                    primary = "#FFEEEF",
                    secondary = "#FED5D7"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#F5F0FC",
                    secondary = "#E5DDF9"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#ECF6FF",
                    secondary = "#CDE7FC"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FFFBEB",
                    secondary = "#FFF5CC"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#ECF7F4",
                    secondary = "#CFEBE3"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FED5D7",
                    secondary = "#FB2D36"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#E5DDF9",
                    secondary = "#7E53E3"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#CDE7FC",
                    secondary = "#0785F2"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#CFEBE3",
                    secondary = "#0D9974"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FFF5CC",
                    secondary = "#FFCC00"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FBDCCC",
                    secondary = "#ED5000"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FEF1EB",
                    secondary = "#FBDCCC"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FFEEEF",
                    secondary = "#B3151C"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#ECF6FF",
                    secondary = "#AECAFF"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#ECF7F4",
                    secondary = "#86D620"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#F5F0FC",
                    secondary = "#AB9AD4"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FFFBEB",
                    secondary = "#9A5C00"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#F9F9F9",
                    secondary = "#3D3D3D"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#FFFBEB",
                    secondary = "#FFA800"
                ),
                SchoolLifeConfig.Theme(
                    primary = "#ECF6FF",
                    secondary = "#0D36C7"
                )
            ),
            onThemeRandomizeClicked = {}
        )
    }
}
