package com.tortario.qanda.baseapp.util

/** A screen size in pixels as a note page's size: even, as the review note home makes its pages (adjustSize). */
fun Int.toDimension(): Int = adjustSize()
