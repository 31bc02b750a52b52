/*
 * Draws a padded column with a header row above a progress bar built from the user's community
 * action and the level list. The header shows a level label on a rounded surface chip and, at the
 * far edge, a text-and-arrow group that calls the caller's onClick when tapped. Both data inputs
 * pass unchanged to CustomProgressBar, and onClick goes only to the header.
 */
package com.tortario.qanda.community.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.community.model.CommunityUserAction
import com.tortario.qanda.domain.community.model.Level

@Composable
fun CommunityFeedProgressBar(
    communityUserAction: CommunityUserAction,
    levelComponent: List<Level>,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(16.dp)
    ) {
        // The header is the first child of the column, so it renders above the bar; it needs only
        // the click callback.
        Title(onClick)

        CustomProgressBar(
            communityUserAction = communityUserAction,
            levelComponent = levelComponent
        )
    }
}

@Composable
fun Title(onClick: () -> Unit) {
    // fillMaxWidth together with SpaceBetween pins the label to the start and the link group to
    // the end.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.community_level),
            color = QandaTheme.colors.textPrimary,
            style = QandaTheme.typography.caption1,
            modifier = Modifier
                .background(
                    color = QandaTheme.colors.surface,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 6.dp, vertical = 2.dp)
        )
        // Only this inner group is clickable, so taps on the left label or the gap do not fire
        // onClick.
        Row(
            modifier = Modifier
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.community_my_level),
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.caption1
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_more),
                tint = QandaTheme.colors.textPrimary,
                contentDescription = stringResource(R.string.my_level),
            )
        }
    }
}
