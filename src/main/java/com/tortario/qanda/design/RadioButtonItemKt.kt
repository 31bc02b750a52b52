/*
 * Draws a vertical group of radio rows, each an animated ring icon followed by optional text,
 * styled from QandaTheme. QandaRadioGroup marks a row selected when its position equals
 * selectedPosition and passes taps, as that position, to onSelected. It holds no selection state,
 * so the caller must update selectedPosition for the ring to change. QandaRadioButton makes the
 * whole row selectable when enabled, and QandaRadioButtonIcon draws the ring on a Canvas,
 * animating its stroke between widths.
 */
package com.tortario.qanda.design

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ContentAlpha
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * RadioButtonSize is also the radius of the unbounded ripple around the icon, and IconCenter, half
 * the icon's side, is where the ring's outer edge sits.
 */
val RadioButtonSize = 24.dp
val IconSize = 20.dp
val IconCenter = IconSize / 2

@Composable
fun QandaRadioGroup(
    modifier: Modifier = Modifier,
    items: List<RadioButtonItem>,
    enabled: Boolean = true,
    selectedPosition: Int,
    onSelected: (Int) -> Unit,
) {
    // selectableGroup lets accessibility services treat the rows as one set of exclusive choices.
    Column(modifier.selectableGroup()) {
        items.forEach { item ->
            QandaRadioButton(
                item = item,
                enabled = enabled,
                block = onSelected,
                selected = selectedPosition == item.position,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
            )
        }
    }
}

@Composable
fun QandaRadioButton(
    modifier: Modifier = Modifier,
    item: RadioButtonItem,
    enabled: Boolean = true,
    selected: Boolean,
    block: (Int) -> Unit,
) {
    // When disabled, the row gets no selectable modifier at all, so row taps do nothing and the
    // row is not announced as a radio button.
    val clickable =
        if (enabled) Modifier.selectable(
            selected = selected,
            onClick = { block(item.position) },
            role = Role.RadioButton
        ) else Modifier
    Row(
        modifier.then(clickable).padding(horizontal = 16.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon also receives the click, so tapping the ring calls block with the same position
        // and shows the ring's own round ripple.
        QandaRadioButtonIcon(
            enabled = enabled,
            selected = selected,
            onClick = { block(item.position) }
        )
        // Blank text drops both the gap and the label, and the weighted Spacer still fills the
        // rest of the row.
        if (item.text.isNotBlank()) {
            Spacer(Modifier.width(8.dp))
            Text(
                item.text,
                Modifier.weight(1f),
                textAlign = TextAlign.Left,
                style =
                if (enabled) QandaTheme.typography.bodyMedium.copy(color = QandaTheme.colors.textPrimary)
                else QandaTheme.typography.bodyMedium.copy(
                    color = QandaTheme.colors.textPrimary.copy(alpha = ContentAlpha.disabled)
                )
            )
        } else Spacer(Modifier.weight(1F))
    }
}

@Composable
fun QandaRadioButtonIcon(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = RadioButtonDefaults.colors(
        selectedColor = QandaTheme.colors.primary,
        unselectedColor = QandaTheme.colors.gray100,
        // A disabled selected button shows the selected color faded over the background.
        disabledColor = if (selected) {
            QandaTheme.colors.primary.copy(alpha = ContentAlpha.disabled)
                .compositeOver(QandaTheme.colors.background)
        } else {
            QandaTheme.colors.dark100
        }
    )
) {
    // radioColor returns a State, which is read inside the draw block so colour changes redraw the
    // canvas.
    val radioColor = colors.radioColor(enabled, selected)
    // The animated value serves both as the stroke width and as the inset of the circle's radius.
    val dotRadius = animateDpAsState(
        targetValue = if (selected) 6.dp else 1.dp,
        animationSpec = tween(durationMillis = 100)
    )
    // With a null onClick the icon is only drawn, and clicks are left to whatever wraps it.
    val selectableModifier = if (onClick != null) {
        Modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = rememberRipple(bounded = false, radius = RadioButtonSize),
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onClick
        )
    } else {
        Modifier
    }
    Canvas(
        modifier
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .size(IconSize)
    ) {
        // The radius is IconCenter minus half the stroke, so the outer edge stays at 10dp.
        // Selected gives a 6dp stroke at radius 7dp, covering 4 to 10dp from the centre.
        // Unselected gives a 1dp stroke at 9.5dp, covering 9 to 10dp.
        drawCircle(radioColor.value, IconCenter.toPx() - dotRadius.value.toPx() / 2, style = Stroke(dotRadius.value.toPx()))
    }
}

@Preview
@Composable
private fun PreviewRadioButton() {
    PreviewTheme {
        // The positions here are 0 and 1, so selectedPosition 2 matches neither row and both rows
        // draw unselected.
        QandaRadioGroup(
            items = List(2) { i: Int -> RadioButtonItem(i, "아아아아아아아") },
            selectedPosition = 2,
            onSelected = {}
        )
    }
}
