/*
 * Draws a community profile summary card: a tappable title that opens a level-requirement dialog,
 * and two rows of activity counts taken from the profile's CommunityUserAction. ProfileDashBoard
 * reads the LevelDialog flow and passes the current value and the level list down to
 * ProblemSolvingHistoryTitleText. ProblemSolvingHistoryBoard builds two ProblemSolvingHistory rows
 * from the activity counts. The expanded layout adds CustomProgressBar and a divider between the
 * title and the counts. Nothing is drawn until a non-empty level list is supplied.
 */
package com.tortario.qanda.community.ui.widget

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.design.QandaAlertDialog
import com.tortario.qanda.design.QandaTextButton
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.community.model.CommunityProfile
import com.tortario.qanda.domain.community.model.CommunityUserAction
import com.tortario.qanda.domain.community.model.Level
import com.tortario.qanda.domain.community.model.LevelDialog
import kotlinx.coroutines.flow.StateFlow

@Composable
fun ProfileDashBoard(
    isExpanded: Boolean = false,
    profileData: CommunityProfile,
    levels: List<Level>?,
    levelDialog: StateFlow<LevelDialog?>,
    onDialogExpose: () -> Unit,
) {
    // The flow is collected before the early return, so the subscription exists even while levels
    // is still null or empty, and a new dialog value recomposes this function.
    val levelDialogState = levelDialog.collectAsState()
    // With a null or empty level list the whole card is skipped, because the title's dialog needs
    // a Level for each of its rows.
    if (levels.isNullOrEmpty()) {
        return
    }

    Surface(color = QandaTheme.colors.background) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Both branches show the same title and counts board; only the expanded one inserts
            // the progress bar and a divider between them.
            if (isExpanded) {
                ProblemSolvingHistoryTitleText(
                    dialog = levelDialogState.value,
                    levels = levels,
                    onClick = onDialogExpose
                )
                CustomProgressBar(profileData.activity, levels)
                Divider(
                    modifier = Modifier.padding(top = 16.dp),
                    thickness = 1.dp,
                    color = QandaTheme.colors.divider
                )
                ProblemSolvingHistoryBoard(action = profileData.activity)
            } else {
                ProblemSolvingHistoryTitleText(
                    dialog = levelDialogState.value,
                    levels = levels,
                    onClick = onDialogExpose
                )
                ProblemSolvingHistoryBoard(action = profileData.activity)
            }
        }
    }
}

/**
 * Stacks two count rows: solutions over accepted answers, then problems over accepting counts,
 * each pair drawn by ProblemSolvingHistory.
 */
@Composable
fun ProblemSolvingHistoryBoard(
    action: CommunityUserAction,
) {
    // The 16dp top padding separates the counts from whatever sits above them: the title when
    // collapsed, the divider when expanded.
    Column(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        ProblemSolvingHistory(
            icon = R.drawable.ic_community_badge,
            title = stringResource(2132017710),
            count = action.solutionCount,
            subTitle = stringResource(2132017716),
            subCount = action.acceptedCount
        )
        Spacer(Modifier.width(8.dp))
        ProblemSolvingHistory(
            icon = R.drawable.ic_score_rate,
            title = stringResource(2132017709),
            count = action.problemCount,
            subTitle = stringResource(2132017715),
            subCount = action.acceptingCount
        )
    }
}

/**
 * A clickable title row that opens the level requirement dialog. The dialog pairs each
 * dialog.levelTable entry with the Level at the same position.
 */
@Composable
fun ProblemSolvingHistoryTitleText(
    dialog: LevelDialog?,
    levels: List<Level>,
    onClick: () -> Unit,
) {
    // The open flag lives only in this composition. The confirm button and a dismiss request are
    // the only code that sets it back to false.
    val showDialog = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showDialog.value = true },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(2132017713),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.subheadlineStrong
        )
        Spacer(Modifier.width(4.dp))
        Icon(
            painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = QandaTheme.colors.textPrimary
        )
    }
    // Both conditions must hold. If the row is tapped while dialog is still null, the flag stays
    // true, so the dialog appears as soon as a non-null LevelDialog arrives.
    if (showDialog.value && dialog != null) {
        // Reported every time the level dialog is composed while shown
        onClick()
        QandaAlertDialog(
            title = {},
            icon = {},
            content = {
                Column {
                    Row {
                        Text(
                            text = stringResource(2132017692),
                            modifier = Modifier.weight(1f),
                            color = QandaTheme.colors.textSecondary,
                            style = QandaTheme.typography.subheadlineStrong
                        )
                        Text(
                            text = stringResource(2132017689),
                            modifier = Modifier.weight(1f),
                            color = QandaTheme.colors.textSecondary,
                            style = QandaTheme.typography.subheadlineStrong
                        )
                    }
                    Divider(
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = QandaTheme.colors.divider
                    )
                    // The fixed 190dp height keeps the dialog a constant size; a longer level
                    // table scrolls inside this list.
                    LazyColumn(modifier = Modifier.height(190.dp)) {
                        // Each entry yields a row of two equal-width columns: a bordered level
                        // badge and that level's acceptedCount.
                        itemsIndexed(dialog.levelTable) { index, table ->
                            Row {
                                Box(modifier = Modifier.weight(1f)) {
                                    // The badge takes its colors from levels at the same index, so
                                    // levels needs an entry for every levelTable row. Each color
                                    // string must be in a form Android's Color.parseColor accepts,
                                    // such as "#RRGGBB", or parsing throws
                                    // IllegalArgumentException.
                                    Text(
                                        text = stringResource(2132017688, table.level),
                                        modifier = Modifier
                                            .border(
                                                1.dp,
                                                Color(AndroidColor.parseColor(levels[index].borderColor)),
                                                RoundedCornerShape(4.dp)
                                            )
                                            .background(Color(AndroidColor.parseColor(levels[index].backgroundColor)))
                                            .padding(horizontal = 6.dp, vertical = 1.dp),
                                        color = Color(AndroidColor.parseColor(levels[index].textColor)),
                                        style = QandaTheme.typography.caption2Strong
                                    )
                                }
                                // The count is shown as plain text; its weight of 1f matches the
                                // badge box, so both columns line up with the two header texts.
                                Text(
                                    text = table.acceptedCount.toString(),
                                    modifier = Modifier.weight(1f),
                                    color = QandaTheme.colors.textSecondary,
                                    style = QandaTheme.typography.caption1
                                )
                            }
                            // Dividers go only between rows, so a table of 3 entries draws 2
                            // dividers and none after the last.
                            if (index != dialog.levelTable.lastIndex) {
                                Divider(
                                    modifier = Modifier.padding(vertical = 8.dp),
                                    color = QandaTheme.colors.divider
                                )
                            }
                        }
                    }
                }
            },
            confirmButton = {
                QandaTextButton(text = stringResource(2132017690), onClick = { showDialog.value = false })
            },
            onDismissRequest = { showDialog.value = false }
        )
    }
}

/**
 * Renders one line as icon, title, count, a slash, subTitle and subCount. Either count may be
 * null.
 */
@Composable
fun ProblemSolvingHistory(
    icon: Int,
    title: String,
    count: Int?,
    subTitle: String,
    subCount: Int?,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon parameter is a drawable resource ID, drawn as a 16dp square with an empty
        // content description.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.width(16.dp).height(16.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = title,
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.body
        )
        Spacer(Modifier.width(4.dp))
        // The elvis result is typed Any, so toString gives the number's digits or a dash: 12 shows
        // "12" and null shows "-".
        Text(
            text = (count ?: "-").toString(),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.bodyStrong
        )
        // The slash is drawn in tertiary color with 4dp padding on every side, which spaces the
        // two count pairs apart.
        Text(
            text = "/",
            modifier = Modifier.padding(4.dp),
            color = QandaTheme.colors.textTertiary,
            style = QandaTheme.typography.caption1
        )
        Text(
            text = subTitle,
            color = QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.body
        )
        Spacer(Modifier.width(4.dp))
        // subCount uses the same null-to-dash rule as count but in secondary color, so the second
        // pair reads as subordinate to the first.
        Text(
            text = (subCount ?: "-").toString(),
            color = QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.bodyStrong
        )
    }
}
