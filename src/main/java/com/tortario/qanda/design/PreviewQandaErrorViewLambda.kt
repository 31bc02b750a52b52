/*
 * Design-tool preview of the error view with network error strings from the domain module and a
 * no-op click. No error is passed, so nothing is logged.
 */
package com.tortario.qanda.design

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewQandaErrorView() {
    QandaTheme {
        QandaErrorView(
            titleRes = com.tortario.domain.R.string.networkerror_network_error,
            messageRes = com.tortario.domain.R.string.networkerror_network_request_failed_desc,
            buttonTextRes = com.tortario.domain.R.string.common_refresh,
            onClick = {},
        )
    }
}
