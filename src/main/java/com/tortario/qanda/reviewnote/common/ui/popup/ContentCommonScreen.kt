/*
 * Provides two pieces for a filter popup: a thin horizontal divider, and a selection section with
 * a title, an optional clickable subtitle and radio buttons laid out two per row. SelectSection
 * keeps no state of its own. The caller passes selectedIndex and gets the tapped position back
 * through onItemSelected, so the selection only changes when the caller recomposes with a new
 * index.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.tortario.qanda.core.compose.qandaClickable
import com.tortario.qanda.core.compose.thenIf
import com.tortario.qanda.design.QandaRadioButton
import com.tortario.qanda.design.QandaTheme
import kotlinx.collections.immutable.ImmutableSet

@Composable
fun Divider(modifier: Modifier = Modifier) {
    // Padding comes before height and background, so only the 1dp line is coloured, with 32dp of
    // empty space above and below it and 16dp at each side.
    Spacer(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 32.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(QandaTheme.colors.divider)
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectSection(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String = "",
    items: ImmutableSet<String>,
    selectedIndex: Int?,
    onSubtitleClick: () -> Unit = {},
    onItemSelected: (Int) -> Unit = {}
) {
    Column(
        modifier = modifier
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title's weight takes the remaining width, which pushes the subtitle to the end
            // of the row.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                style = QandaTheme.typography.subheadlineStrong,
                color = QandaTheme.colors.textPrimary
            )

            // The subtitle defaults to empty, so it and its click target appear only when
            // non-blank text is passed.
            if (subtitle.isNotBlank()) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .qandaClickable(onClick = onSubtitleClick),
                    style = QandaTheme.typography.footnote.merge(TextStyle(textDecoration = TextDecoration.Underline)),
                    color = QandaTheme.colors.textSecondary
                )
            }
        }

        // Each item has weight 1 in a row of at most two, so the two columns share the width
        // equally.
        FlowRow(modifier = Modifier.padding(top = 22.dp), maxItemsInEachRow = 2) {
            items.forEachIndexed { index, item ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        // Items after the first row get a top gap
                        .thenIf(index >= 2, Modifier.padding(top = 16.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .padding(vertical = 6.dp)
                ) {
                    // The index is the item's position in the set's iteration order; a null
                    // selectedIndex leaves every button unselected.
                    QandaRadioButton(
                        selected = selectedIndex == index,
                        text = item,
                        onClick = { onItemSelected.invoke(index) })
                }
            }

            // Fills the empty slot of an incomplete last row
            if (items.size % 2 == 1) {
                // Example: with 5 items the rows hold 2, 2 and 1, and this spacer fills the second
                // slot so the fifth item stays half width.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
