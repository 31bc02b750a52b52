/*
 * Supplies the SQL that removes the drawing_notes row whose note_id is bound as parameter 1.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import androidx.room.RoomDatabase;

import o5.o_2;

class DrawingNoteDeleteAdapter extends o_2 {
  public DrawingNoteDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    return "DELETE FROM drawing_notes WHERE note_id = ?";
  }
}
