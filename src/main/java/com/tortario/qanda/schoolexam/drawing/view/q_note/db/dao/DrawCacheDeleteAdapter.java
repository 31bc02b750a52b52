/*
 * Supplies the SQL that removes the draw_cache rows of one note_id and page_layer_id, with the
 * note bound as parameter 1 and the layer as parameter 2.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import androidx.room.RoomDatabase;

import o5.o_2;

class DrawCacheDeleteAdapter extends o_2 {
  public DrawCacheDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String b() {
    return "DELETE FROM draw_cache WHERE note_id = ? AND page_layer_id = ?";
  }
}
