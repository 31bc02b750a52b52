/*
 * Holds a composable lambda that shows a notice item's text in the theme's text colour and body
 * style, inside an animated content scope.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget.notice

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.domain.home.model.HomeWidgetContents

/**
 * A null item still renders a Text, with an empty string.
 */
val noticeScreenLambda: @Composable AnimatedContentScope.(HomeWidgetContents.HomeNoticeWidgetItem?) -> Unit = { widget ->
    Text(
        text = widget?.text ?: "", color = QandaTheme.colors.text(), style = QandaTheme.typography.body()
    )
}
