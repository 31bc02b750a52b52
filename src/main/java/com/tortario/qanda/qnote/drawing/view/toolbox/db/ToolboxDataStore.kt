/*
 * Exposes the stored ToolBox as pen and highlighter preference flows and writes single fields back
 * to it. Each save calls updateData, which replaces the whole ToolBox with a copy that has one
 * field changed. The preference flows then emit the new values. The Context extension supplies a
 * DataStore kept in the file Toolbox.pb and encoded by ToolBoxSerializer.
 */
package com.tortario.qanda.qnote.drawing.view.toolbox.db

import android.content.Context

import androidx.datastore.dataStore
import androidx.datastore.core.DataStore

import com.tortario.qanda.qnote.ToolBox
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

val Context.toolboxPreferenceDataStore: DataStore<ToolBox> by dataStore(
    "Toolbox.pb",
    ToolBoxSerializer,
)

class ToolboxDataStore(private val dataStore: DataStore<ToolBox>) {

    // Pairs the stored pen thickness with the pen palette, which maps a palette index to a color.
    val penPreference: Flow<ColoredPenPreference> =
        combine(dataStore.data.map { it.penThickness }, dataStore.data.map { it.penColors }) { previousThickness: Float, paletteColors: Map<Int, Int> ->
            ColoredPenPreference(previousThickness, paletteColors)
        }

    val highlighterPreference: Flow<ColoredPenPreference> = combine(
        dataStore.data.map { it.highlighterThickness },
        dataStore.data.map { it.highlighterColors }
    ) { previousThickness: Float, paletteColors: Map<Int, Int> ->
        ColoredPenPreference(previousThickness, paletteColors)
    }

    suspend fun saveHighlighterPaletteColor(color: Int, index: Int) {
        dataStore.updateData { toolBox ->
            toolBox.copy(
                highlighterColors = toolBox.highlighterColors.toMutableMap().apply {
                    // Writes into a copied map, so the ToolBox being replaced is left unchanged.
                    // An index already present gets the new color; any other index adds an entry.
                    this[index] = color
                }
            )
        }
    }

    suspend fun saveHighlighterThickness(thickness: Float) {
        dataStore.updateData { toolBox ->
            toolBox.copy(
                highlighterThickness = thickness
            )
        }
    }

    suspend fun savePenPaletteColor(color: Int, index: Int) {
        dataStore.updateData { toolBox ->
            toolBox.copy(
                penColors = toolBox.penColors.toMutableMap().apply {
                    this[index] = color
                }
            )
        }
    }

    suspend fun savePenThickness(thickness: Float) {
        dataStore.updateData { toolBox ->
            toolBox.copy(
                penThickness = thickness
            )
        }
    }

    // previousThickness is nullable, although both flows always pass a Float.
    data class ColoredPenPreference(
        val previousThickness: Float?,
        val paletteColors: Map<Int, Int>
    )
}
