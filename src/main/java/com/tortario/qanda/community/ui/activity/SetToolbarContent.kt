/*
 * Wraps the detail-feed toolbar in QandaTheme and delegates the bar itself to
 * SetToolbarContentInner for the same activity.
 */
package com.tortario.qanda.community.ui.activity

import androidx.compose.runtime.Composable
import com.tortario.qanda.design.QandaTheme

internal class SetToolbarContent(private val activity: DetailFeedActivity) {

    @Composable
    fun Content() {
        QandaTheme(content = {
            SetToolbarContentInner(activity).Content()
        })
    }
}
