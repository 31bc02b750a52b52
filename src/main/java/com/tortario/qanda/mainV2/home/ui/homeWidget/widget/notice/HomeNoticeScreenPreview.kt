/*
 * Supplies a preview that renders HomeNoticeScreen with a fixed notice widget holding two sample
 * items on a light background. This lets the layout be checked without loaded data.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.notice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.tortario.qanda.domain.home.model.HomeWidgetContents

/**
 * The click and close callbacks are remembered no-ops.
 */
internal val HomeNoticeScreenPreview: @Composable () -> Unit = {
    val widgetList = listOf(
        HomeWidgetContents.HomeNoticeWidgetItem("qandadir://notice/572", 572, "[TEST] 공지 위젯 텍스트는 무엇일까", "#1F1F1F"),
        HomeWidgetContents.HomeNoticeWidgetItem("qandadir://notice/573", 573, "[TEST] 롤링이 잘 되나 알아봅시다...", "#1F1F1F")
    )

    val noticeWidget = HomeWidgetContents.HomeNoticeWidget(
        backgroundColor = "#F9F9F9",
        items = widgetList,
    )

    HomeNoticeScreen(widget = noticeWidget, onClick = remember { {} }, onClose = remember { {} })
}
