/*
 * Supplies SQL that deletes the draw_cache rows matching both a note id and a page layer id, bound
 * at indexes 1 and 2.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao;

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase;

import j6.t_2;

class DrawCacheDeleteByPageLayerAdapter extends t_2 {
  public DrawCacheDeleteByPageLayerAdapter(DrawingDatabase __db) {
    super(__db);
  }

  @Override
  public final String b() {
    return "DELETE FROM draw_cache WHERE note_id = ? AND page_layer_id = ?";
  }
}
