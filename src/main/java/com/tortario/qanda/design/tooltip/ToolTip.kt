/*
 * Shows a popup tooltip bubble with a triangular arrow pointing at an anchor composable.
 * SelectableTooltip measures the anchor's window bounds, picks whether the bubble goes above or
 * below it, and stores that as a TooltipPopupPosition. TooltipPopup turns that position into a
 * popup alignment and an offset moved away from the anchor by a gap. A position provider places
 * the popup and reports an arrow x back through a callback. TooltipWithArrow then draws the bubble
 * and its arrow at that x.
 */
package com.tortario.qanda.design.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.tortario.qanda.design.QandaTheme
import com.tortario.qanda.design.common.noRippleClickable
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Draws the arrow behind the content, outside the box's own bounds: below the bottom edge for
 * TopCenter and above the top edge for BottomCenter. The triangle's base is twice arrowHeight
 * wide, centred on arrowPositionX in the box's local pixels. For example, arrowHeight 6dp at
 * density 2 gives 12px, so the base is 24px wide and the tip sits 12px past the edge.
 */
@Composable
fun TooltipWithArrow(
    modifier: Modifier,
    arrowAlignment: TooltipAlignment,
    backgroundColor: Color,
    arrowHeight: Dp,
    arrowPositionX: Float,
    content: @Composable () -> Unit,
) {
    val arrowHeightPx = with(LocalDensity.current) { arrowHeight.toPx() }
    Box(
        modifier = modifier
            .drawBehind {
                // Triangle pointing from the bubble toward the anchor
                val arrowPath = Path()
                when (arrowAlignment) {
                    TooltipAlignment.TopCenter -> {
                        arrowPath.moveTo(arrowPositionX - arrowHeightPx, size.height)
                        arrowPath.lineTo(arrowPositionX, size.height + arrowHeightPx)
                        arrowPath.lineTo(arrowPositionX + arrowHeightPx, size.height)
                    }
                    TooltipAlignment.BottomCenter -> {
                        arrowPath.moveTo(arrowPositionX - arrowHeightPx, 0f)
                        arrowPath.lineTo(arrowPositionX, -arrowHeightPx)
                        arrowPath.lineTo(arrowPositionX + arrowHeightPx, 0f)
                    }
                }
                arrowPath.close()
                drawPath(
                    arrowPath,
                    color = backgroundColor
                )
            },
    ) {
        content()
    }
}

/**
 * Hosts the bubble in a Popup placed relative to position. It keeps the arrow's x in state so the
 * bubble redraws when the position provider reports a new value.
 */
@Composable
internal fun TooltipPopup(
    position: TooltipPopupPosition,
    focusable: Boolean,
    shape: CornerBasedShape = MaterialTheme.shapes.medium,
    backgroundColor: Color = QandaTheme.colors.tooltipBackground,
    arrowHeight: Dp = 6.dp,
    horizontalPadding: Dp = 0.dp,
    onDismissRequest: () -> Unit,
    popupContent: @Composable () -> Unit,
) {
    val horizontalPaddingPx = with(LocalDensity.current) { horizontalPadding.toPx() }
    // The arrow starts at the anchor's centre x and is overwritten by whatever value the position
    // provider passes to its callback.
    var arrowPositionX by remember { mutableStateOf(position.centerPositionX) }
    // Distance between the anchor and the bubble: the arrow plus a small gap
    val gap = with(LocalDensity.current) {
        // Each part is rounded on its own before the two are added. For example, 6dp plus 4dp at
        // density 2 gives 12 + 8 = 20px.
        arrowHeight.toPx().roundToInt() + 4.dp.toPx().roundToInt()
    }
    val popupAlignment: Alignment
    val popupOffset: IntOffset
    // The popup is aligned by the opposite edge from the arrow. A TopCenter bubble sits above the
    // anchor, so its bottom edge is aligned and the gap is subtracted from y. A BottomCenter
    // bubble aligns its top edge and has the gap added to y.
    when (position.alignment) {
        TooltipAlignment.TopCenter -> {
            popupAlignment = Alignment.BottomCenter
            popupOffset = position.offset.copy(y = position.offset.y - gap)
        }
        TooltipAlignment.BottomCenter -> {
            popupAlignment = Alignment.TopCenter
            popupOffset = position.offset.copy(y = position.offset.y + gap)
        }
    }
    // The provider is rebuilt only when the alignment or offset changes. If
    // position.centerPositionX or the padding changes while those two stay the same, the
    // remembered provider keeps its old values.
    val positionProvider = remember(popupAlignment, popupOffset) {
        TooltipAlignmentOffsetPositionProvider(
            popupAlignment,
            popupOffset,
            position.centerPositionX,
            horizontalPaddingPx,
        ) {
            arrowPositionX = it
        }
    }
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = focusable),
    ) {
        // The padding is applied before the background, so the coloured bubble is inset by
        // horizontalPadding on both sides.
        TooltipWithArrow(
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .background(backgroundColor, shape),
            arrowAlignment = position.alignment,
            backgroundColor = backgroundColor,
            arrowHeight = arrowHeight,
            arrowPositionX = arrowPositionX,
        ) {
            popupContent()
        }
    }
}

/**
 * Shows message and an optional title in a tooltip anchored to requesterView. When dismissable is
 * true, a close icon is shown and the popup is not focusable. Otherwise the popup is focusable and
 * closes by itself after a delay.
 */
@Composable
fun SelectableTooltip(
    modifier: Modifier = Modifier,
    visible: Boolean,
    title: String = "",
    message: String,
    dismissable: Boolean = false,
    overflow: TextOverflow = TextOverflow.Clip,
    textAlign: TextAlign = TextAlign.Start,
    textColor: Color = QandaTheme.colors.primary,
    titleStyle: TextStyle = QandaTheme.typography.title2,
    messageStyle: TextStyle = QandaTheme.typography.body,
    requesterView: @Composable (Modifier) -> Unit,
    onClose: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // Until the anchor has been laid out, this holds the default TooltipPopupPosition.
    var position by remember { mutableStateOf(TooltipPopupPosition()) }
    // The root view's height is the reference used to split the screen into upper and lower
    // halves.
    val view = LocalView.current.rootView
    if (visible) {
        TooltipPopup(
            position = position,
            focusable = !dismissable,
            onDismissRequest = { onClose() },
        ) {
            Row {
                Column(
                    modifier = Modifier.padding(12.dp)
                ) {
                    if (title.isNotBlank()) {
                        Text(
                            text = title,
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = textColor,
                            textAlign = textAlign,
                            overflow = overflow,
                            style = titleStyle,
                        )
                    }
                    Text(
                        text = message,
                        color = textColor,
                        textAlign = textAlign,
                        overflow = overflow,
                        style = messageStyle,
                    )
                }
                // The close icon calls onClose, the same callback used by the popup's dismiss
                // request.
                if (dismissable) {
                    // Close icon
                    Image(
                        painter = painterResource(2131232675),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp, top = 12.dp, end = 12.dp)
                            .size(16.dp)
                            .noRippleClickable { onClose() },
                        colorFilter = ColorFilter.tint(QandaTheme.colors.primary),
                    )
                }
            }
        }
    }
    // Both the click handler and the position tracking are chained onto the caller's modifier.
    // requesterView has to apply this modifier, or the position is never measured.
    requesterView(
        modifier
            .noRippleClickable { onClick() }
            .onGloballyPositioned { coordinates ->
                val bounds = coordinates.boundsInWindow()
                val centerX = bounds.center.x
                // Place the tooltip below anchors in the upper half of the screen, above the others
                position = if (bounds.center.y < view.height / 2f) {
                    TooltipPopupPosition(
                        offset = IntOffset(centerX.roundToInt(), bounds.bottom.roundToInt()),
                        alignment = TooltipAlignment.BottomCenter,
                        centerPositionX = centerX,
                    )
                } else {
                    TooltipPopupPosition(
                        offset = IntOffset(centerX.roundToInt(), bounds.top.roundToInt()),
                        alignment = TooltipAlignment.TopCenter,
                        centerPositionX = centerX,
                    )
                }
            }
    )
    // Because the effect is keyed on Unit, it runs once each time it enters composition. Hiding
    // the tooltip removes the effect and cancels the pending delay. Showing it again starts a new
    // 3-second countdown before onClose is called.
    if (visible && !dismissable) {
        LaunchedEffect(Unit) {
            delay(3000)
            onClose()
        }
    }
}
