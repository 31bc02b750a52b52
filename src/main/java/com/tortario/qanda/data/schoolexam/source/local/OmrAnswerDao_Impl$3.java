/*
 * Holds the update SQL that sets only user_unknown for one track_id and problem_number pair;
 * updateAnswerFlags binds it.
 */
package com.tortario.qanda.data.schoolexam.source.local;

import j6.t_2;

class OmrAnswerDao_Impl$3 extends t_2 {
  public OmrAnswerDao_Impl$3(OmrAnswerDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    String str = "update omr_answer set user_unknown = ? where track_id = ? AND problem_number = ?";
    return str;
  }
}
