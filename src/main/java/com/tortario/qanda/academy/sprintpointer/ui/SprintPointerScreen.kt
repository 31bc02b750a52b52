/*
 * Renders the sprint pointer list screen in Compose. The Hilt-backed overload collects the
 * ViewModel's UI state and loading flag and passes them, with retry and selection callbacks, to
 * the stateless overload, which wraps everything in the theme and a scaffold with a title bar.
 * Content splits the pointers into a current card and a previous card. Each row shows the title,
 * the curriculum, a badge with problem count and duration, and a state badge. Rows not yet
 * submitted offer a start button; submitted rows show rank, score and a report button, and both
 * build their click from the same handler and the row's model.
 */
package com.tortario.qanda.academy.sprintpointer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.removeZeroSecondSuffix
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel
import com.tortario.qanda.academy.sprintpointer.model.SprintPointerUiModel.State
import com.tortario.qanda.academy.sprintpointer.model.UiState
import com.tortario.qanda.academy.ui.TestConfirmDialog
import com.tortario.qanda.data.common.util.formatLocalTime
import com.tortario.qanda.design.QandaSmallAppBarWithTitle
import com.tortario.qanda.design.DefaultBadgeBackgroundColor
import com.tortario.qanda.design.DefaultBadgeTextColor
import com.tortario.qanda.design.OldQandaButton
import com.tortario.qanda.design.OldQandaButtonStyle
import com.tortario.qanda.design.QandaErrorView
import com.tortario.qanda.design.QandaLoadingView
import com.tortario.qanda.design.QandaTheme
import kotlinx.datetime.toKotlinLocalTime
import java.time.DateTimeException
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * This stateless overload takes state and callbacks directly, so it has no ViewModel dependency.
 * The body (SprintPointerScreenBody) draws the state and the confirm pop-up.
 */
@Composable
internal fun SprintPointerScreen(
    uiState: UiState,
    isLoading: Boolean = false,
    onRetry: () -> Unit = {},
    onPageSelected: (Int) -> Unit = {},
) {
    // The theme wraps the Scaffold so that QandaTheme.colors, read for the container color and by
    // everything below, resolves inside the theme's content.
    QandaTheme {
        Scaffold(
            topBar = { QandaSmallAppBarWithTitle(title = stringResource(R.string.sprint_pointer_sprint_title)) },
            modifier = Modifier.fillMaxSize(),
            containerColor = QandaTheme.colors.background,
        ) { innerPadding ->
            SprintPointerScreenBody(innerPadding, uiState, onPageSelected, onRetry, isLoading)
        }
    }
}

/** The confirmation before a sprint pointer starts: its time limit; confirming opens it. */
@Composable
internal fun SprintPointerScreenPopUp(
    model: SprintPointerUiModel,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The dialog receives the pointer's duration as its time, so the limit shown matches the one
    // printed in the row's badge.
    TestConfirmDialog(
        time = model.duration,
        onConfirm = onConfirm,
        onDismissRequest = onDismiss,
    )
}

/**
 * Entry point wired to the Hilt ViewModel; every argument of the stateless overload is supplied
 * from the ViewModel, so this overload holds no state of its own.
 */
@Composable
fun SprintPointerScreen(
    viewModel: SprintPointerViewModel = hiltViewModel(),
) {
    // State and loading come from two separate flows, collected only while the lifecycle is at
    // least STARTED, so a change to either one recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // Retry reloads through viewModel.load(), and a page selection forwards its Int id to
    // viewModel.selectItem.
    SprintPointerScreen(
        uiState = state,
        isLoading = isLoading,
        onRetry = { viewModel.load() },
        onPageSelected = { id -> viewModel.selectItem(id) },
    )
}

@Composable
internal fun Loading() {
    // Fills the whole body, so nothing else is drawn while loading is shown.
    QandaLoadingView(Modifier.fillMaxSize())
}

/**
 * Takes the current and previous pointers as two lists and forwards a tapped model to
 * onModelSelected unchanged.
 */
@Composable
internal fun Content(
    current: List<SprintPointerUiModel>,
    previous: List<SprintPointerUiModel>,
    onModelSelected: (SprintPointerUiModel) -> Unit = {},
) {
    // The empty state appears only when both lists are empty. If current is empty and previous
    // holds three pointers, the screen shows a single previous card with three rows.
    if (current.isEmpty() && previous.isEmpty()) {
        EmptyState()
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 40.dp,
                top = 32.dp,
                end = 40.dp,
                bottom = 32.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each section is a single lazy item, so every row in a section is composed together
            // rather than one at a time.
            // A list with no pointers adds no section; the current ones come first.
            if (current.isNotEmpty()) item {
                Section(
                    type = Type.CURRENT,
                    items = current,
                    onItemClick = onModelSelected,
                )
            }
            if (previous.isNotEmpty()) item {
                Section(
                    type = Type.PREV,
                    items = previous,
                    onItemClick = onModelSelected,
                )
            }
        }
    }
}

@Composable
private fun EmptyState() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painterResource(R.drawable.img_ghost),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.academy_sprint_pointer_empty_title),
            color = QandaTheme.colors.textSecondary,
            style = QandaTheme.typography.subheadline,
        )
    }
}

/**
 * Full-size error view with fixed "not exist" texts; its button calls onRetry, which the ViewModel
 * overload maps to load().
 */
@Composable
internal fun Error(
    onRetry: () -> Unit = {},
) {
    QandaErrorView(
        modifier = Modifier.fillMaxSize(),
        titleRes = R.string.academy_error_title_not_exist,
        messageRes = R.string.academy_error_description_not_exist,
        buttonTextRes = R.string.academy_error_button_not_exist,
        onClick = onRetry,
    )
}

/**
 * Draws one white card per section, with the header icon and title taken from the Type value.
 */
@Composable
private fun Section(
    type: Type,
    items: List<SprintPointerUiModel>,
    onItemClick: (SprintPointerUiModel) -> Unit = {},
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        // The header (the section's icon and title), then the items with dividers between them.
        Column(modifier = Modifier.padding(start = 28.dp, top = 24.dp, end = 28.dp, bottom = 8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 2dp top padding nudges the icon down relative to the title text in the
                // centred row.
                Image(painterResource(type.iconResId), contentDescription = null, modifier = Modifier.padding(top = 2.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = stringResource(type.titleResId), color = Color.Black, style = QandaTheme.typography.title2)
            }
            // All rows are composed in a plain loop inside the card, so a long list is not lazily
            // recycled here.
            items.forEachIndexed { index, model ->
                Item(model, onItemClick)
                // A divider goes after every row except the last. For three rows, dividers follow
                // indices 0 and 1 only.
                if (index != items.size - 1) HorizontalDivider(thickness = 1.dp, color = QandaTheme.colors.divider)
            }
        }
    }
}

/**
 * One row: a text column on the left, then either a start button or the score block on the right,
 * chosen by the model's state.
 */
@Composable
private fun Item(
    model: SprintPointerUiModel,
    onClick: (SprintPointerUiModel) -> Unit = {},
) {
    Row(
        modifier = Modifier.padding(vertical = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the text column take all the width the trailing button or score leaves,
        // so long titles never push the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = model.title,
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.headlineStrong,
            )

            Spacer(Modifier.height(12.dp))

            // The curriculum is capped at two lines with an ellipsis; the title above it has no
            // limit.
            Text(
                text = model.curriculum,
                color = QandaTheme.colors.textTertiary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = QandaTheme.typography.body,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Badge
            Row {
                // The badge text is built as a plain String through the Context, because the time
                // pattern must be a String for DateTimeFormatter.ofPattern.
                val context = LocalContext.current
                // The badge reads "<problem count> · <duration>". The duration is formatted as a
                // time of day with the pattern from resources and then passed through
                // removeZeroSecondSuffix.
                BadgeText(
                    text = (
                        "${context.getString(R.string.academy_sprint_pointer_problem_count, model.problemCount)} · " +
                                DateTimeFormatter.ofPattern(
                                        context.getString(R.string.academy_sprint_pointer_time),
                                    ).formatLocalTime(
                                    try {
                                        // The duration is read as a second of the day, so 5400
                                        // seconds becomes 01:30:00. ofSecondOfDay accepts only 0
                                        // to 86399, so a duration of a full day or longer throws.
                                        LocalTime.ofSecondOfDay(model.duration.inWholeSeconds.toInt().toLong())
                                            .toKotlinLocalTime()
                                    } catch (e: DateTimeException) {
                                        // The range failure is rethrown as
                                        // IllegalArgumentException with the DateTimeException as
                                        // its cause; nothing here catches it, so composition
                                        // fails.
                                        throw IllegalArgumentException(e)
                                    },
                                )
                    ).removeZeroSecondSuffix(),
                    color = defaultBadgeColors.first,
                    backgroundColor = defaultBadgeColors.second,
                )
                Spacer(Modifier.width(8.dp))
                StatusBadge(model)
            }
        }

        Spacer(modifier = Modifier.width(32.dp))

        // Every state other than SUBMITTED gets the "do it" button. Both branches pass
        // ItemClickAction built from the same handler and model.
        if (model.state != State.SUBMITTED) {
            OldQandaButton(
                label = stringResource(R.string.academy_sprint_pointer_do_it),
                style = OldQandaButtonStyle.PrimaryFilledSmall,
                onClick = ItemClickAction(onClick, model),
            )
        } else {
            // Submitted rows show rank and score instead, and their report button carries the same
            // click action.
            ScoreResult(
                rank = model.rank,
                score = model.score,
                onClick = ItemClickAction(onClick, model),
            )
        }
    }
}

/**
 * Each Pair holds the user's own value first and the reference value second, formatted as "mine
 * /theirs".
 */
@Composable
private fun ScoreResult(
    rank: Pair<String, String>,
    score: Pair<String, String>,
    onClick: () -> Unit = {},
) {
    Column {
        Row {
            // Baseline alignment keeps the larger headline value and the smaller caption text on
            // one line, despite their different font sizes.
            Text(
                text = stringResource(R.string.sprint_pointer_rank_my, rank.first),
                modifier = Modifier.alignByBaseline(),
                style = QandaTheme.typography.headline,
                color = QandaTheme.colors.textPrimary,
            )
            Text(
                text = " /${stringResource(R.string.academy_sprint_pointer_result_everyone, rank.second)}",
                modifier = Modifier.alignByBaseline(),
                style = QandaTheme.typography.caption1,
                color = QandaTheme.colors.textSecondary,
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(R.string.academy_sprint_pointer_result_score, score.first),
                modifier = Modifier.alignByBaseline(),
                style = QandaTheme.typography.headline,
                color = QandaTheme.colors.textPrimary,
            )
            // The second score value is formatted with the same score string as the first, unlike
            // rank, which uses a separate string for its second value.
            Text(
                text = " /${stringResource(R.string.academy_sprint_pointer_result_score, score.second)}",
                modifier = Modifier.alignByBaseline(),
                style = QandaTheme.typography.caption1,
                color = QandaTheme.colors.textSecondary,
            )
        }
        Spacer(Modifier.height(12.dp))
        // The report button is aligned to the column's end, under the right edge of the rank and
        // score line.
        OldQandaButton(
            modifier = Modifier.align(Alignment.End),
            label = stringResource(R.string.academy_sprint_pointer_result_report),
            style = OldQandaButtonStyle.SecondaryOutlinedSmall,
            onClick = onClick,
        )
    }
}

/**
 * Picks the badge text and colours from the model's state. LEFT and LATE show the same formatDate
 * text and differ only in colour.
 */
@Composable
private fun StatusBadge(model: SprintPointerUiModel) {
    when (model.state) {
        State.LEFT -> BadgeText(
            text = model.formatDate(LocalContext.current),
            color = leftBadgeColors.first,
            backgroundColor = leftBadgeColors.second,
        )

        State.LATE -> BadgeText(
            text = model.formatDate(LocalContext.current),
            color = lateBadgeColors.first,
            backgroundColor = lateBadgeColors.second,
        )

        // Submitted rows show a fixed label instead of a date.
        State.SUBMITTED -> BadgeText(
            text = stringResource(R.string.sprint_pointer_submitted),
            color = submittedBadgeColors.first,
            backgroundColor = submittedBadgeColors.second,

            )
    }
}

/**
 * Draws a small rounded pill whose background is painted before the padding, so the colour spans
 * the padded area.
 */
@Composable
private fun BadgeText(
    text: String,
    color: Color,
    backgroundColor: Color,
) {
    Text(
        text = text,
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(4.dp),
            )
            .padding(
                vertical = 6.dp,
                horizontal = 12.dp,
            ),
        color = color,
        style = QandaTheme.typography.caption1,
    )
}

/**
 * Each pair holds the text colour first and the background colour second, matching how StatusBadge
 * and Item pass .first and .second.
 */
private val defaultBadgeColors =
    DefaultBadgeTextColor to DefaultBadgeBackgroundColor
/**
 * The left, submitted and late pairs are used only by StatusBadge; the default pair is used only
 * by the problem-count badge.
 */
private val leftBadgeColors =
    Color(0xFF24A0FF) to Color(0xFFE5F5FF)
private val submittedBadgeColors =
    Color(0xFF40BF80) to Color(0xFFF0FAF5)
private val lateBadgeColors =
    Color(0xFFF96C6C) to Color(0xFFFFF2F2)
