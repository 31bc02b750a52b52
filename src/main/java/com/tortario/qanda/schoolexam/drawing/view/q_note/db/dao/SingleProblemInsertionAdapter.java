/*
 * Binds a SingleProblemEntity's noteId, problemId, width and height, in that order, to the four
 * placeholders of an INSERT OR REPLACE on single_problem. A new row that conflicts on a unique key
 * replaces the stored one.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import androidx.room.RoomDatabase;

import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.SingleProblemEntity;

import o5.d_2;

import t5.e_2;

class SingleProblemInsertionAdapter extends d_2 {
  public SingleProblemInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String b() {
    return "INSERT OR REPLACE INTO `single_problem` (`note_id`,`problem_id`,`width`,`height`) VALUES (?,?,?,?)";
  }

  @Override
  public void d(e_2 stmt, Object o) {
    SingleProblemEntity value = (SingleProblemEntity) o;
    // None of the four fields has a null branch; each goes straight to D0 at its column's
    // position.
    stmt.D0(1, value.noteId);
    stmt.D0(2, value.problemId);
    stmt.D0(3, value.width);
    stmt.D0(4, value.height);
  }
}
