/*
 * Binds one DrawCacheEntity into the six-placeholder INSERT OR REPLACE on draw_cache, so a new row
 * that conflicts on a unique key replaces the stored one instead of failing.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import androidx.room.RoomDatabase;

import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawCacheEntity;

import o5.d_2;

import t5.e_2;

class DrawCacheInsertionAdapter extends d_2 {
  public DrawCacheInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String b() {
    return "INSERT OR REPLACE INTO `draw_cache` (`cache_id`,`note_id`,`page_layer_id`,`stroke_width`,`stroke_color`,`is_highlighter`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public void d(e_2 stmt, Object o) {
    DrawCacheEntity value = (DrawCacheEntity) o;
    // Binding indices follow the column list in b(): 1 is cache_id and 6 is is_highlighter.
    if (value.cacheId == null) {
      stmt.S0(1);
    } else {
      stmt.r0(1, value.cacheId);
    }
    stmt.D0(2, value.noteId);
    stmt.D0(3, value.pageLayerId);
    // Unlike the other calls here, R0 takes the value first and the index second.
    stmt.R0(value.strokeWidth, 4);
    stmt.D0(5, value.strokeColor);
    final int _tmp;
    // The boolean is stored as 1 or 0, which the readers turn back with a nonzero test.
    _tmp = value.isHighlighter ? 1 : 0;
    stmt.D0(6, _tmp);
  }
}
