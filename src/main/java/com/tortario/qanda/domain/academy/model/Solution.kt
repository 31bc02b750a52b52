/*
 * Pairs a named answer with its image fragments and an optional image, which may be null.
 */
package com.tortario.qanda.domain.academy.model

import com.tortario.qanda.domain.schoolexam.model.Image
import com.tortario.qanda.domain.schoolexam.model.ImageFragment

data class Solution(
    val name: String,
    val answer: Answer,
    val imageFragments: List<ImageFragment>,
    val image: Image?,
)
