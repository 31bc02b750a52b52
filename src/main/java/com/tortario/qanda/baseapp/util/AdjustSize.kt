package com.tortario.qanda.baseapp.util

/**
 * A page size in pixels, made even (rounded up), as the review note's page canvas is laid out in
 * halves. Written from its one caller, ReviewNoteHomeViewModel's page size.
 */
fun Int.adjustSize(): Int = this + this % 2
