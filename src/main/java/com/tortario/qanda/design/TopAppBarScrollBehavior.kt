/*
 * Internal contract exposing height and content offsets, each with an update method.
 */
package com.tortario.qanda.design

internal interface TopAppBarScrollBehavior {
    fun updateHeightOffset()
    val heightOffset: Float
    fun updateContentOffset()
    val contentOffset: Float
}
