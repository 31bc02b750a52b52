/*
 * Groups a check Path, a PathMeasure and a draw Path, each defaulting to a fresh instance.
 */
package com.tortario.qanda.design

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

internal class CheckDrawingCache(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path()
)
