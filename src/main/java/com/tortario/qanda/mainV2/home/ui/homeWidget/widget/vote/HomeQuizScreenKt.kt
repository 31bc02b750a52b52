/*
 * Renders the home quiz card in Compose. HomeQuizWidget reads the current choice from a StateFlow
 * and passes that value down to the header, choice, result and image composables, which take only
 * plain values and callbacks. A null choice means no answer yet: the result section is hidden and
 * the choices' click handlers are attached through thenIf on a null choice. Once a choice is set,
 * the choice rows colour themselves from userResultFlag values. No click changes state here; each
 * is forwarded through a callback, so the card only moves to its answered state when the caller
 * emits a choice on shownQuiz.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.vote

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.core.compose.noRippleClickable
import com.tortario.qanda.core.compose.testTagModifier
import com.tortario.qanda.core.compose.thenIf
import com.tortario.qanda.design.QandaStandardButton
import com.tortario.qanda.design.QandaStandardButtonStyle
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Home quiz card: header, question, optional image, participant count, choices and,
 * once a choice was made, the result with its CTA.
 */
@Composable
fun HomeQuizWidget(
    shownQuiz: StateFlow<HomeWidgetContents.HomeQuiz.Quiz.Choice?> = MutableStateFlow(null),
    item: HomeWidgetContents.HomeQuiz,
    onCtaClick: (String?) -> Unit = {},
    onHeaderClick: (HomeWidgetContents.HomeQuiz) -> Unit = {},
    onChoiceClick: (HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit = {},
    onImageClick: (String) -> Unit = {},
) {
    // The padding sits on the Card's own modifier, so it acts as a margin inside this Surface and
    // the fillSecondary colour shows around the card's edges.
    Surface(
        color = QandaTheme.colors.fillSecondary
    ) {
        Card(
            modifier = testTagModifier("home_quiz_widget")
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = QandaTheme.colors.primaryBackground),
            border = BorderStroke(1.dp, QandaTheme.colors.divider),
        ) {
            // collectAsState subscribes to shownQuiz while this card is in composition, and each
            // emission recomposes it. The same State is read for both the choices and the result
            // section, so they always render from one value. The default flow is created inside
            // the call and nobody else holds it, so without a caller-supplied flow the card stays
            // unanswered.
            val choice = shownQuiz.collectAsState()
            // Taken here for the participant-count string below, which is built with
            // context.getString and a format argument.
            val context = LocalContext.current
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
            ) {
                // The button is read once and used twice. Its title decides whether the header
                // shows the close icon, and its CTA titles and links feed QuizResultCta. A null
                // button hides the icon and leaves the CTA with a null title and a null link.
                val button = item.button
                // The header callback receives the whole item rather than only the button, so the
                // caller can tell which quiz was dismissed.
                QuizHeader(
                    headerTitle = item.title,
                    headerQuizTitle = button?.title,
                    userInfoText = item.userInfoText,
                    onClickedHeaderClose = { onHeaderClick(item) }
                )

                val quiz = item.quiz
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = quiz.question,
                        modifier = Modifier.padding(16.dp),
                        color = QandaTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = QandaTheme.typography.body1
                    )
                }

                // Null and empty strings both skip the preview, so QuizImagePreview only ever
                // receives a non-empty string.
                val image = item.image
                if (!image.isNullOrEmpty()) {
                    QuizImagePreview(image, onImageClick)
                }

                // Only the hideParticipantCount flag controls this strip, so a count of zero is
                // still shown unless the flag is set.
                if (!quiz.hideParticipantCount) {
                    Box(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth()
                            .background(QandaTheme.colors.fillSecondary, RoundedCornerShape(4.dp))
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_user_16),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = QandaTheme.colors.textTertiary
                            )
                            // The result of formatNumber is passed as the format argument of
                            // home_quiz_participant_count. How the number is grouped or
                            // abbreviated is left entirely to formatNumber.
                            val participantText = context.getString(
                                R.string.home_quiz_participant_count,
                                formatNumber(quiz.participantCount)
                            )
                            Text(
                                text = participantText,
                                color = QandaTheme.colors.textTertiary,
                                style = QandaTheme.typography.caption2
                            )
                        }
                    }
                }

                // Only a quizType exactly equal to "OX" gets the side-by-side O/X layout. Any
                // other value, including an unexpected one, falls back to the list layout. Both
                // layouts receive the whole item and the same choice snapshot.
                if (quiz.quizType == "OX") {
                    OXQuizChoices(
                        quiz = item,
                        choice = choice.value,
                        onClickedQuiz = onChoiceClick,
                    )
                } else {
                    QuizChoiceList(
                        quiz = item,
                        choice = choice.value,
                        onClickedQuiz = onChoiceClick,
                    )
                }

                // The result row and CTA appear only once a choice exists, even though
                // QuizResultCta itself accepts a nullable choice.
                if (choice.value != null) {
                    QuizResultCta(choice = choice.value, buttonWithStateQuiz = button, onCtaClicked = onCtaClick)
                }
            }
        }
    }

}

/**
 * Result row and CTA button, depending on whether [choice] is correct.
 *
 * @param choice User choice.
 * @param buttonWithStateQuiz Titles and targets of the CTA.
 * */
@Composable
fun QuizResultCta(
    choice: HomeWidgetContents.HomeQuiz.Quiz.Choice?,
    buttonWithStateQuiz: HomeWidgetContents.HomeQuiz.Button?,
    onCtaClicked: (String?) -> Unit,
) {
    // Every decision below tests choice?.userResultFlag == true. A null choice and a false flag
    // therefore both select the cancel icon, the wrong-answer title, PrimaryMedium style, and the
    // wrong CTA title and link. Only a true flag switches all of them to the correct-answer
    // variants.
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val resultIcon = if (choice?.userResultFlag == true) {
                painterResource(id = R.drawable.icon_tag_check_24)
            } else painterResource(id = R.drawable.icon_tag_cancel_24)
            val resultTitle = if (choice?.userResultFlag == true) {
                stringResource(id = R.string.vote_story_correct_answer_modal_answer_right_title)
            } else stringResource(id = R.string.vote_story_correct_answer_modal_answer_wrong_title)

            Image(
                painter = resultIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )

            Spacer(
                modifier = Modifier.size(4.dp)
            )
            Text(
                text = resultTitle,
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.body2
            )
        }

        val buttonStyle = if (choice?.userResultFlag == true)
            QandaStandardButtonStyle.SuccessMedium
        else QandaStandardButtonStyle.PrimaryMedium

        // The title is null when the button is null or lacks the matching title, and it is passed
        // to QandaStandardButton unchanged.
        val ctaTitle = if (choice?.userResultFlag == true) {
            buttonWithStateQuiz?.correctCtaTitle
        } else buttonWithStateQuiz?.wrongCtaTitle

        // The link is chosen when the button is clicked, using the same flag test as the title.
        // The title shown and the link handed to onCtaClicked therefore always come from the same
        // branch, and null is handed on when no link is set.
        QandaStandardButton(
            modifier = testTagModifier("home_quit_widget_cta")
                .fillMaxWidth(),
            title = ctaTitle,
            buttonStyle = buttonStyle,
            onClick = {
                onCtaClicked(
                    if (choice?.userResultFlag == true) buttonWithStateQuiz?.correctCtaLink
                    else buttonWithStateQuiz?.wrongCtaLink
                )
            }
        )
    }
}

/**
 * Header of the quiz card.
 *
 * @param headerTitle Title shown on the left.
 * @param headerQuizTitle Button title; the trailing icon is shown only when it is present.
 * @param userInfoText Optional badge text.
 * @param onClickedHeaderClose Called when the header is clicked.
 * */
@Composable
fun QuizHeader(
    headerTitle: String,
    headerQuizTitle: String?,
    userInfoText: String?,
    onClickedHeaderClose: () -> Unit,
) {
    // The whole row takes the click, without a ripple, not just the close icon. SpaceBetween pins
    // the title to the start and the badge-and-icon group to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .noRippleClickable { onClickedHeaderClose() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = headerTitle,
            color = QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.body2
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge is drawn only for non-empty text, so a null or blank-length value leaves
            // just the optional icon in the trailing group.
            if (!userInfoText.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(QandaTheme.colors.infoBackground)
                ) {
                    Text(
                        text = userInfoText,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                        color = QandaTheme.colors.info,
                        style = QandaTheme.typography.body2
                    )
                }
            }
            // The icon depends only on the title being non-null. An empty title still shows it,
            // whereas the badge needs non-empty text.
            if (headerQuizTitle != null) {
                Icon(
                    painter = painterResource(id = com.tortario.qanda.base.R.drawable.icon_close_24),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = QandaTheme.colors.textSecondary
                )
            }
        }
    }
}


/**
 * OX quiz choices.
 *
 * Choices are clickable only while no choice has been made.
 * */
@Composable
fun OXQuizChoices(
    quiz: HomeWidgetContents.HomeQuiz,
    choice: HomeWidgetContents.HomeQuiz.Quiz.Choice?,
    onClickedQuiz: (HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Options are matched to the selection by their choice field, not by position; the index
        // is ignored. Worked case with options O and X where the user picked X: if X was right
        // (flag true), X gets the correct colour on correctBackground and O gets borderDisabled on
        // primaryBackground. If X was wrong (flag false), X gets the wrong colour on
        // wrongBackground and O gets the correct colour on correctBackground, so the other option
        // is shown as the answer.
        quiz.quiz.choices.forEachIndexed { _, item ->
            val contentColor = if (choice != null && choice.userResultFlag) {
                if (choice.choice == item.choice) QandaTheme.colors.correct
                else QandaTheme.colors.borderDisabled
            } else {
                if (choice?.choice == item.choice) QandaTheme.colors.wrong
                else QandaTheme.colors.correct
            }
            val backgroundColor = when {
                // Before answering, every option sits on the plain background.
                choice == null -> QandaTheme.colors.primaryBackground
                choice.userResultFlag -> {
                    if (choice.choice == item.choice) QandaTheme.colors.correctBackground
                    else QandaTheme.colors.primaryBackground
                }

                else -> {
                    if (choice.choice == item.choice) QandaTheme.colors.wrongBackground
                    else QandaTheme.colors.correctBackground
                }
            }
            // With no choice yet, contentColor would fall to the correct colour for the options.
            // The border therefore uses divider instead, just as the icon tint below uses
            // textPrimary.
            val borderColor = if (choice == null) QandaTheme.colors.divider else contentColor

            // weight(1f) splits the row width evenly across all options. Clip comes before
            // background so the fill keeps the rounded corners drawn by the border.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                    .weight(1f)
                    .background(backgroundColor)
                    .thenIf(choice == null, Modifier.noRippleClickable { onClickedQuiz(item) }),
                contentAlignment = Alignment.Center
            ) {
                // Only content equal to the string "true" gets the O icon. Any other content, such
                // as "false" or an empty string, gets the X icon.
                val icon = if (item.content == "true") {
                    painterResource(id = R.drawable.icon_o_16)
                } else painterResource(id = R.drawable.icon_x_xl)
                val iconTint = if (choice == null) QandaTheme.colors.textPrimary else contentColor

                Box(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
                ) {
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = iconTint
                    )
                }
            }
        }
    }
}

/**
 * Multiple choice list.
 *
 * Choices are clickable only while no choice has been made; afterwards each choice shows
 * whether it is correct and its explanation.
 */
@Composable
fun QuizChoiceList(
    quiz: HomeWidgetContents.HomeQuiz,
    choice: HomeWidgetContents.HomeQuiz.Quiz.Choice?,
    onClickedQuiz: (HomeWidgetContents.HomeQuiz.Quiz.Choice) -> Unit,
) {
    Column {
        // The index is used only to build a per-row test tag: home_quiz_widget_item_0,
        // home_quiz_widget_item_1 and so on.
        quiz.quiz.choices.forEachIndexed { index, item ->
            Row(
                modifier = testTagModifier("home_quiz_widget_item_$index")
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .thenIf(choice == null, Modifier.noRippleClickable { onClickedQuiz(item) }),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike the OX layout, the icon and explanation colour here come from each
                    // item's own userResultFlag. After answering, every row marks itself correct
                    // or wrong whichever one was picked, and the picked row is distinguished only
                    // by the ring at the end.
                    val icon = if (item.userResultFlag) {
                        painterResource(id = R.drawable.icon_o_16)
                    } else painterResource(id = R.drawable.icon_x_xl)

                    // The icon is resolved for every row but drawn only after a choice exists, so
                    // unanswered rows show text and ring alone.
                    if (choice != null) {
                        Image(
                            painter = icon,
                            contentDescription = if (item.userResultFlag) "correct" else "wrong"
                        )
                    }

                    Text(
                        text = item.content,
                        color = QandaTheme.colors.textPrimary,
                        style = QandaTheme.typography.body2
                    )

                    if (choice != null) {
                        val explanationColor = if (item.userResultFlag) QandaTheme.colors.positive
                        else QandaTheme.colors.textDisabled
                        // A null explanation becomes an empty Text, which is still placed in the
                        // row after the content.
                        Text(
                            text = item.explanation ?: "",
                            color = explanationColor,
                            style = QandaTheme.typography.body2
                        )
                    }
                }

                // The picked row gets a 4.5 dp ring in the primary colour and the others a 1.5 dp
                // ring in the divider colour. Before answering, the left side of the comparison is
                // null, so no row with a set choice value gets the thick ring.
                val borderWidth = if (choice?.choice == item.choice) 4.5 else 1.5
                val borderColor = if (choice?.choice == item.choice) QandaTheme.colors.primary
                else QandaTheme.colors.divider
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 16.dp)
                        .size(20.dp)
                        .border(borderWidth.dp, borderColor, CircleShape)
                )
            }
        }
    }
}

/**
 * Shows the image string through Coil's AsyncImage as a fixed 120 by 160 dp thumbnail, cropped to
 * fill, with a zoom badge in the top-end corner. A click anywhere on the thumbnail passes the same
 * string back through onClickedImage, without a ripple.
 */
@Composable
fun QuizImagePreview(
    image: String,
    onClickedImage: (String) -> Unit
) {
    // Clip comes before border and the click modifier, so the image is cut to the rounded corners
    // and the click area is the full 120 by 160 dp box.
    Box(
        modifier = Modifier
            .padding(top = 2.dp, bottom = 8.dp)
            .size(120.dp, 160.dp)
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, QandaTheme.colors.divider, RoundedCornerShape(12.dp))
            .noRippleClickable { onClickedImage(image) }
    ) {
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Declared after AsyncImage in the same Box, so the badge is drawn over the image. Padding
        // applied before size insets the 20 dp badge 12 dp from the top-end corner.
        Box(
            modifier = Modifier
                .padding(12.dp)
                .size(20.dp)
                .align(Alignment.TopEnd)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0x4D000000))
        ) {
            // The icon is centred inside the 20 dp badge at 12 dp and tinted with textReverse to
            // contrast with the badge background.
            Icon(
                painter = painterResource(id = R.drawable.icon_zoomin_24),
                contentDescription = "scale up icon",
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.Center),
                tint = QandaTheme.colors.textReverse
            )
        }
    }
}


/**
 * Renders the widget inside QandaTheme at a 320 dp width with a background.
 */
@Preview(showBackground = true, widthDp = 320)
@Composable
private fun HomeQuizWidgetPreview() {
    QandaTheme {
        HomeQuizWidget(item = TODO())
    }
}
