/*
 * Supplies the INSERT OR REPLACE statement for single_problem and binds one SingleProblemEntity
 * into it: note_id, problem_id, width and height go to indexes 1 to 4 in column-list order, each
 * through F0.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao;

import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase;
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity;

import j6.e_2;

class SingleProblemInsertionAdapter extends e_2<SingleProblemEntity> {
  public SingleProblemInsertionAdapter(DrawingDatabase __db) {
    super(__db);
  }

  @Override
  public final String b() {
    return "INSERT OR REPLACE INTO `single_problem` (`note_id`,`problem_id`,`width`,`height`) VALUES (?,?,?,?)";
  }

  @Override
  public final void d(o6.e_2 statement, SingleProblemEntity value) {
    statement.F0(1, value.noteId);
    statement.F0(2, value.problemId);
    statement.F0(3, value.width);
    statement.F0(4, value.height);
  }
}
