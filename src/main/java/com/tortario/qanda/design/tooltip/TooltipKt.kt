/*
 * Draws a tooltip bubble: a rounded Surface holding the text, plus a small triangular arrow image
 * tinted to the same container colour. ConstraintLayout places the arrow on one side of the
 * bubble, chosen by the TooltipPosition. The arrow vector is built on first access, kept in a
 * file-level variable and reused by every later Tooltip call. The preview renders one tooltip for
 * each position value.
 */
package com.tortario.qanda.design.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.tortario.qanda.design.QandaTheme

@Preview
@Composable
fun TooltipPreview() {
    QandaTheme {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Stacks one tooltip per TooltipPosition value, in declaration order, so every arrow
            // placement can be compared at once.
            TooltipPosition.values().forEach { position ->
                Tooltip(
                    text = "Tooltip",
                    position = position,
                )
            }
        }
    }
}

@Composable
fun Tooltip(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    position: TooltipPosition = TooltipPosition.TopStart,
    textAlign: TextAlign = TextAlign.Start,
    containerColor: Color = QandaTheme.colors.tooltipBackground,
    contentColor: Color = QandaTheme.colors.tooltipContent,
    typography: TextStyle = QandaTheme.typography.tooltip,
) {
    // The content box is inset 8 dp from each parent edge. That margin holds the arrow, which is
    // 6.667 dp tall before rotation.
    ConstraintLayout(modifier = modifier) {
        val (arrow, content) = createRefs()

        // The arrow sits on the side of the content box given by the position and is rotated to point outwards.
        val arrowModifier = when (position) {
            // The vector already points down, so the Top variants need no rotation. The arrow
            // hangs under the box, its end 14 dp inside the box's end.
            TooltipPosition.TopStart -> Modifier.constrainAs(arrow) {
                top.linkTo(content.bottom)
                end.linkTo(content.end, 14.dp)
            }
            TooltipPosition.TopEnd -> Modifier.constrainAs(arrow) {
                top.linkTo(content.bottom)
                start.linkTo(content.start, 14.dp)
            }
            TooltipPosition.TopCenter -> Modifier.constrainAs(arrow) {
                top.linkTo(content.bottom)
                start.linkTo(content.start)
                end.linkTo(content.end)
            }
            // rotate only changes drawing, not measured placement, so the constraints still
            // position an unrotated 12 by 6.667 dp box above the content. The 180° turn makes it
            // point up.
            TooltipPosition.BottomStart -> Modifier.rotate(180f).constrainAs(arrow) {
                bottom.linkTo(content.top)
                end.linkTo(content.end, 14.dp)
            }
            TooltipPosition.BottomEnd -> Modifier.rotate(180f).constrainAs(arrow) {
                bottom.linkTo(content.top)
                start.linkTo(content.start, 14.dp)
            }
            TooltipPosition.BottomCenter -> Modifier.rotate(180f).constrainAs(arrow) {
                bottom.linkTo(content.top)
                start.linkTo(content.start)
                end.linkTo(content.end)
            }
            TooltipPosition.Start -> Modifier.rotate(270f).constrainAs(arrow) {
                bottom.linkTo(content.bottom)
                top.linkTo(content.top)
                // After the 270° turn the drawn arrow is 6.667 dp wide around the layout box's
                // centre. With start at content.end minus 3 dp, that centre is 3 dp past the edge.
                // The drawing then spans about minus 0.33 to plus 6.33 dp, which keeps it inside
                // the 8 dp margin.
                start.linkTo(content.end, (-3).dp)
            }
            // Mirror of Start, placed on the box's start side: the 90° turn points the arrow the
            // other way.
            TooltipPosition.End -> Modifier.rotate(90f).constrainAs(arrow) {
                bottom.linkTo(content.bottom)
                top.linkTo(content.top)
                end.linkTo(content.start, (-3).dp)
            }
        }

        // The tint replaces the path's fixed fill colour, so the arrow always matches
        // containerColor.
        Image(
            imageVector = tooltipArrow,
            contentDescription = null,
            modifier = arrowModifier,
            colorFilter = ColorFilter.tint(containerColor),
        )

        Surface(
            modifier = Modifier.constrainAs(content) {
                top.linkTo(parent.top, 8.dp)
                bottom.linkTo(parent.bottom, 8.dp)
                start.linkTo(parent.start, 8.dp)
                end.linkTo(parent.end, 8.dp)
            },
            shape = RoundedCornerShape(8.dp),
            color = containerColor,
        ) {
            // Top padding is 2 dp larger than bottom padding.
            Text(
                text = text,
                modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 8.dp),
                color = contentColor,
                textAlign = textAlign,
                overflow = overflow,
                maxLines = maxLines,
                style = typography,
            )
        }
    }
}

/**
 * Stays null until tooltipArrow is first read, then holds the built vector.
 */
private var arrowShape: ImageVector? = null

// Downward-pointing triangle with a rounded tip, built once and cached.
private val tooltipArrow: ImageVector
    get() {
        // Later reads return the cached vector without rebuilding it.
        arrowShape?.let { return it }
        val vector = ImageVector.Builder(
            name = "Path 13",
            defaultWidth = 12.0.dp,
            defaultHeight = 6.667.dp,
            viewportWidth = 12.0f,
            viewportHeight = 6.667f,
        ).apply {
            path(
                fill = SolidColor(Color(0xFF1F1F1F)),
                stroke = null,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The outline starts right of the tip. A radius-2 arc spans a 3.2 dp chord to x
                // 4.4. Its half-chord of 1.6 puts the centre 1.2 from the chord, so the tip bulges
                // 0.8 below y 5.867 to y 6.667, exactly the viewport height.
                moveTo(7.6f, 5.867f)
                arcToRelative(2.0f, 2.0f, 0.0f, false, true, -3.2f, 0.0f)
                // The outline runs from the tip up to the top-left corner, along the 12 dp top
                // edge, and closes back down to the start point.
                lineTo(0.0f, 0.0f)
                lineTo(12.0f, 0.0f)
                close()
            }
        }.build()
        // Stores the vector so later reads reuse this instance.
        arrowShape = vector
        return vector
    }
