/*
 * Draws the indicator for the tab at index. The modifier comes from TabRowDefaults.c applied to
 * tabPositions[index], and the color comes from j() on the QandaTheme colors. Both are passed,
 * together with 0f, to the a method of TabRowDefaults.a.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.a_2
import androidx.compose.ui.c_2

import com.tortario.qanda.design.QandaTheme

import l1.v0_2

import vq.n_2

internal class PreviewTabIndicator(
    private val index: Int,
) : n_2<List<v0_2>, a_2, Int, Unit> {
    override fun invoke(
        tabPositions: List<v0_2>,
        composer: a_2,
        other: Int,
    ) {
        val defaults = TabRowDefaults.a
        val indicatorModifier: c_2 = TabRowDefaults.c(tabPositions[index])
        val colorScheme = QandaTheme.getColors(composer)
        val asColor = colorScheme.j()

        defaults.a(indicatorModifier, 0f, asColor, composer, 0, 2)
    }
}
