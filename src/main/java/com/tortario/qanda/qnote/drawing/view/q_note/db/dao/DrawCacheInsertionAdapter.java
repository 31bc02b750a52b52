/*
 * Gives the draw_cache insertion adapter its INSERT OR REPLACE statement and binds one
 * DrawCacheEntity into the six placeholders. The bind order in d must follow the column list in b,
 * and the finders read these same columns back by name.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao;

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase;
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity;

import j6.e_2;

class DrawCacheInsertionAdapter extends e_2<DrawCacheEntity> {
  public DrawCacheInsertionAdapter(DrawingDatabase __db) {
    super(__db);
  }

  @Override
  public final String b() {
    return "INSERT OR REPLACE INTO `draw_cache` (`cache_id`,`note_id`,`page_layer_id`,`stroke_width`,`stroke_color`,`is_highlighter`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final void d(o6.e_2 statement, DrawCacheEntity value) {
    if (value.cacheId == null)  {
      statement.U0(1);
    } else  {
      statement.t0(1, value.cacheId);
    }
    statement.F0(2, value.noteId);
    statement.F0(3, value.pageLayerId);
    // Here the value comes first and the index second, the reverse of the other bind calls.
    statement.S0(value.strokeWidth,4);
    statement.F0(5, value.strokeColor);
    final int _tmp;
    _tmp = value.isHighlighter ? 1 : 0;
    statement.F0(6, _tmp);
  }
}
