/*
 * Holds the update SQL that rewrites objective_answer and user_unknown for one track_id and
 * problem_number pair; updateSubmittedAnswers binds it.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import j6.t_2;

class OmrAnswerDao_Impl$2 extends t_2 {
  public OmrAnswerDao_Impl$2(OmrAnswerDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    String str = "update omr_answer set objective_answer = ?, user_unknown = ? where track_id = ? AND problem_number = ?";
    return str;
  }
}
