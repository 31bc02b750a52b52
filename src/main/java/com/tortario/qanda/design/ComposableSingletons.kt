/*
 * Holds ready-made composable lambdas as fields of nested objects, one object per UI area: loading
 * and error views, app bar, text field, empty view and badge. Each field is built once, when its
 * object is first used, so every read returns the same lambda instance instead of a new one on
 * each recomposition. Most lambdas call a design component with fixed arguments, and several draw
 * nothing. The largest lambda draws a vector logo, builds that vector only when the shared
 * `qandaLogo` variable is still null, and then stores it there for later reuse.
 */
package com.tortario.qanda.design

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.tortario.qanda.design.icons.back
import com.tortario.qanda.design.icons.clearCircleFilled
import com.tortario.qanda.design.logo.qandaLogo

internal object ComposableSingletons {

    /**
     * The error lambda builds a fresh `Throwable` each time it runs, and its `onTap` does nothing,
     * so tapping the rendered error view has no effect.
     */
    internal object LoadingViewKt {
        /**
         * Fills all of the space the parent allows, because `fillMaxSize` takes the full incoming
         * constraints in both directions.
         */
        val loadingLambda: @Composable () -> Unit = {
            QandaLoadingView(Modifier.fillMaxSize())
        }

        val errorLambda: @Composable () -> Unit = {
            QandaErrorView(
                Modifier.fillMaxSize(),
                error = Throwable("Error!"),
                0,
                0,
                0,
                onTap = {},
            )
        }
    }

    /**
     * The empty lambdas here draw nothing, and those with a `RowScope` receiver can go wherever a
     * row content slot is expected. `appBarLambda10`, `appBarScopedLambda3`, `appBarScopedLambda4`
     * and `appBarLambda13` each show the same default back button.
     */
    internal object QandaAppBarKt {
        val appBarLambda: @Composable () -> Unit = {}

        /**
         * Draws the logo on a white background. The modifier is created first and handed through
         * `let`, so the image gets the background without a wrapping layout.
         */
        val appBarLambda2: @Composable () -> Unit = {
            Modifier
                .background(Color.White)
                .let { modifier ->
                    // The logo vector is built once and cached for later uses.
                    var logo = qandaLogo
                    // The vector is built only while the shared variable is null. After the first
                    // build, later runs reuse the stored vector and skip the builder, so edits to
                    // the path data below appear only while that variable is still null.
                    if (logo == null) {
                        // The default size of 85 by 16 dp matches the viewport of 85 by 16 units.
                        // One path unit therefore maps to one dp: a point at x = 42.5 sits 42.5 dp
                        // from the left edge at default size.
                        logo = ImageVector.Builder(
                            name = "QandaLogo",
                            defaultWidth = 85.0.dp,
                            defaultHeight = 16.0.dp,
                            viewportWidth = 85.0f,
                            viewportHeight = 16.0f,
                        ).apply {
                            // Each `path` call adds one filled, unstroked shape, and later paths
                            // paint over earlier ones. `moveTo` starts a subpath and `close` joins
                            // it back to its start point.
                            path(
                                fill = SolidColor(Color(0xFF000000)),
                                stroke = null,
                                strokeLineWidth = 0.0f,
                                strokeLineCap = StrokeCap.Butt,
                                strokeLineJoin = StrokeJoin.Miter,
                                strokeLineMiter = 4.0f,
                                pathFillType = PathFillType.NonZero,
                            ) {
                                moveTo(80.0579f, 15.5356f)
                                horizontalLineTo(85.0006f)
                                lineTo(78.4357f, 0.4629f)
                                horizontalLineTo(73.7042f)
                                lineTo(67.1426f, 15.5356f)
                                horizontalLineTo(72.0836f)
                                lineTo(72.964f, 13.401f)
                                horizontalLineTo(79.1775f)
                                lineTo(80.0579f, 15.5356f)
                                close()
                                // This second subpath winds the opposite way to the first. Under
                                // the NonZero fill rule its triangle is therefore left unfilled
                                // inside the outer shape.
                                moveTo(74.5592f, 9.5319f)
                                lineTo(76.0699f, 5.8654f)
                                lineTo(77.5908f, 9.5319f)
                                horizontalLineTo(74.5592f)
                                close()
                            }
                            path(
                                fill = SolidColor(Color(0xFF000000)),
                                stroke = null,
                                strokeLineWidth = 0.0f,
                                strokeLineCap = StrokeCap.Butt,
                                strokeLineJoin = StrokeJoin.Miter,
                                strokeLineMiter = 4.0f,
                                pathFillType = PathFillType.NonZero,
                            ) {
                                // The outer closed curve runs through points at x from about 0 to
                                // 16 and y from 0 to 16, so it spans the full 16-unit height of
                                // the viewport.
                                moveTo(8.0047f, 0.0f)
                                curveTo(6.4215f, 0.0f, 4.8738f, 0.4692f, 3.5573f, 1.3484f)
                                curveTo(2.241f, 2.2275f, 1.215f, 3.477f, 0.6092f, 4.9389f)
                                curveTo(0.0034f, 6.4008f, -0.1551f, 8.0094f, 0.1539f, 9.5613f)
                                curveTo(0.4629f, 11.1132f, 1.2255f, 12.5386f, 2.3451f, 13.6574f)
                                curveTo(3.4648f, 14.7761f, 4.8912f, 15.5379f, 6.4441f, 15.8464f)
                                curveTo(7.997f, 16.1549f, 9.6065f, 15.9962f, 11.0691f, 15.3905f)
                                curveTo(12.5318f, 14.7847f, 13.7818f, 13.7591f, 14.6612f, 12.4433f)
                                curveTo(15.5405f, 11.1274f, 16.0097f, 9.5806f, 16.0094f, 7.9983f)
                                curveTo(16.0089f, 5.8768f, 15.1654f, 3.8424f, 13.6643f, 2.3425f)
                                curveTo(12.1632f, 0.8426f, 10.1274f, -0.0f, 8.0047f, 0.0f)
                                close()
                                // The inner curve winds opposite to the outer one, so NonZero
                                // filling leaves a ring-shaped fill between them.
                                moveTo(8.0047f, 11.0246f)
                                curveTo(7.4061f, 11.025f, 6.8209f, 10.8479f, 6.323f, 10.5158f)
                                curveTo(5.8251f, 10.1837f, 5.4369f, 9.7116f, 5.2076f, 9.159f)
                                curveTo(4.9782f, 8.6065f, 4.9179f, 7.9983f, 5.0344f, 7.4115f)
                                curveTo(5.1508f, 6.8247f, 5.4387f, 6.2856f, 5.8618f, 5.8624f)
                                curveTo(6.2848f, 5.4391f, 6.8239f, 5.1508f, 7.4109f, 5.0337f)
                                curveTo(7.9979f, 4.9167f, 8.6065f, 4.9762f, 9.1596f, 5.2049f)
                                curveTo(9.7128f, 5.4335f, 10.1857f, 5.8209f, 10.5185f, 6.3181f)
                                curveTo(10.8513f, 6.8154f, 11.0291f, 7.4f, 11.0295f, 7.9983f)
                                curveTo(11.0297f, 8.3955f, 10.9516f, 8.7888f, 10.7997f, 9.1559f)
                                curveTo(10.6479f, 9.5229f, 10.4251f, 9.8565f, 10.1442f, 10.1375f)
                                curveTo(9.8634f, 10.4186f, 9.5299f, 10.6415f, 9.1628f, 10.7937f)
                                curveTo(8.7956f, 10.946f, 8.4021f, 11.0244f, 8.0047f, 11.0246f)
                                close()
                            }
                            // As in the paths above, the inner subpath starting at (59.6679,
                            // 10.937) winds opposite to the outer one and is cut out of the fill.
                            path(
                                fill = SolidColor(Color(0xFF000000)),
                                stroke = null,
                                strokeLineWidth = 0.0f,
                                strokeLineCap = StrokeCap.Butt,
                                strokeLineJoin = StrokeJoin.Miter,
                                strokeLineMiter = 4.0f,
                                pathFillType = PathFillType.NonZero,
                            ) {
                                moveTo(59.7946f, 15.5356f)
                                curveTo(64.4248f, 15.5356f, 67.9835f, 12.158f, 67.9835f, 7.9967f)
                                curveTo(67.9835f, 3.8355f, 64.4214f, 0.4629f, 59.7946f, 0.4629f)
                                horizontalLineTo(53.0742f)
                                verticalLineTo(15.5356f)
                                horizontalLineTo(59.7946f)
                                close()
                                moveTo(59.6679f, 10.937f)
                                horizontalLineTo(57.7195f)
                                verticalLineTo(5.0599f)
                                horizontalLineTo(59.6645f)
                                curveTo(61.596f, 5.0599f, 63.0002f, 6.3518f, 63.0002f, 7.9967f)
                                curveTo(63.0002f, 9.6416f, 61.596f, 10.937f, 59.6645f, 10.937f)
                                horizontalLineTo(59.6679f)
                                close()
                            }
                            // A single closed polygon with no inner subpath, so the whole outline
                            // is filled solid.
                            path(
                                fill = SolidColor(Color(0xFF000000)),
                                stroke = null,
                                strokeLineWidth = 0.0f,
                                strokeLineCap = StrokeCap.Butt,
                                strokeLineJoin = StrokeJoin.Miter,
                                strokeLineMiter = 4.0f,
                                pathFillType = PathFillType.NonZero,
                            ) {
                                moveTo(46.0749f, 0.4636f)
                                verticalLineTo(8.8908f)
                                lineTo(40.6201f, 0.4619f)
                                lineTo(35.4121f, 0.4636f)
                                verticalLineTo(15.5364f)
                                horizontalLineTo(40.1284f)
                                verticalLineTo(7.1074f)
                                lineTo(45.5815f, 15.5364f)
                                horizontalLineTo(50.7895f)
                                verticalLineTo(0.4636f)
                                horizontalLineTo(46.0749f)
                                close()
                            }
                            // The linear gradient uses stops at 0, 0.27, 0.7 and 1.0, placed in
                            // viewport units from (10.773, 10.768) to (15.7973, 15.7952). With the
                            // default clamp tiling, any part of the shape before the start takes
                            // the first colour and any part past the end takes the last.
                            path(
                                fill = Brush.linearGradient(
                                    0.0f to Color(0xFFFF6800),
                                    0.27f to Color(0xFFFF5F00),
                                    0.7f to Color(0xFFFF4700),
                                    1.0f to Color(0xFFFF3200),
                                    start = Offset(10.773f, 10.768f),
                                    end = Offset(15.7973f, 15.7952f),
                                ),
                                stroke = null,
                                strokeLineWidth = 0.0f,
                                strokeLineCap = StrokeCap.Butt,
                                strokeLineJoin = StrokeJoin.Miter,
                                strokeLineMiter = 4.0f,
                                pathFillType = PathFillType.NonZero,
                            ) {
                                // Four curves join at the extremes of a closed shape centred near
                                // (13.26, 13.26), reaching about 2.74 units each way. The diagonal
                                // gradient above runs across nearly all of that span.
                                moveTo(13.2638f, 15.9999f)
                                curveTo(14.7794f, 15.9999f, 16.0081f, 14.772f, 16.0081f, 13.2573f)
                                curveTo(16.0081f, 11.7426f, 14.7794f, 10.5146f, 13.2638f, 10.5146f)
                                curveTo(11.7482f, 10.5146f, 10.5195f, 11.7426f, 10.5195f, 13.2573f)
                                curveTo(10.5195f, 14.772f, 11.7482f, 15.9999f, 13.2638f, 15.9999f)
                                close()
                            }
                            // Uses the same outline and inner cut-out as the first path, shifted
                            // left by about 50.68 units.
                            path(
                                fill = SolidColor(Color(0xFF000000)),
                                stroke = null,
                                strokeLineWidth = 0.0f,
                                strokeLineCap = StrokeCap.Butt,
                                strokeLineJoin = StrokeJoin.Miter,
                                strokeLineMiter = 4.0f,
                                pathFillType = PathFillType.NonZero,
                            ) {
                                moveTo(29.3821f, 15.5356f)
                                horizontalLineTo(34.3249f)
                                lineTo(27.7599f, 0.4629f)
                                horizontalLineTo(23.0284f)
                                lineTo(16.4668f, 15.5356f)
                                horizontalLineTo(21.4095f)
                                lineTo(22.2882f, 13.401f)
                                horizontalLineTo(28.5017f)
                                lineTo(29.3821f, 15.5356f)
                                close()
                                moveTo(23.8834f, 9.5319f)
                                lineTo(25.3941f, 5.8654f)
                                lineTo(26.9065f, 9.5319f)
                                horizontalLineTo(23.8834f)
                                close()
                            }
                        }.build()
                        // Stores the built vector so that later runs take the reuse branch above.
                        qandaLogo = logo
                    }
                    // A null `contentDescription` makes accessibility services skip the image.
                    Image(
                        imageVector = logo,
                        modifier = modifier,
                        contentDescription = null,
                    )
                }
        }

        val appBarScopedLambda: @Composable RowScope.() -> Unit = {}

        /**
         * Shows the icon returned by `back()` with the icon's default tint and size, without any
         * click handling.
         */
        val backIconLambda: @Composable () -> Unit = {
            Icon(imageVector = back(), contentDescription = null)
        }

        val appBarScopedLambda2: @Composable RowScope.() -> Unit = {}

        val appBarLambda4: @Composable () -> Unit = {}

        val appBarLambda5: @Composable () -> Unit = {}

        val appBarLambda6: @Composable () -> Unit = {}

        val appBarLambda10: @Composable () -> Unit = {
            QandaBackButton()
        }

        /**
         * Although its name suggests a scope, this lambda has no `RowScope` receiver. It takes the
         * same plain slot type as `appBarLambda10`.
         */
        val appBarScopedLambda3: @Composable () -> Unit = {
            QandaBackButton()
        }

        val appBarLambda12: @Composable RowScope.() -> Unit = {}

        val appBarScopedLambda4: @Composable () -> Unit = {
            QandaBackButton()
        }

        val appBarLambda13: @Composable () -> Unit = {
            QandaBackButton()
        }

        val appBarScopedLambda5: @Composable RowScope.() -> Unit = {}
    }

    /**
     * These lambdas fill the text field with fixed values. Because `onValueChange` ignores input,
     * typing does not change the text shown, which stays "Hello, World!".
     */
    internal object QandaTextFieldKt {
        /**
         * `isError` is false, so the helper message is passed with error display off.
         */
        val textFieldLambda: @Composable () -> Unit = {
            QandaTextField(
                value = "Hello, World!",
                onValueChange = { },
                placeholder = "Placeholder",
                onClearClick = { },
                label = "Label",
                helperMessage = "Helper message",
                isError = false,
            )
        }

        /**
         * The tint is read from `QandaTheme.colors`, so this lambda gets its colour from the theme
         * in effect where it is composed.
         */
        val clearIconLambda: @Composable () -> Unit = {
            Icon(
                imageVector = clearCircleFilled(),
                contentDescription = null,
                tint = QandaTheme.colors.onBackgroundSecondary,
            )
        }

        /**
         * Passes the text field lambda directly as the `Surface` content. The field is then drawn
         * on the surface's background and content colours instead of directly on its parent.
         */
        val surfaceLambda: @Composable () -> Unit = {
            Surface(content = textFieldLambda)
        }
    }

    internal object QandaEmptyViewKt {
        /**
         * Passes a fixed title and a second positional argument of 60 to the empty view, and takes
         * no input of its own.
         */
        val emptyViewLambda: @Composable () -> Unit = {
            QandaEmptyView(title = "등록된 시간표 정보가 없어요.", 60)
        }
    }

    internal object QandaBadgeKt {
        /**
         * Draws nothing. Its `RowScope` receiver lets it be passed where a row content slot is
         * required.
         */
        val badgeLambda: @Composable RowScope.() -> Unit = {}
    }
}
