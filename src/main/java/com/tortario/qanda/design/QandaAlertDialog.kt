/*
 * Builds the app's styled alert dialogs in Compose, in two forms: a plain alert and one that can
 * lay a loading view over its content. The String overloads wrap their labels in Text and hand
 * them to the slot-based overloads. Those overloads open a platform Dialog and fill it through
 * QandaAlertDialogContent, which stacks icon, title, text, custom content and a button row inside
 * a rounded Surface. Both button callbacks call the caller's action first and then
 * onDismissRequest, so the caller keeps the dialog's visibility in one place. The OK and Cancel
 * helpers differ only in their QandaStandardButton style.
 */
package com.tortario.qanda.design

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Shared sizes: DialogPadding is also the Surface corner radius, and DialogGap is also its tonal
 * elevation.
 */
val DialogPadding = 16.dp
val DialogGap = 6.dp
val DialogContentPadding = PaddingValues(DialogPadding)
val DialogTitlePadding = PaddingValues(top = 8.dp)
val DialogTextPadding = PaddingValues(top = DialogPadding)
val DialogButtonPadding = PaddingValues(top = 24.dp)
/**
 * These bounds go on the Box inside the Surface, so the dialog never goes narrower than 280dp or
 * wider than 560dp, whatever its content.
 */
val DialogMinWidth = 280.dp
val DialogMaxWidth = 560.dp

/**
 * Qanda-styled alert dialog with a confirm and a dismiss button.
 *
 * @param modifier Modifier for the dialog
 * @param title Dialog title text
 * @param text Dialog body text
 * @param confirmLabel Text for confirm button
 * @param dismissLabel Text for dismiss/cancel button
 * @param onConfirmed Callback when confirm button is clicked
 * @param onCancel Callback when cancel button is clicked
 * @param onDismissRequest Callback when dialog is dismissed
 */
@Composable
fun QandaAlertDialog(
    modifier: Modifier = Modifier,
    title: String,
    text: String,
    confirmLabel: String,
    dismissLabel: String,
    onConfirmed: () -> Unit,
    onCancel: () -> Unit = {},
    onDismissRequest: () -> Unit,
) {
    // Both buttons also call onDismissRequest after their own callback, so the action runs before
    // the caller hides the dialog; onCancel defaults to a no-op, leaving cancel as a plain
    // dismiss.
    QandaAlertDialog(
        modifier = modifier,
        title = {
            Text(title)
        },
        text = {
            Text(text)
        },
        confirmButton = {
            QandaAlertDialogOkButton(
                onClick = {
                    onConfirmed()
                    onDismissRequest()
                },
                title = confirmLabel,
            )
        },
        dismissButton = {
            QandaAlertDialogCancelButton(
                onClick = {
                    onCancel()
                    onDismissRequest()
                },
                title = dismissLabel,
            )
        },
        onDismissRequest = onDismissRequest,
    )
}

@SuppressLint("ComposeModifierMissing")
@Composable
fun QandaAlertDialog(
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)? = null,
    dismissOnOutside: Boolean = false,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    // onDismissRequest is also given to Dialog, so closing through DialogProperties (back press,
    // outside tap by default) takes the same path as the buttons; dismissOnOutside only decides
    // whether the close icon appears and does not change properties.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        // The string is read here, inside the Dialog content, and becomes the content description
        // of the whole Surface through the semantics modifier below.
        val dialogDescription = stringResource(2132018426)
        QandaAlertDialogContent(
            buttons = {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each button gets weight 1f, so two buttons split the row evenly: at the
                    // 280dp minimum, 280 − 2×16 padding − 8 gap leaves 120dp each; without a
                    // dismiss button the confirm button takes the full width.
                    if (dismissButton != null) {
                        Box(Modifier.weight(1f)) {
                            dismissButton()
                        }
                    }
                    Box(Modifier.weight(1f)) {
                        confirmButton()
                    }
                }
            },
            modifier = modifier.semantics { contentDescription = dialogDescription },
            icon = icon,
            title = title,
            text = text,
            content = content,
            // The close button is only shown when the dialog may be dismissed by the user.
            onClose = if (dismissOnOutside) onDismissRequest else null,
        )
    }
}

@SuppressLint("ComposeModifierMissing")
@Composable
fun QandaAlertDialogContent(
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)?,
    title: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    content: (@Composable () -> Unit)?,
    onClose: (() -> Unit)?,
) {
    // The caller's modifier (with the description added) goes on this Surface, so size or padding
    // passed in applies to the visible card.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(DialogPadding),
        color = QandaTheme.colors.surface,
        tonalElevation = DialogGap,
    ) {
        Box(Modifier.sizeIn(minWidth = DialogMinWidth, maxWidth = DialogMaxWidth)) {
            Column(
                modifier = Modifier.padding(DialogContentPadding),
            ) {
                // Each slot is optional and skipped when null; the icon is centred while title and
                // text stay start-aligned.
                if (icon != null) {
                    Box(Modifier.align(Alignment.CenterHorizontally)) {
                        icon()
                    }
                }
                // Providing LocalContentColor lets a Text in the slot pick up the theme's primary
                // text colour without setting it; text below gets the secondary colour the same
                // way.
                if (title != null) {
                    CompositionLocalProvider(LocalContentColor provides QandaTheme.colors.textPrimary) {
                        Box(Modifier.padding(DialogTitlePadding)) {
                            title()
                        }
                    }
                }
                if (text != null) {
                    CompositionLocalProvider(LocalContentColor provides QandaTheme.colors.textSecondary) {
                        Box(Modifier.padding(DialogTextPadding)) {
                            text()
                        }
                    }
                }
                // weight(1f, fill = false) lets the content shrink to whatever height is left when
                // the Column is bounded, without stretching it when it is shorter.
                if (content != null) {
                    Box(
                        Modifier.fillMaxWidth()
                            .weight(1f, fill = false)
                            .padding(DialogButtonPadding),
                        contentAlignment = Alignment.Center,
                    ) {
                        content()
                    }
                }
                // This 24dp gap is always added before the buttons, even when every optional slot
                // is null.
                Spacer(Modifier.height(24.dp))
                Box(Modifier.fillMaxWidth()) {
                    buttons()
                }
            }
            // The close icon is a sibling of the Column in the same Box, so it floats over the
            // content rather than taking layout space.
            if (onClose != null) {
                // A 30dp target aligned to the top end and shifted 11dp left and 11dp down, so its
                // edges sit 11dp inside the card's top and right edges; the unbounded ripple can
                // draw beyond the 30dp box.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = (-11).dp, y = 11.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = { onClose() },
                        ),
                ) {
                    // The image is decorative (null description); clicks are handled by the
                    // enclosing Box.
                    Image(
                        painter = painterResource(2131232052),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    }
}

@Composable
fun QandaAlertProgressDialog(
    modifier: Modifier = Modifier,
    title: String,
    text: String,
    indeterminate: Boolean,
    confirmLabel: String,
    dismissLabel: String,
    onConfirmed: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Unlike the plain alert's String overload, there is no onCancel here: the dismiss button
    // calls onDismissRequest alone, while confirm calls onConfirmed and then onDismissRequest.
    QandaAlertProgressDialog(
        modifier = modifier,
        indeterminate = indeterminate,
        title = {
            Text(title)
        },
        text = {
            Text(text)
        },
        confirmButton = {
            QandaAlertDialogOkButton(
                onClick = {
                    onConfirmed()
                    onDismissRequest()
                },
                title = confirmLabel,
            )
        },
        dismissButton = {
            QandaAlertDialogCancelButton(onClick = onDismissRequest, title = dismissLabel)
        },
        onDismissRequest = onDismissRequest,
    )
}

@SuppressLint("ComposeModifierMissing")
@Composable
fun QandaAlertProgressDialog(
    modifier: Modifier = Modifier,
    indeterminate: Boolean,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    confirmButton: @Composable () -> Unit,
    dismissButton: (@Composable () -> Unit)? = null,
    dismissOnOutside: Boolean = false,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    // Same layout as QandaAlertDialog, but the content is wrapped in a Box so a loading view can
    // be stacked on top.
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        // Here the caller's modifier goes on this outer Box, and the content description is set on
        // QandaAlertDialogContent separately.
        Box(modifier) {
            val dialogDescription = stringResource(2132018426)
            QandaAlertDialogContent(
                buttons = {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (dismissButton != null) {
                            Box(Modifier.weight(1f)) {
                                dismissButton()
                            }
                        }
                        Box(Modifier.weight(1f)) {
                            confirmButton()
                        }
                    }
                },
                modifier = Modifier.semantics { contentDescription = dialogDescription },
                icon = icon,
                title = title,
                text = text,
                content = content,
                onClose = if (dismissOnOutside) onDismissRequest else null,
            )
            // When indeterminate is true, the loading view is placed after the content in the Box,
            // so it draws over it; matchParentSize sizes it to the Box after the content is
            // measured, so it never enlarges the dialog.
            if (indeterminate) {
                // The clickable is created with enabled = false and an empty lambda, so the
                // overlay itself runs no click action.
                QandaLoadingView(Modifier.matchParentSize().clickable(enabled = false) {})
            }
        }
    }
}

@Composable
fun QandaAlertDialogOkButton(
    onClick: () -> Unit,
    title: String,
    enabled: Boolean = true,
) {
    // Fills the width of its weighted Box in the dialog row and uses the primary medium style;
    // enabled defaults to true.
    QandaStandardButton(
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        text = title,
        style = QandaStandardButtonStyle.PrimaryMedium.instance,
        onClick = onClick,
    )
}

@Composable
fun QandaAlertDialogCancelButton(
    onClick: () -> Unit,
    title: String,
    enabled: Boolean = true,
) {
    // Identical to the OK button apart from the tertiary medium style, so the two share size and
    // behaviour in the row.
    QandaStandardButton(
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        text = title,
        style = QandaStandardButtonStyle.TertiaryMedium.instance,
        onClick = onClick,
    )
}
