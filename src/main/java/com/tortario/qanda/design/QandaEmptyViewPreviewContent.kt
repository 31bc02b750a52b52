/*
 * Design-time preview that renders QandaEmptyView inside QandaTheme on a shown background, using a
 * sample message.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun QandaEmptyViewPreview() {
    QandaTheme {
        QandaEmptyView("비어있음입니다.")
    }
}
