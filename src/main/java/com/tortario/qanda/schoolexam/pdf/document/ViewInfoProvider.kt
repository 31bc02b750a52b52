/*
 * Exposes the view's zoom, its current scroll position and its integer width and height.
 */
package com.tortario.qanda.schoolexam.pdf.document

interface ViewInfoProvider {
    fun getZoom(): Float
    fun getCurrentX(): Float
    fun getCurrentY(): Float
    fun getWidth(): Int
    fun getHeight(): Int
}
