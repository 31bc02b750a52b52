/*
 * Gives the community widget an IDE preview, with navigation callbacks that do nothing when
 * tapped.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.community

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun HomeCommunityWidgetPreview() {
    HomeCommunityWidget(
        communityItem = null!!,
        navigateCommunity = {},
        navigateFeed = { _, _ -> }
    )
}
