/*
 * Renders a home-screen survey card with a title, a centered question, an optional participant
 * count, a list of choices and one call-to-action button. The submitted choice arrives as a
 * StateFlow that is collected into Compose state. The choice picked locally is held in remembered
 * state inside HomeSurveyWidget and passed down to HomeSurveyChoices and HomeSurveyButton. Choice
 * rows accept taps only while no submitted choice exists; once one does, every row shows its
 * result text and the submitted row is highlighted. Before a vote the button submits the local
 * pick, and after a vote it forwards the widget's button to onButtonClick.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.formatCount
import com.tortario.qanda.core.compose.clickableComposed
import com.tortario.qanda.core.compose.testTagModifier
import com.tortario.qanda.core.compose.thenIf
import com.tortario.qanda.design.QandaStandardButton
import com.tortario.qanda.design.QandaStandardButtonStyle
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun HomeSurveyWidget(
    selectedChoice: StateFlow<HomeWidgetContents.HomeQuiz.Quiz.Choice?> = MutableStateFlow(null),
    item: HomeWidgetContents.HomeQuiz,
    onButtonClick: (HomeWidgetContents.HomeQuiz.Button) -> Unit = {},
    onSubmitClick: (HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit = {},
) {
    Surface(color = QandaTheme.colors.background) {
        Card(
            modifier = testTagModifier("home_survey_widget")
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = QandaTheme.colors.cardBackground),
            border = BorderStroke(1.dp, QandaTheme.colors.border)
        ) {
            val selectedChoiceState = selectedChoice.collectAsState()
            // Choice picked locally before the vote is submitted
            val lastChecked = remember {
                // Seeded from the collected value only on first composition, because remember has
                // no key, so later emissions do not overwrite it. For example, if the flow starts
                // null, the user taps A, and the flow then emits B, lastChecked stays A: the ring
                // marks A while the result highlight marks B.
                mutableStateOf(selectedChoiceState.value)
            }
            val context = LocalContext.current
            Column(
                modifier = Modifier.padding(12.dp, 8.dp)
            ) {
                HomeSurveyTitle(title = item.title)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.quiz.question,
                        modifier = Modifier.padding(16.dp),
                        color = QandaTheme.colors.textPrimary,
                        style = QandaTheme.typography.headline,
                        textAlign = TextAlign.Center
                    )
                }
                // The participant row is drawn unless hideParticipantCount is true, so the default
                // is to show it.
                if (item.quiz.hideParticipantCount.not()) {
                    Box(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                            .background(QandaTheme.colors.background, RoundedCornerShape(4.dp))
                    ) {
                        Row(
                            modifier = Modifier.padding(12.dp, 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Icon(
                                painter = painterResource(2131232857),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = QandaTheme.colors.textSecondary
                            )
                            // The count goes through formatCount before it is inserted into the
                            // survey_total_votes_count format string. The string is read from the
                            // Context captured above rather than through a resource composable.
                            Text(
                                text = context.getString(
                                    R.string.survey_total_votes_count,
                                    formatCount(item.quiz.participantCount)
                                ),
                                color = QandaTheme.colors.textSecondary,
                                style = QandaTheme.typography.caption
                            )
                        }
                    }
                }
                HomeSurveyChoices(
                    quiz = item,
                    choice = selectedChoiceState.value,
                    lastChecked = lastChecked.value,
                    onChoiceClick = remember<(HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit> {
                        { lastChecked.value = it }
                    }
                )
                // With no submitted vote and no tap yet, both values are null and no button is
                // drawn. The first tap on a row sets lastChecked and makes the button appear in
                // submit mode.
                if (selectedChoiceState.value != null || lastChecked.value != null) {
                    HomeSurveyButton(
                        choice = selectedChoiceState.value,
                        lastChecked = lastChecked.value,
                        button = item.button,
                        answerButton = item.answerButton,
                        onButtonClick = onButtonClick,
                        onSubmitClick = onSubmitClick
                    )
                }
            }
        }
    }
}

@Composable
fun HomeSurveyTitle(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = QandaTheme.typography.body,
            color = QandaTheme.colors.textTitle
        )
    }
}

@Composable
fun HomeSurveyChoices(
    quiz: HomeWidgetContents.HomeQuiz,
    choice: HomeWidgetContents.HomeQuiz.Quiz.Choice?,
    lastChecked: HomeWidgetContents.HomeQuiz.Quiz.Choice?,
    onChoiceClick: (HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit,
) {
    Column {
        // The index goes into the test tag, so tags follow list order; the third choice is tagged
        // home_survey_widget_item_2.
        quiz.quiz.choices.forEachIndexed { index, item ->
            Row(
                modifier = testTagModifier("home_survey_widget_item_$index")
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .thenIf(
                        choice == null,
                        Modifier.clickableComposed(
                            onClick = remember(item) {
                                { onChoiceClick(item) }
                            }
                        )
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = item.text,
                        color = QandaTheme.colors.textPrimary,
                        style = QandaTheme.typography.body
                    )
                    // Result text appears only after a vote, and a null resultText is drawn as an
                    // empty string. The submitted row is found with == on Choice, so the highlight
                    // depends on that type's equals.
                    if (choice != null) {
                        val color = if (choice == item) {
                            QandaTheme.colors.textHighlight
                        } else {
                            QandaTheme.colors.textSecondary
                        }
                        Text(
                            text = item.resultText ?: "",
                            color = color,
                            style = QandaTheme.typography.body
                        )
                    }
                }
                // The ring is driven by lastChecked, not by the submitted choice. The local pick
                // gets a 4.5 dp border in the selected color, and every other row gets 1.5 dp in
                // the plain border color.
                val borderWidth = if (lastChecked == item) {
                    4.5.dp
                } else {
                    1.5.dp
                }
                val borderColor = if (lastChecked == item) {
                    QandaTheme.colors.borderSelected
                } else {
                    QandaTheme.colors.border
                }
                // Selection indicator
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 16.dp)
                        .size(20.dp)
                        .border(borderWidth, borderColor, CircleShape)
                )
            }
        }
    }
}

@Composable
fun HomeSurveyButton(
    choice: HomeWidgetContents.HomeQuiz.Quiz.Choice?,
    lastChecked: HomeWidgetContents.HomeQuiz.Quiz.Choice?,
    button: HomeWidgetContents.HomeQuiz.Button?,
    answerButton: HomeWidgetContents.HomeQuiz.AnswerButton?,
    onButtonClick: (HomeWidgetContents.HomeQuiz.Button) -> Unit,
    onSubmitClick: (HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit,
) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        QandaStandardButton(
            modifier = testTagModifier("home_survey_widget_cta")
                .fillMaxWidth(),
            text = when {
                choice != null -> button?.text
                else -> answerButton?.text
            },
            style = if (choice != null) {
                QandaStandardButtonStyle.PrimaryMedium
            } else {
                QandaStandardButtonStyle.SecondaryMedium
            },
            onClick = remember<() -> Unit>(onSubmitClick, choice, onButtonClick, button, lastChecked) {
                {
                    // After a vote, a click forwards button when it is non-null and otherwise does
                    // nothing. Before a vote, a click submits lastChecked. If both choices are
                    // null, the click does nothing, though the caller does not draw the button in
                    // that case.
                    if (choice != null) {
                        if (button != null) onButtonClick(button)
                    } else if (lastChecked != null) {
                        onSubmitClick(lastChecked)
                    }
                }
            }
        )
    }
}

@Preview
@Composable
private fun HomeSurveyWidgetPreview() {
    HomeSurveyWidget(
        item = TODO()
    )
}
