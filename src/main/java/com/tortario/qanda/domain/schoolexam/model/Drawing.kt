/*
 * A drawing, held as the ordered list of its strokes.
 */
package com.tortario.qanda.domain.schoolexam.model

data class Drawing(
    val strokes : List<Stroke>
)
