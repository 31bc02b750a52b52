/*
 * Describes a button's minimum width, height, shape and text style.
 */
package com.tortario.qanda.design

import n1.g0
import o0.m_2

interface ButtonStyle {
    val minWidth: Float
    val height: Float
    val shape: g0
    val textStyle: m_2
}
