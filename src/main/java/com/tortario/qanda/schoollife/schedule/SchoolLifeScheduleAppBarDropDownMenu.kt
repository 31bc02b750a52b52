/*
 * Builds the overflow menu for the schedule app bar: a Material 3 DropdownMenu with three rows,
 * each pairing an icon and label with one caller callback. The caller owns the expanded flag, and
 * the menu reports outside taps through onDismiss. Each row runs its action and then onDismiss, so
 * the caller can close the menu in one place. DropdownMenuItemContent lays out one row and
 * DropdownMenuText styles its label from QandaTheme.
 */
package com.tortario.qanda.schoollife.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tortario.qanda.R
import com.tortario.qanda.design.QandaTheme

@Composable
fun SchoolLifeScheduleAppBarDropDownMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    onShareImage: () -> Unit,
    onSaveImage: () -> Unit,
    resetSchedule: () -> Unit
) {
    // The menu width is fixed at 200.dp whatever the label lengths, and its background comes from
    // the theme surface colour.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier
            .background(QandaTheme.colors.surface)
            .clip(RoundedCornerShape(50))
            .width(200.dp)
    ) {
        // Rows show in the order written here (reset, share, save), and each row's content
        // description repeats its visible label.
        DropdownMenuItemContent(
            text = "시간표 초기화",
            iconRes = R.drawable.ic_schedule_anchor_ad,
            contentDescription = "시간표 초기화",
            onClick = resetSchedule,
            onDismiss = onDismiss
        )


        DropdownMenuItemContent(
            text = "시간표 공유",
            iconRes = R.drawable.ic_schedule_anchor_ad_1,
            contentDescription = "시간표 공유",
            onClick = onShareImage,
            onDismiss = onDismiss
        )

        DropdownMenuItemContent(
            text = "이미지 저장",
            iconRes = R.drawable.ic_schedule_arrow_download_1,
            contentDescription = "이미지 저장",
            onClick = onSaveImage,
            onDismiss = onDismiss
        )

    }
}

/**
 * Passing onDismiss into every row lets any row close the menu after its action.
 */
@Composable
fun DropdownMenuItemContent(
    text: String,
    iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    onDismiss: () -> Unit
) {
    DropdownMenuItem(
        text = {
            DropdownMenuText(text)
        },
        onClick = {
            onClick()
            onDismiss()
        },
        leadingIcon = {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier
                    .size(20.dp)
            )
        },
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 2.dp
        )
    )
}

@Composable
fun DropdownMenuText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(8.dp),
        color = QandaTheme.colors.textPrimary,
        style = QandaTheme.typography.body
    )
}
