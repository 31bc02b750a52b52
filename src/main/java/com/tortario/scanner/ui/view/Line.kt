/*
 * Holds the two endpoints of one crop edge drawn by the view.
 */
package com.tortario.scanner.ui.view

import android.graphics.Point

data class Line(val from: Point, val to: Point)
