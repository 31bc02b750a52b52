package com.tortario.qanda.community.ui.activity

import androidx.compose.runtime.Composable
import com.tortario.qanda.design.QandaCompatTheme

internal class SetToolbarContent(private val activity: DetailFeedActivity) {

    @Composable
    fun Content() {
        // The inner content is wrapped in the theme.
        QandaCompatTheme(content = {
            SetToolbarContentInner(activity).Content()
        })
    }
}
