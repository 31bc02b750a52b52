/*
 * Renders a home-screen community card with a clickable title row above a vertical list of post
 * entries, all taken from one HomeCommunityWidget model. HomeCommunityWidget wraps everything in a
 * bordered card and passes the title to CommunityTitle and the items to CommunityItemList. The
 * list gives each entry its position and turns the two-argument navigateFeed into a no-argument
 * click for that entry. Each entry shows an author row, a one-line heading, a body of up to two
 * lines, and a thumbnail only when the item reports images. Every test tag is built from KEY_TAG,
 * so the card, the title and each entry by index can be found.
 */
@file:JvmName("HomeCommunityScreenKt")

package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.community

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.tortario.qanda.R
import com.tortario.qanda.core.compose.qandaClickable
import com.tortario.qanda.core.compose.testTagModifier
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.model.HomeWidgetContents.HomeCommunityWidgetItem

import java.util.ArrayList

/**
 * 카드
 * - Layout : Column
 * - spec
 *  - PaddingVertical : 8
 *  - PaddingHorizontal : 12
 *  - Corner : 12
 *
 * 타이틀
 * - Layout : Row
 *
 * 이미지
 * - spec
 *  - Width : 40
 *  - Height : 40
 *  - Corner : 8
 *
 * 항목 아이템
 * - Layout : Row
 */
@Composable
fun HomeCommunityWidget(
    communityItem: HomeWidgetContents.HomeCommunityWidget,
    navigateCommunity: () -> Unit,
    navigateFeed: (HomeCommunityWidgetItem, Int) -> Unit,
) {
    // Surface paints the theme background behind the card, so the 16dp outer padding on the card
    // takes the background colour.
    Surface(color = QandaTheme.colors.background) {
        Card(
            modifier = testTagModifier(KEY_TAG)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, QandaTheme.colors.outline),
            colors = CardDefaults.cardColors(containerColor = QandaTheme.colors.surface),
        ) {
            // This inner padding of 12 horizontal and 8 vertical is the card spacing given in the
            // spec comment above.
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            ) {
                CommunityTitle(
                    title = communityItem.title,
                    navigateCommunity = navigateCommunity,
                )
                CommunityItemList(
                    communityItems = communityItem.items,
                    navigateFeed = navigateFeed,
                )
            }
        }
    }
}


@Composable
fun CommunityTitle(
    title: String,
    navigateCommunity: () -> Unit,
) {
    // The whole row is the click target, so a tap on either the title or the arrow calls
    // navigateCommunity; SpaceBetween pushes the arrow to the far end.
    Row(
        modifier = testTagModifier(KEY_TAG + "_title")
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .qandaClickable { navigateCommunity() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            style = QandaTheme.typography.heading,
            color = QandaTheme.colors.textPrimary,
        )
        // contentDescription is null, so accessibility services skip the arrow and the title text
        // describes the row.
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = QandaTheme.colors.textPrimary,
        )
    }
}

@Composable
fun CommunityItemList(
    communityItems: ArrayList<HomeCommunityWidgetItem>,
    navigateFeed: (HomeCommunityWidgetItem, Int) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp),
    ) {
        // The lambda captures this entry's item and index, so a tap on the third entry calls
        // navigateFeed(item, 2); the same index goes into the entry's test tag, and every item is
        // composed at once in list order.
        communityItems.forEachIndexed { index, item ->
            CommunityItem(
                item = item,
                navigateFeed = { navigateFeed(item, index) },
                index = index,
            )
        }
    }
}

@Composable
fun CommunityItem(
    item: HomeCommunityWidgetItem,
    navigateFeed: () -> Unit,
    index: Int,
) {
    // The tag becomes, for example, home_community_widget_item_0 for the first entry; clip comes
    // before qandaClickable, so what follows is bounded by the 8dp corners.
    Row(
        modifier = testTagModifier(KEY_TAG + "_item_" + index)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .qandaClickable { navigateFeed() },
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp),
        ) {
            // 프로필 이미지, 이름
            CommunityImageProfile(
                name = item.authorName,
                url = item.authorProfileImageUrl,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommunityItemText(
                    item = item,
                )

                // With an imageCount of zero or less, imageUrl is never loaded and the text column
                // gets the full row width.
                if (item.imageCount > 0) {
                    CommunityImage(url = item.imageUrl)
                }
            }
        }
    }
}

@Composable
fun RowScope.CommunityItemText(item: HomeCommunityWidgetItem) {
    // weight(1f) gives the text whatever width the thumbnail leaves, so long text is cut with an
    // ellipsis instead of pushing the 40dp image out of the row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // falls back to the content when there is no preview text
        Text(
            text = (if (!item.exerciseTextPreview.isNullOrEmpty()) item.exerciseTextPreview else item.content) ?: "",
            style = QandaTheme.typography.heading,
            color = QandaTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // This line always shows content, so when there is no preview the content appears twice:
        // once as the one-line heading and again here in up to two lines.
        Text(
            text = item.content,
            style = QandaTheme.typography.body,
            color = QandaTheme.colors.textTertiary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
fun CommunityImage(url: String) {
    // Crop scales the image to fill the 40dp square and cuts off the overflow, and the clip rounds
    // its corners to 8dp as the spec asks.
    AsyncImage(
        modifier = Modifier
            .size(40.dp)
            .clip(
                shape = RoundedCornerShape(8.dp),
            ),
        model = url,
        contentDescription = "content image",
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun CommunityImageProfile(
    name: String,
    url: String,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is a 16dp circle placed 4dp from the author name by the row's spacing.
        AsyncImage(
            modifier = Modifier
                .size(16.dp)
                .clip(
                    shape = CircleShape,
                ),
            model = url,
            contentDescription = "profile image",
        )

        Text(
            text = name,
            style = QandaTheme.typography.caption,
            color = QandaTheme.colors.textTertiary,
        )
    }
}

/**
 * Every test tag here is built from this value: the card uses it alone, the title row adds _title
 * and each entry adds _item_ with its index.
 */
private const val KEY_TAG = "home_community_widget"
