/*
 * Supplies the SQL that deleteByNoteId runs, removing every draw_cache row of one note whose id is
 * bound at index 1.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao;

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase;

import j6.t_2;

class DrawCacheDeleteAdapter extends t_2 {
  public DrawCacheDeleteAdapter(DrawingDatabase __db) {
    super(__db);
  }

  @Override
  public final String b() {
    return "DELETE FROM draw_cache WHERE note_id = ?";
  }
}
