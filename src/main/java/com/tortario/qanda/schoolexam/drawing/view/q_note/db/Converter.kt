/*
 * Lets Room store DrawingNoteState as its enum name and read it back, passing null through.
 * valueOf throws for a name that matches no constant.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

@ProvidedTypeConverter
class Converter {
    @TypeConverter
    fun fromStringToDrawingNoteState(str: String?): DrawingNoteState? {
        return str?.let { DrawingNoteState.valueOf(str) }
    }

    @TypeConverter
    fun fromDrawingNoteState(drawingNoteState: DrawingNoteState?): String? {
        return drawingNoteState?.name
    }
}
