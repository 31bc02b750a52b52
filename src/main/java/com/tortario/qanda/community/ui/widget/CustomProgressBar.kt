/*
 * Draws a community level panel in Compose: labels for the current and next level, a bar showing
 * progress toward the next level, and a line about the accepted count. CustomProgressBar looks up
 * both levels in the given list and passes them down a column to LevelText, ProgressBar and
 * LevelUpText. A missing next level is replaced by a Level whose level is Float.MAX_VALUE, which
 * LevelText treats as the top level. Missing accepted counts are replaced by fixed defaults before
 * they reach the bar and the text.
 */
package com.tortario.qanda.community.ui.widget

import android.graphics.Color
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortario.qanda.community.R
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.loadFontFamilySemiBold
import com.tortario.qanda.domain.community.model.CommunityUserAction
import com.tortario.qanda.domain.community.model.Level

@Composable
fun CustomProgressBar(communityUserAction: CommunityUserAction, levelComponent: List<Level>) {
    // Matches on the integer part of each Level's level, so a level of 2.0 matches currentLevel 2,
    // and the first match wins when there are duplicates. Null means the user has no listed level,
    // and LevelText then shows only the next label.
    val currentLevel = remember(communityUserAction.currentLevel, levelComponent) {
        mutableStateOf(levelComponent.firstOrNull {
            it.level.toInt() == communityUserAction.currentLevel
        })
    }
    // When no entry matches nextLevel, the fallback Level with Float.MAX_VALUE marks the top
    // level, and its colour strings keep the bar and text colourable.
    val nextLevel = remember(communityUserAction.nextLevel, levelComponent) {
        mutableStateOf(levelComponent.firstOrNull {
            it.level.toInt() == communityUserAction.nextLevel
        })
    }.value ?: Level(backgroundColor = "", borderColor = "#FFCFB8", level = Float.MAX_VALUE, textColor = "#FF9966")
    Column {
        LevelText(currentLevel = currentLevel.value, nextLevel = nextLevel)
        // A null next-level count becomes 1 and a null level count becomes 0, so with neither
        // known the fraction equals acceptedCount itself.
        ProgressBar(
            level = nextLevel,
            currentValue = communityUserAction.acceptedCount.toFloat(),
            maxValue = communityUserAction.nextLevelAcceptedCount?.toFloat() ?: 1f,
            minValue = communityUserAction.levelAcceptedCount?.toFloat() ?: 0f
        )
        // A null next-level count is passed as 1000. LevelUpText checks for that exact value and
        // then shows the accepted total instead of a remaining count.
        LevelUpText(
            communityUserAction.acceptedCount,
            communityUserAction.nextLevelAcceptedCount ?: 1000,
            Color.parseColor(nextLevel.textColor)
        )
    }
}

@Composable
fun LevelText(currentLevel: Level?, nextLevel: Level) {
    // With no current level only the next label is drawn, so it is pushed to the end of the row;
    // with both labels they are spread evenly.
    val arrangement = remember(currentLevel, nextLevel) {
        when (currentLevel) {
            null -> Arrangement.End
            else -> Arrangement.SpaceEvenly
        }
    }
    // The fallback next level from CustomProgressBar carries Float.MAX_VALUE, so it selects the
    // max-level wording instead of a level number.
    val nextLevelText = if (nextLevel.level == Float.MAX_VALUE) {
        stringResource(id = R.string.community_action_note_current_level_max)
    } else {
        stringResource(
            id = R.string.community_action_note_current_level,
            nextLevel.level.toInt()
        )
    }
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp),
        horizontalArrangement = arrangement) {
        currentLevel?.let {
            Text(
                text = stringResource(
                    id = R.string.community_action_note_current_level,
                    it.level.toInt()
                ),
                color = androidx.compose.ui.graphics.Color(Color.parseColor(it.textColor)),
                style = QandaTheme.typography.caption1,
            )
        }
        Text(
            text = nextLevelText,
            color = androidx.compose.ui.graphics.Color(Color.parseColor(nextLevel.textColor)),
            style = QandaTheme.typography.caption1,
        )
    }
}

@Composable
fun LevelUpText(currentValue: Int, maxValue: Int, textColor: Int) {
    // 1000 is passed when there is no count for the next level
    val value = remember(currentValue, maxValue) {
        // Example: maxValue 30 and currentValue 12 give 18 remaining; with maxValue 1000 the
        // accepted total itself, say 1200, is used.
        if(maxValue!=1000) maxValue-currentValue else currentValue
    }
    // A value of 1000 or more, such as 1200 above, picks the end-of-progress wording, while 18
    // keeps the normal wording.
    val levelTextRes = if(value>=1000) R.string.community_action_note_progress_bar_end
        else R.string.community_action_note_progress_bar
    // The count is formatted on its own and then inserted into the sentence, so its exact text can
    // be found again and styled separately.
    val rawText = stringResource(
        id = R.string.community_action_note_accept_remain_count,
        value
    )
    val levelText = stringResource(id = levelTextRes, rawText)
    // indexOf finds the first occurrence of the count text in the sentence, and startIndex and
    // endIndex bound the part that gets the emphasised style.
    val startIndex = remember(levelText, rawText) {
        levelText.indexOf(rawText)
    }
    val endIndex = remember(startIndex, rawText) {
        startIndex + rawText.length
    }
    val fontFamily = loadFontFamilySemiBold()
    // The sentence is rebuilt as prefix, count in 13sp semibold in the next level's text colour,
    // then suffix; the prefix and suffix keep the footnote style and secondary colour set on Text.
    val annotatedText = remember(levelText, rawText, textColor) {
        buildAnnotatedString {
            append(levelText.substring(0, startIndex))
            withStyle(
                style = SpanStyle(
                    fontFamily = fontFamily,
                    fontSize = 13.sp,
                    color = androidx.compose.ui.graphics.Color(textColor)
                )
            ) {
                append(rawText)
            }
            append(levelText.substring(endIndex, levelText.length))
        }
    }

    Text(
        text = annotatedText,
        style = QandaTheme.typography.footnote,
        color = QandaTheme.colors.textSecondary
    )
}

@Composable
fun ProgressBar(
    level: Level,
    currentValue: Float,
    maxValue: Float,
    minValue: Float
) {
    // Example: minValue 10, maxValue 30 and currentValue 15 give (15 - 10) / (30 - 10) = 0.25, so
    // a quarter of the track is filled.
    val progressValue = remember(currentValue, maxValue, minValue) {
        mutableStateOf((currentValue - minValue) / (maxValue - minValue))
    }
    // On first composition the state starts at the target. Later changes animate over 1000 ms
    // after a 200 ms delay.
    val animationState = animateFloatAsState(
        targetValue = progressValue.value,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200),
        label = ""
    )

    // Levels 1 to 3 inclusive use the theme's secondary text colour; any other level, including
    // the Float.MAX_VALUE fallback, uses its parsed borderColor.
    val progressColor = if (level.level in 1f..3f) QandaTheme.colors.textSecondary
        else androidx.compose.ui.graphics.Color(Color.parseColor(level.borderColor))
    Box(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .height(8.dp)
    ) {
        // The divider-coloured full track is drawn first and the fill box on top of it, both
        // clipped to 4dp corners inside the 8dp-high bar.
        Box(modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(4.dp))
            .background(QandaTheme.colors.divider))
        // The fill's width is the animated fraction of the track's width.
        Box(modifier = Modifier
            .fillMaxWidth(animationState.value)
            .fillMaxHeight()
            .clip(RoundedCornerShape(4.dp))
            .background(progressColor)
            .animateContentSize())
    }
}
