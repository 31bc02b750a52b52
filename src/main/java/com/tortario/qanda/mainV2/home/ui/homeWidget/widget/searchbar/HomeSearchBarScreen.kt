/*
 * Draws the home screen's search widget from a HomeSearchBar item: a title, a pill-shaped text
 * search field beside a round camera button, and below them either a tooltip or a wrapping set of
 * recommended category chips. It keeps no state of its own; every tap and chip exposure goes to
 * the caller through the lambdas passed in. The showTooltip flag picks which of the two lower
 * sections is drawn, so the tooltip and the chips never appear together.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.searchbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.tortario.qanda.core.compose.singleClickable
import com.tortario.qanda.core.compose.tagModifier
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.tooltip.OldTooltip
import com.tortario.qanda.design.tooltip.TooltipPosition
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.log.onExposed

/**
 * FlowRow is an experimental layout API, so the opt-in is required for the chip section to
 * compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchBarWidget(
    item: HomeWidgetContents.HomeSearchBar,
    showTooltip: Boolean,
    onClickCamera: () -> Unit,
    onClickTextSearch: () -> Unit,
    onRecommendedCategoryExposed: (HomeWidgetContents.HomeSearchBar.RecommendedCategory, Int) -> Unit,
    onClickRecommendedCategory: (HomeWidgetContents.HomeSearchBar.RecommendedCategory, Int) -> Unit,
) {
    Surface(color = QandaTheme.colors.background) {
        // The 100dp top and bottom padding adds large vertical space around the widget's content,
        // beyond the 16dp side insets.
        Column(
            modifier = tagModifier("home_searchbar_widget")
                .padding(start = 16.dp, top = 100.dp, end = 16.dp, bottom = 100.dp)
        ) {
            // The title gets 8dp of vertical padding; together with the search row's own 8dp, this
            // puts 16dp between the title text and the search field.
            Text(
                text = item.title,
                modifier = Modifier.padding(vertical = 8.dp),
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.title
            )
            // The search field takes weight 1f, so it fills whatever width remains after the fixed
            // 44dp camera button and the 8dp gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Text search field
                Row(
                    modifier = tagModifier("home_searchbar_widget_textsearch")
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(100.dp))
                        .border(2.dp, QandaTheme.colors.outline, RoundedCornerShape(100.dp))
                        .singleClickable { onClickTextSearch() }
                        .background(QandaTheme.colors.surface)
                        .padding(16.dp)
                        .weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The button label is cut to one line with an ellipsis, so long text never
                    // makes the pill taller.
                    Text(
                        text = item.button.text,
                        color = QandaTheme.colors.textSecondary,
                        style = QandaTheme.typography.body,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Camera search button
                AsyncImage(
                    model = item.cameraImageUrl,
                    contentDescription = null,
                    modifier = tagModifier("home_searchbar_widget_camerasearch")
                        .size(44.dp)
                        .clip(CircleShape)
                        .singleClickable { onClickCamera() },
                    contentScale = ContentScale.Fit
                )
            }
            // This spacer adds 8dp below the search row, whether a tooltip, chips or nothing
            // follows.
            Spacer(modifier = Modifier.size(8.dp))
            // The tooltip takes priority: when showTooltip is true, no chips are drawn, even if
            // recommendedCategories has entries. When it is false and the list is null or empty,
            // nothing is drawn below the spacer.
            if (showTooltip) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .zIndex(1f)
                ) {
                    // The tooltip sits in a full-width, 50dp-tall box. zIndex(1f) raises that box
                    // above its siblings in this column's drawing order. The text comes from a
                    // string resource given by numeric ID, and is capped at three lines.
                    OldTooltip(
                        text = stringResource(2132018668),
                        tooltipPosition = TooltipPosition.BottomCenter,
                        maxLines = 3,
                        textStyle = QandaTheme.typography.caption
                    )
                }
            } else if (!item.recommendedCategories.isNullOrEmpty()) {
                // FlowRow wraps the chips onto new lines when they don't fit, with 4dp spacing
                // both between chips in a line and between lines.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // The safe call repeats the null check made by the branch condition. The index
                    // is the chip's position in the list and is passed to both the click and the
                    // exposure callbacks, so both reports for a chip carry the same position.
                    item.recommendedCategories?.forEachIndexed { index, category ->
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(40.dp))
                                .border(1.dp, QandaTheme.colors.outline, RoundedCornerShape(40.dp))
                                .background(QandaTheme.colors.surface)
                                .width(140.dp)
                                .height(32.dp)
                                .singleClickable { onClickRecommendedCategory(category, index) }
                                .onExposed { onRecommendedCategoryExposed(category, index) }
                        ) {
                            // The row gets 12dp horizontal padding inside the fixed 140dp by 32dp
                            // chip. That leaves 116dp for the 16dp icon, the 4dp gap and the
                            // category name.
                            Row(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon is tinted with a color parsed from the category's
                                // iconColor string through android.graphics.Color.parseColor,
                                // which accepts forms such as "#RRGGBB" or "#AARRGGBB".
                                AsyncImage(
                                    model = category.iconUrl,
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    contentScale = ContentScale.Fit,
                                    colorFilter = ColorFilter.tint(
                                        Color(android.graphics.Color.parseColor(category.iconColor))
                                    )
                                )
                                // The name is limited to one ellipsized line, since the chip's
                                // width and height are fixed.
                                Text(
                                    text = category.name,
                                    color = QandaTheme.colors.textPrimary,
                                    style = QandaTheme.typography.caption,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * This is an IDE-only preview entry that draws the widget with the tooltip off and every callback
 * left empty.
 */
@Preview
@Composable
private fun SearchBarWidgetPreView() {
    // showTooltip is false here, so the preview would take the chip branch rather than the tooltip
    // branch.
    SearchBarWidget(
        showTooltip = false,
        onClickCamera = {},
        onClickTextSearch = {},
        onRecommendedCategoryExposed = { _, _ -> },
        onClickRecommendedCategory = { _, _ -> },
        item = null!!
    )
}
