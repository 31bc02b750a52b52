/*
 * Builds the home screen's study group card in Jetpack Compose: a tappable title row, a timer box
 * showing today's total time with a play or stop button, and a row of per-group record dots.
 * StudyGroupWidget is the entry point. It observes the total-time LiveData once and passes that
 * same value to both StudyGroupTimer and StudyGroupRecordList, so the timer text and today's
 * highlight dot come from one reading. The playing state is observed separately inside
 * StudyGroupTimer and only picks the button icon. Title and button taps go straight to the
 * caller's lambdas, with no state changed here.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.studygroup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.formatTimeHHmmss
import com.tortario.qanda.core.compose.composedClickable
import com.tortario.qanda.core.compose.simpleClickable
import com.tortario.qanda.core.compose.testTagModifier
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents

@Composable
fun StudyGroupTitle(title: String, navigate: () -> Unit) {
    // The whole row, text and trailing icon together, is the tap target for navigate. SpaceBetween
    // keeps the text at the left edge and the icon at the right.
    Row(
        modifier = testTagModifier("home_studygroup_widget_title")
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .composedClickable(onClick = { navigate() }),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = QandaTheme.colors.titleText,
            style = QandaTheme.typography.title
        )
        Icon(
            painter = painterResource(2131232740),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = QandaTheme.colors.titleText
        )
    }
}

@Composable
fun StudyGroupWidget(
    isTimerPlaying: LiveData<Boolean>,
    todayTotalTime: LiveData<Long>,
    studyGroupTitle: String,
    studyGroupRecord: ArrayList<HomeWidgetContents.HomeStudyGroupItem>,
    navigate: () -> Unit,
    startClick: () -> Unit
) {
    Surface(color = QandaTheme.colors.card) {
        // The test tag is the base modifier, so the padding chains after it. That outer padding
        // leaves a margin where the Surface's card color shows around the bordered card.
        Card(
            modifier = testTagModifier("home_studygroup_widget")
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = QandaTheme.colors.container),
            border = BorderStroke(1.dp, QandaTheme.colors.outline)
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                StudyGroupTitle(studyGroupTitle, navigate = navigate)
                // Observing here rather than in each child means any change to todayTotalTime
                // recomposes both the timer and the record list. The value is null until the
                // LiveData holds one.
                val totalTime = todayTotalTime.observeAsState()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .background(
                            color = QandaTheme.colors.card,
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    StudyGroupTimer(isTimerPlaying, totalTime.value, startClick)
                }
                StudyGroupRecordList(studyGroupRecord, totalTime.value)
            }
        }
    }
}

@Composable
fun StudyGroupRecordList(
    list: ArrayList<HomeWidgetContents.HomeStudyGroupItem>,
    countDownStatus: Long?
) {

    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Each item gets weight 1f, so n groups split the row width evenly. An empty list leaves
        // the row with no children.
        list.forEach { item ->
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.studyGroupName,
                    color = QandaTheme.colors.bodyText,
                    style = QandaTheme.typography.body
                )
                // True only for today's entry while the observed total is above zero; a null or
                // zero total gives false. For example, today's item with recordTimestamp 0 shows
                // the accent dot when the total is 5, but a transparent one when the total is 0.
                val isHighLightVisible = item.isToday && countDownStatus != null && countDownStatus > 0
                // Dot stays invisible for days without any record unless today's timer is counting
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .background(
                            color = if (item.recordTimestamp <= 0 && !isHighLightVisible) Color.Transparent
                            else QandaTheme.colors.accent,
                            shape = CircleShape
                        )
                )
            }
        }

    }
}

@Composable
fun StudyGroupTimer(
    isTimerPlaying: LiveData<Boolean>,
    totalTime: Long?,
    startClick: () -> Unit
) {
    // The observed value can be null. Comparing with true makes null show the play icon, the same
    // as false.
    var timerState = isTimerPlaying.observeAsState()
    // A null total, as before todayTotalTime has a value, falls back to a zero display instead of
    // calling the formatter.
    var time = if (totalTime != null) {
        formatTimeHHmmss(totalTime)
    } else {
        "00:00:00"
    }
    var text = time

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = QandaTheme.colors.bodyText,
            style = QandaTheme.typography.display
        )

        // The icon only reflects isTimerPlaying. A tap calls startClick whether playing or not, so
        // choosing between start and stop is left to the caller.
        Icon(
            painter = painterResource(if (timerState.value == true) R.drawable.ic_study_group_timer_stop else R.drawable.ic_study_group_timer_play),
            contentDescription = null,
            modifier = testTagModifier("home_studygroup_action_button").simpleClickable { startClick() }
        )
    }
}

@Composable
@Preview(showBackground = true)
fun StudyGroupWidgetPreview() {

    // With an empty record list, the preview shows the title and timer with no dots below.
    StudyGroupWidget(
        isTimerPlaying = MutableLiveData(false),
        todayTotalTime = MutableLiveData<Long>(1000),
        studyGroupTitle = "Today study time",
        studyGroupRecord = arrayListOf<HomeWidgetContents.HomeStudyGroupItem>(),
        navigate = {

        },
        startClick = {}
    )
}
