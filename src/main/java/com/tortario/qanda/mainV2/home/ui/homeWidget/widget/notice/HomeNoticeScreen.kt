/*
 * Shows a card with a notice heading, one notice title at a time that rotates on a timer with a
 * vertical slide and fade, and a dismiss icon. The shown notice lives in remembered state, and a
 * coroutine started for each list advances an index through item.b and writes the matching entry.
 * AnimatedContent takes that entry as its target. Tapping the text area passes the notice on
 * screen to onClickNotification, and the icon calls onClickClose.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.notice

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.core.compose.appClickable
import com.tortario.qanda.core.compose.testTagModifier
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import kotlinx.coroutines.delay

@Composable
fun HomeNoticeWidget(
    item: HomeWidgetContents.HomeNoticeWidget,
    onClickNotification: (HomeWidgetContents.HomeNoticeWidgetItem) -> Unit,
    onClickClose: () -> Unit,
) {
    Surface(color = QandaTheme.colors.surface) {
        // Reading first() on the first composition requires item.b to hold at least one entry.
        // Neither state is keyed on item, so when a new list arrives the old title and index stay
        // until the next tick.
        var selectedItem by remember { mutableStateOf(item.b.first()) }
        val scrollIndex = remember { mutableIntStateOf(0) }

        // Rotates through the notices while the list is not empty
        LaunchedEffect(item.b) {
            if (item.b.isNotEmpty()) {
                // The loop ends only when the effect is cancelled, which happens when item.b
                // changes or the widget leaves composition; cancellation takes effect at one of
                // the delay calls.
                while (true) {
                    delay(2400)
                    // The modulo wraps the index, so a size of 3 gives 1, 2, 0, 1 and so on. It
                    // also brings an index left over from a longer previous list back into range.
                    scrollIndex.intValue = (scrollIndex.intValue + 1) % item.b.size
                    selectedItem = item.b[scrollIndex.intValue]
                    // Together with the 2400 ms wait, titles change every 2900 ms.
                    delay(500)
                }
            }
        }

        Card(
            modifier =
                testTagModifier("home_notice_widget")
                    .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = QandaTheme.colors.card),
        ) {
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = 8.dp, vertical = 10.dp)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives this column all the width left after the spacer and icon. The
                // click lambda reads selectedItem when the tap happens, so it reports the title
                // shown at that moment.
                Column(
                    modifier =
                        testTagModifier("home_notice_widget_item")
                            .fillMaxWidth()
                            .weight(1f)
                            .appClickable(onClick = {
                                onClickNotification(selectedItem)
                            })
                            .padding(
                                start = 8.dp,
                            ),
                ) {
                    Text(
                        text = stringResource(id = R.string.home_notice),
                        style = QandaTheme.textStyles.body,
                        color = QandaTheme.colors.primaryText,
                    )
                    // slideInVertically { it } starts the new title one full height below, and
                    // slideOutVertically { -it } moves the old one up by its own height, so titles
                    // scroll upward. A transition runs only when selectedItem changes.
                    AnimatedContent(
                        targetState = selectedItem,
                        transitionSpec = {
                            (slideInVertically { it } + fadeIn()) togetherWith
                                (slideOutVertically { -it } + fadeOut())
                        },
                        label = "notice",
                    ) {
                        Text(
                            text = it.title,
                            style = QandaTheme.textStyles.body,
                            color = QandaTheme.colors.primaryText,
                        )
                    }
                }
                Spacer(modifier = Modifier.width(16.dp))
                // The widget keeps no dismissed state of its own. A tap only calls onClickClose.
                Icon(
                    painter = painterResource(id = R.drawable.ic_new_x),
                    contentDescription = null,
                    modifier =
                        testTagModifier("home_notice_widget_dismiss")
                            .size(24.dp)
                            .appClickable(onClick = { onClickClose() }),
                    tint = QandaTheme.colors.icon,
                )
            }
        }
    }
}
