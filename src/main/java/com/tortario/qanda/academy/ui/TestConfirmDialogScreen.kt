/*
 * Shows a confirmation dialog before a timed test starts, with an icon, a prompt, the clock time
 * at which the test would end if started now, and the test length. Both times are formatted with
 * patterns read from string resources and passed through removeZeroSecondSuffix. Each result is
 * then wrapped by formatColoredHtml with a theme colour as a hex string and rendered through
 * ComposeHtmlText. The caller supplies the duration and both callbacks, and the dialog keeps no
 * state of its own.
 */
package com.tortario.qanda.academy.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.removeZeroSecondSuffix
import com.tortario.qanda.core.compose.ComposeHtmlText
import com.tortario.qanda.data.common.util.formatDateTime
import com.tortario.qanda.data.common.util.formatLocalTime
import com.tortario.qanda.data.common.util.toKotlinLocalDateTime
import com.tortario.qanda.design.QandaAlertDialog
import com.tortario.qanda.design.QandaAlertDialogOkButton
import com.tortario.qanda.design.QandaTheme
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalTime

/**
 * time is the test duration and feeds both the end-time sum and the duration line; onConfirm
 * defaults to a no-op, so only onDismissRequest must be passed.
 */
@Composable
fun TestConfirmDialog(
    time: Duration,
    onConfirm: () -> Unit = {},
    onDismissRequest: () -> Unit,
) {
    // The OK button calls onConfirm and then onDismissRequest, so confirming also closes the
    // dialog through the same callback as back or an outside tap.
    QandaAlertDialog(
        content = {
            Box {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(24.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_question_mark),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = stringResource(R.string.dialog_exam_confirm_text),
                        color = QandaTheme.colors.onSurface,
                        style = QandaTheme.typography.body
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The clock is read during composition without remember, so each recomposition
                    // recomputes the end time from the current instant.
                    val context = LocalContext.current
                    // Time at which the test ends if it is started now
                    val endTime = (Clock.System.now() + time).toKotlinLocalDateTime()
                    // The pattern comes from a string resource, so its layout can differ per
                    // locale, and the formatter is rebuilt on every composition.
                    val endTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.exam_end_hint))
                    // The end time is coloured with the primary theme colour at 34 sp, while the
                    // duration line below is coloured with onSurface inside a textSecondary text.
                    Text(
                        text = ComposeHtmlText(
                            htmlText = formatColoredHtml(
                                endTimeFormatter.formatDateTime(endTime).removeZeroSecondSuffix(),
                                toHexColorString(QandaTheme.colors.primary)
                            )
                        ),
                        color = QandaTheme.colors.onSurface,
                        fontSize = 34.sp,
                        fontWeight = FontWeight.W700
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    val takeTimeFormatter = DateTimeFormatter.ofPattern(context.getString(R.string.exam_take_time_hint))
                    // The test duration is shown as a time of day
                    val takeTime = LocalTime.fromSecondOfDay(time.inWholeSeconds.toInt())
                    // The duration is cut to whole seconds, so the preview's 100000 ms gives 100 s
                    // and becomes LocalTime 00:01:40 before formatting; a duration of 24 hours or
                    // more, or a negative one, falls outside fromSecondOfDay's 0 to 86399 range
                    // and throws.
                    Text(
                        text = ComposeHtmlText(
                            htmlText = formatColoredHtml(
                                takeTimeFormatter.formatLocalTime(takeTime).removeZeroSecondSuffix(),
                                toHexColorString(QandaTheme.colors.onSurface)
                            )
                        ),
                        color = QandaTheme.colors.textSecondary,
                        style = QandaTheme.typography.subheadline
                    )
                }
            }
        },
        confirmButton = {
            QandaAlertDialogOkButton(
                onClick = {
                    onConfirm()
                    onDismissRequest()
                },
                title = stringResource(id = R.string.exam_start)
            )
        },
        // Cancelable: back and a tap outside close it (the dialog's default properties).
        onDismissRequest = onDismissRequest
    )
}

@Preview
@Composable
private fun DialogPreview() {
    QandaTheme {
        // 100000 ms is 100 seconds, so the end time shown is about one minute forty seconds after
        // the preview renders.
        TestConfirmDialog(100000L.milliseconds, {}, {})
    }
}
