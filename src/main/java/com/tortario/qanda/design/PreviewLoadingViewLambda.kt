/*
 * Design-tool preview of the loading view inside QandaTheme.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewLoadingView() {
    QandaTheme {
        QandaLoadingView()
    }
}
