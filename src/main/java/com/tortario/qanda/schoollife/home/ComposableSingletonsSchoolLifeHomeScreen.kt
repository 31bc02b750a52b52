/*
 * Holds reusable composable pieces for the school life home screen: a fixed Korean title, a back
 * button, list item blocks and a complete SchoolLifeHomeScreen built from sample data. Each piece
 * is a stored lambda rather than a function, so one instance can be passed wherever a composable
 * slot is expected.
 */
package com.tortario.qanda.schoollife.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.data.common.util.toJavaDate
import com.tortario.qanda.design.QandaBackButton
import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import kotlinx.datetime.Clock
import z0.c0_2
import z0.e0_2

internal object ComposableSingletonsSchoolLifeHomeScreenKt {
    public val `lambda-1`: @Composable () -> Unit = {
        Text(text = "학교 생활")
    }

    public val `lambda-2`: @Composable () -> Unit = {
        QandaBackButton()
    }

    /**
     * This content block has a c0_2 receiver and an empty body, so it renders nothing.
     */
    public val `lambda-3`: @Composable c0_2.() -> Unit = { }

    /**
     * Runs as a lazy list item and calls e0_2.a with the bare Modifier, so nothing is added to the
     * modifier. It also passes the current composer explicitly. lambda-5 has an identical body.
     */
    public val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        e0_2.a(Modifier, currentComposer)
    }

    public val `lambda-5`: @Composable LazyItemScope.() -> Unit = {
        e0_2.a(Modifier, currentComposer)
    }

    /**
     * Renders the screen in its success state. The week list holds seven entries: one "PUBLIC"
     * entry followed by six unspecified ones, all stamped with the current time. The message is
     * empty. Unlike the other samples, the range strings here come from Date.toString() rather
     * than formatDateYmd.
     */
    public val `lambda-6`: @Composable () -> Unit = {
        SchoolLifeHomeScreen(
            uiState = UiState.Success,
            timetables = createSampleTimetables(),
            weekFeature = listOf(
                SchoolSchedule("PUBLIC", Clock.System.now().toJavaDate()),
                SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", Clock.System.now().toJavaDate()),
                SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", Clock.System.now().toJavaDate()),
                SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", Clock.System.now().toJavaDate()),
                SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", Clock.System.now().toJavaDate()),
                SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", Clock.System.now().toJavaDate()),
                SchoolSchedule("SCHOOL_SCHEDULE_TYPE_UNSPECIFIED", Clock.System.now().toJavaDate())
            ),
            calendarDate = Clock.System.now().toJavaDate(),
            message = "",
            meals = createSampleMeals(),
            clubs = createSampleThemes(),
            selectableDateRange = SchoolLifeConfig.SelectableDate(
                Clock.System.now().toJavaDate().toString(),
                Clock.System.now().toJavaDate().toString()
            )
        )
    }
}
