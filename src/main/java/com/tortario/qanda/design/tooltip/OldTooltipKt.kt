/*
 * Draws a speech-bubble tooltip in a ConstraintLayout: a rounded Surface holds the text, and a
 * small arrow vector is attached to one of its edges. The position argument chooses which edge the
 * arrow touches, where along that edge it sits, and how it is rotated. Both the arrow and the
 * bubble are tinted with the same color so they look like a single shape. The arrow path is built
 * once and then reused from a top-level variable.
 */
package com.tortario.qanda.design.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.tortario.qanda.design.QandaTheme

/**
 * Holds the arrow vector after the first tooltip composes, so every later OldTooltip reuses it
 * instead of rebuilding the path.
 */
var cachedIcon: ImageVector? = null

@Composable
fun OldTooltip(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    position: TooltipPosition = TooltipPosition.TopStart,
    textAlign: TextAlign = TextAlign.Start,
    color: Color = QandaTheme.colors.tooltipBackground,
    textColor: Color = QandaTheme.colors.tooltipText,
    style: TextStyle = QandaTheme.typography.tooltip
) {
    ConstraintLayout(modifier = modifier) {
        // The arrow's constraints refer to the bubble, so both refs are created together here.
        val (iconRef, constraintRef) = createRefs()
        // The bubble is inset by this amount on every side, which leaves room outside the bubble
        // for the arrow.
        val margin = 8.dp

        // Arrow placement and rotation for each tooltip position
        val iconModifier = when (position) {
            // Top positions hang the unrotated, downward-pointing arrow under the bubble, and the
            // 14dp margin keeps it clear of the 8dp rounded corner.
            TooltipPosition.TopStart -> Modifier.constrainAs(iconRef) {
                top.linkTo(constraintRef.bottom)
                end.linkTo(constraintRef.end, 14.dp)
            }

            TooltipPosition.TopEnd -> Modifier.constrainAs(iconRef) {
                top.linkTo(constraintRef.bottom)
                start.linkTo(constraintRef.start, 14.dp)
            }

            TooltipPosition.TopCenter -> Modifier.constrainAs(iconRef) {
                top.linkTo(constraintRef.bottom)
                start.linkTo(constraintRef.start)
                end.linkTo(constraintRef.end)
            }

            // The 180-degree rotation flips the arrow to point up. Rotation only affects drawing,
            // so layout still uses the unrotated 12 by 6.667 box.
            TooltipPosition.BottomStart -> Modifier.rotate(180f).constrainAs(iconRef) {
                bottom.linkTo(constraintRef.top)
                end.linkTo(constraintRef.end, 14.dp)
            }

            TooltipPosition.BottomEnd -> Modifier.rotate(180f).constrainAs(iconRef) {
                bottom.linkTo(constraintRef.top)
                start.linkTo(constraintRef.start, 14.dp)
            }

            TooltipPosition.BottomCenter -> Modifier.rotate(180f).constrainAs(iconRef) {
                bottom.linkTo(constraintRef.top)
                start.linkTo(constraintRef.start)
                end.linkTo(constraintRef.end)
            }

            // Rotating 270 degrees makes the arrow point toward the end side. Its drawn width
            // becomes 6.667, centred in the 12-wide box, so it starts about 2.67dp in ((12 -
            // 6.667) / 2), and the -3dp margin offsets that gap.
            TooltipPosition.Start -> Modifier.rotate(270f).constrainAs(iconRef) {
                bottom.linkTo(constraintRef.bottom)
                top.linkTo(constraintRef.top)
                start.linkTo(constraintRef.end, (-3).dp)
            }

            // Mirror of Start: the 90-degree rotation points the arrow toward the start side, and
            // it sits before the bubble.
            TooltipPosition.End -> Modifier.rotate(90f).constrainAs(iconRef) {
                bottom.linkTo(constraintRef.bottom)
                top.linkTo(constraintRef.top)
                end.linkTo(constraintRef.start, (-3).dp)
            }
        }

        // Built only while cachedIcon is null. The fill color here has no visible effect because
        // the tint below replaces it.
        val icon = cachedIcon ?: ImageVector.Builder(
            name = "Path 13",
            defaultWidth = 12.0.dp,
            defaultHeight = 6.667.dp,
            viewportWidth = 12.0f,
            viewportHeight = 6.667f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF1F1F1F)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // Starts just right of the tip and arcs with radius 2 to 3.2 units left to round
                // the point. It then runs to (0,0), across the top to (12,0), and closes, giving a
                // downward triangle.
                moveTo(7.6f, 5.867f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -3.2f, 0.0f)
                lineTo(0.0f, 0.0f)
                lineTo(12.0f, 0.0f)
                close()
            }
        }.build().also {
            cachedIcon = it
        }

        // Emitted before the Surface, so the bubble draws over any overlap with the arrow.
        Image(
            imageVector = icon,
            contentDescription = null,
            modifier = iconModifier,
            colorFilter = ColorFilter.tint(color)
        )

        Surface(
            modifier = Modifier.constrainAs(constraintRef) {
                top.linkTo(parent.top, margin)
                bottom.linkTo(parent.bottom, margin)
                start.linkTo(parent.start, margin)
                end.linkTo(parent.end, margin)
            },
            shape = RoundedCornerShape(8.dp),
            color = color,
            content = {
                Text(
                    text = text,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 10.dp,
                        end = 16.dp,
                        bottom = 8.dp
                    ),
                    color = textColor,
                    textAlign = textAlign,
                    overflow = overflow,
                    maxLines = maxLines,
                    style = style
                )
            }
        )
    }
}
