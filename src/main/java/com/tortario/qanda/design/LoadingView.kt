/*
 * Two centered state screens built on a Column. The error view stacks a failure image, a title, a
 * message and a button, all taken from the given string resources. It also logs the given
 * throwable through Timber. The loading view holds only a circular progress indicator in the
 * primary color. Both read colors and typography from QandaTheme, so they must be composed inside
 * that theme.
 */
package com.tortario.qanda.design

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun QandaErrorView(
    modifier: Modifier = Modifier,
    error: Throwable? = null,
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes buttonTextRes: Int,
    onClick: () -> Unit,
) {
    // Log the error once when the view enters composition
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, a different error passed while the view stays
        // composed is not logged again, and a null error logs nothing.
        error?.let {
            timber.log.Timber.e(it)
        }
    }

    // Only 20dp of horizontal padding is added, and the caller's modifier sets the size, so
    // vertical centering shows only when the column is taller than its content.
    Column(
        modifier = modifier
            .padding(
                horizontal = 20.dp,
                vertical = 0.dp,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.img_failure_circle_delay_60),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(id = titleRes),
            color = QandaTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = QandaTheme.typography.title2
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = stringResource(id = messageRes),
            color = QandaTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = QandaTheme.typography.body
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The label is resolved from buttonTextRes, and clicks go straight to the caller's
        // onClick.
        OldQandaButton(
            label = stringResource(id = buttonTextRes),
            onClick = onClick,
        )
    }
}

@Composable
fun QandaLoadingView(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = QandaTheme.colors.primary
        )
    }
}
