/*
 * Persists pen and highlighter settings in one ToolBox proto file and exposes them as flows. Each
 * tool has a thickness and a palette that maps a slot index to a color int. Each save runs a
 * DataStore transaction that copies the current message, changes one field and stores the rebuilt
 * message. The preference flows then pick up the new value.
 */
package com.tortario.qanda.schoolexam.drawing.view.toolbox.db

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.tortario.qanda.schoolexam.ToolBox
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

private const val fileName = "Toolbox.pb"

/**
 * Property delegate that creates one DataStore per process for the file Toolbox.pb, using
 * ToolBoxSerializer for its contents.
 */
val Context.toolboxPreferenceDataStore: DataStore<ToolBox> by dataStore(
    fileName = fileName,
    serializer = ToolBoxSerializer
)

class ToolboxDataStore(private val dataStore: DataStore<ToolBox>) {

    // Both mapped flows come from the same data stream, and combine emits the latest pair whenever
    // either of them emits.
    val penPreference = combine(
        dataStore.data.map { it.penThickness },
        dataStore.data.map { it.penColorsMap }
    ) { thickness, colors ->
        ColoredPenPreference(thickness, colors)
    }

    val highlighterPreference = combine(
        dataStore.data.map { it.highlighterThickness },
        dataStore.data.map { it.highlighterColorsMap }
    ) { thickness, colors ->
        ColoredPenPreference(thickness, colors)
    }

    // updateData applies the change atomically to the latest stored message, so concurrent saves
    // of different fields do not overwrite each other.
    suspend fun savePenThickness(thickness: Float) {
        dataStore.updateData {
            it.toBuilder()
                .setPenThickness(thickness)
                .build()
        }
    }

    // Proto map put replaces any color already stored at that slot. For example, saving slot 2
    // twice keeps only the second color.
    suspend fun savePenPaletteColor(color: Int, index: Int) {
        dataStore.updateData {
            it.toBuilder()
                .putPenColors(index, color)
                .build()
        }
    }
    suspend fun saveHighlighterThickness(thickness: Float) {
        dataStore.updateData {
            it.toBuilder()
                .setHighlighterThickness(thickness)
                .build()
        }
    }

    suspend fun saveHighlighterPaletteColor(color: Int, index: Int) {
        dataStore.updateData {
            it.toBuilder()
                .putHighlighterColors(index, color)
                .build()
        }
    }

    // paletteColors maps a palette slot index to its color int.
    data class ColoredPenPreference(
        val previousThickness: Float?,
        val paletteColors: Map<Int, Int>
    )
}
