/*
 * Renders the app's themed text input: a public composable that adds an optional label above, an
 * error or helper message below, optional content to the right, and a trailing area combining a
 * clear button, a password show/hide toggle and the caller's own icon. It delegates the input
 * itself to a private wrapper, which draws a BasicTextField inside Material3 outlined decoration
 * with theme colors, a focus background and fixed corner and border sizes. Both layers collect
 * focus from the same interaction source, so clear-button visibility, background tint and outline
 * colors follow one focus state. The password-hidden flag lives in the outer composable and picks
 * the visual transformation passed down.
 */
package com.tortario.qanda.design

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Used as the corner radius for both the focus background and the outline container, so the two
 * shapes line up.
 */
private val ContentPadding = 8.dp

/**
 * Applied to focused and unfocused outlines alike, so focus shows only through border color and
 * background, not thickness.
 */
private val BorderWidth = 1.dp
/**
 * Padding of 12dp on every side between the outline and the text and icons, passed as the
 * decoration box's contentPadding.
 */
private val FieldShape = PaddingValues(12.dp)

/**
 * The value is controlled: text only changes when the caller feeds onValueChange results back into
 * value. The default interaction source is remembered here and handed down, so a caller passing
 * its own can observe the same focus the field uses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QandaTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = QandaTheme.typography.body,
    placeholder: String? = null,
    onClear: (() -> Unit)? = null,
    isPassword: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    label: String? = null,
    endContent: (@Composable () -> Unit)? = null,
    helperText: String? = null,
    isError: Boolean = false,
    errorText: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Read from the same source given to BasicTextField, so it reflects the real input focus; it
    // gates the clear button.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Starts masked and survives recompositions of this call, so typing does not reset a revealed
    // password.
    var passwordHidden by remember { mutableStateOf(true) }

    // Clear button, password toggle and the caller's trailing icon, side by side
    val decoratedTrailing: @Composable () -> Unit = {
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            Row(
                modifier = Modifier.defaultMinSize(minWidth = 48.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                if (onClear != null) {
                    // Shown only while the field is focused and holds text, so focusing a field
                    // containing "a" fades it in, and losing focus or emptying the text fades it
                    // out.
                    AnimatedVisibility(
                        visible = value.isNotEmpty() && isFocused,
                        enter = fadeIn(),
                        exit = fadeOut(),
                    ) {
                        IconButton(
                            onClick = { onClear() },
                            modifier = Modifier.size(32.dp, 44.dp),
                            enabled = enabled,
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_delete),
                                contentDescription = null,
                            )
                        }
                    }
                }
                // A 6dp gap after the clear button when neither a toggle nor a caller icon follows
                // it.
                if (!isPassword && trailingIcon == null) {
                    Spacer(modifier = Modifier.width(6.dp))
                }
                if (isPassword) {
                    // Checked means masked, so each press flips passwordHidden and, through it,
                    // the transformation chosen below.
                    IconToggleButton(
                        checked = passwordHidden,
                        onCheckedChange = { passwordHidden = it },
                        modifier = Modifier.size(36.dp, 44.dp),
                        enabled = enabled,
                    ) {
                        // The tint follows enabled; the clear icon sets no tint and uses the
                        // surrounding content color.
                        val tint = if (enabled) {
                            QandaTheme.colors.icon
                        } else {
                            QandaTheme.colors.textDisabled
                        }
                        // One drawable per state, swapped as passwordHidden changes.
                        if (passwordHidden) {
                            Icon(
                                painter = painterResource(id = 2131232100),
                                contentDescription = null,
                                tint = tint,
                            )
                        } else {
                            Icon(
                                painter = painterResource(id = 2131232099),
                                contentDescription = null,
                                tint = tint,
                            )
                        }
                    }
                    // Same 6dp end gap when the toggle is the last item in the row.
                    if (trailingIcon == null) {
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                }
                // The caller's icon goes last, to the right of the clear button and toggle.
                trailingIcon?.invoke()
            }
        }
    }

    // The caller's modifier sizes the whole column, label and messages included, not just the
    // input.
    Column(modifier = modifier) {
        if (label != null) {
            Text(
                text = label,
                color = QandaTheme.colors.textPrimary,
                style = QandaTheme.typography.subheadline,
            )
            Spacer(modifier = Modifier.height(4.dp))
        }
        // The field takes weight 1f, so it fills whatever width endContent and its 8dp spacer
        // leave.
        Row(modifier = Modifier.fillMaxWidth()) {
            TextField(
                modifier = Modifier.weight(1f),
                value = value,
                onValueChange = onValueChange,
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = decoratedTrailing,
                isError = isError,
                visualTransformation = if (isPassword && passwordHidden) {
                    PasswordVisualTransformation()
                } else {
                    visualTransformation
                },
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                interactionSource = interactionSource,
            )
            if (endContent != null) {
                Spacer(modifier = Modifier.width(8.dp))
                endContent()
            }
        }
        // The error line needs both isError and errorText; an error with null errorText falls back
        // to helperText if one is given. The error uses a 4dp gap, the helper 8dp.
        if (isError && errorText != null) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = errorText,
                color = QandaTheme.colors.error,
                style = QandaTheme.typography.caption1,
            )
        } else if (helperText != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = helperText,
                color = QandaTheme.colors.textSecondary,
                style = QandaTheme.typography.caption1,
            )
        }
    }
}

/**
 * Builds the bordered input; the default colors are read from the theme during composition, with
 * focused, unfocused and error containers all on the background color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    placeholder: String? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(
        disabledTextColor = QandaTheme.colors.textDisabled,
        focusedContainerColor = QandaTheme.colors.background,
        unfocusedContainerColor = QandaTheme.colors.background,
        disabledContainerColor = QandaTheme.colors.disabledBackground,
        errorContainerColor = QandaTheme.colors.background,
        focusedBorderColor = QandaTheme.colors.primary,
        unfocusedBorderColor = QandaTheme.colors.border,
        disabledBorderColor = QandaTheme.colors.disabledBackground,
        errorBorderColor = QandaTheme.colors.error,
    ),
) {
    // Drives only the background tint here; the outline reads focus itself through the shared
    // source.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Text color is forced from enabled, and merge lets this color win over any color in the
    // caller's style.
    val textColor = if (enabled) QandaTheme.colors.textPrimary else QandaTheme.colors.textDisabled
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    // Selection handle and highlight colors apply only inside this field.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = QandaTheme.colors.textPrimary,
            backgroundColor = QandaTheme.colors.secondary,
        )
    ) {
        // Multi-line fields grow from a 44dp minimum; single-line fields stay at 44dp
        val fieldModifier = if (!singleLine && maxLines != 1) {
            modifier.defaultMinSize(minHeight = 44.dp)
        } else {
            modifier.height(44.dp)
        }
        // The background is drawn beneath the decoration: surfaceSubtle while focused, transparent
        // otherwise, with the same corner radius as the outline.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier.background(
                color = if (isFocused) QandaTheme.colors.surfaceSubtle else Color.Transparent,
                shape = RoundedCornerShape(ContentPadding),
            ),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(QandaTheme.colors.cursor),
            decorationBox = @Composable { innerTextField ->
                OutlinedTextFieldDefaults.DecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    placeholder = placeholder?.let { text ->
                        @Composable {
                            // The placeholder always uses body, whatever textStyle the caller
                            // passes, so its size can differ from the typed text.
                            Text(
                                text = text,
                                color = QandaTheme.colors.textDisabled,
                                style = QandaTheme.typography.body,
                            )
                        }
                    },
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    colors = colors,
                    contentPadding = FieldShape,
                    container = {
                        OutlinedTextFieldDefaults.ContainerBox(
                            enabled = enabled,
                            isError = isError,
                            interactionSource = interactionSource,
                            colors = colors,
                            shape = RoundedCornerShape(ContentPadding),
                            focusedBorderThickness = BorderWidth,
                            unfocusedBorderThickness = BorderWidth,
                        )
                    },
                )
            },
        )
    }
}

/**
 * Renders an empty field with defaults inside the theme: no label, placeholder or messages, and a
 * trailing slot holding only the 6dp spacer.
 */
@Preview
@Composable
private fun QandaTextFieldPreview() {
    QandaTheme {
        QandaTextField(
            value = "",
            onValueChange = {},
        )
    }
}
