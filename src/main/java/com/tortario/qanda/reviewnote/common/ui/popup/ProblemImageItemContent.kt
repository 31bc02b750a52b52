package com.tortario.qanda.reviewnote.common.ui.popup

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.core.compose.conditionalClickable
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.reviewnote.R
import kotlinx.collections.immutable.ImmutableList

/**
 * Fixed 134×144 dp tile with the note image icon and the attached image count out of three.
 * Background and icon tint both switch on selected.
 */
internal class ProblemImageItemContent(
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val images: ImmutableList<String>,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Clip comes before background so the fill keeps the 8.dp rounded corners. The border uses
        // the same shape so its outline matches.
        Box(
            modifier = Modifier
                .width(134.dp)
                .height(144.dp)
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 1.dp,
                    color = QandaTheme.colors.outline,
                    shape = RoundedCornerShape(8.dp)
                )
                .background(
                    color = if (selected) {
                        QandaTheme.colors.selectedSurface
                    } else {
                        QandaTheme.colors.surface
                    }
                )
                .conditionalClickable(selected, onClick),
            contentAlignment = Alignment.Center,
        ) {
            Column {
                // The icon is decorative, so it has no content description. It keeps the tile
                // height by filling vertically.
                Image(
                    painter = painterResource(R.drawable.ic_note_image),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(
                        if (selected) {
                            QandaTheme.colors.selectedIcon
                        } else {
                            QandaTheme.colors.icon
                        }
                    ),
                )
                // Image count out of a maximum of three
                Row {
                    // With images the count is split into two texts: two images show a highlighted
                    // "2" followed by a secondary "/3".
                    if (images.isNotEmpty()) {
                        Text(
                            text = images.size.toString(),
                            modifier = modifier.padding(top = 4.dp),
                            color = QandaTheme.colors.highlightText,
                            style = QandaTheme.typography.caption,
                        )
                    }
                    // With no images, this single text reads "0/3" and nothing is highlighted.
                    Text(
                        text = if (images.isEmpty()) "0/3" else "/3",
                        modifier = modifier.padding(top = 4.dp),
                        color = QandaTheme.colors.secondaryText,
                        style = QandaTheme.typography.caption,
                    )
                }
            }
        }
    }
}
