/*
 * Stores the NodeInfo and NoteType enums as text columns and reads them back. Each write overload
 * turns a constant into its name, and the matching read overload turns that name back into the
 * constant with valueOf.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db

import androidx.room.TypeConverter
import com.tortario.qanda.qnote.drawing.view.q_note.NodeInfo
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.NoteType

class Converter{

    @TypeConverter
    fun convertNodeState(value:NodeInfo):String{
        return value.name
    }
    @TypeConverter
    fun convertNodeState(value:String):NodeInfo{
        // valueOf throws IllegalArgumentException when the stored text matches no constant, so
        // renaming a NodeInfo constant makes rows saved under the old name unreadable.
        return NodeInfo.valueOf(value)
    }

    @TypeConverter
    fun convertNoteType(value:NoteType):String{
        return value.name
    }
    @TypeConverter
    fun convertNoteType(value:String):NoteType{
        return NoteType.valueOf(value)
    }

}
