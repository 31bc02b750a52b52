/*
 * Shared statement that deletes every row of study_group and has no parameters to bind.
 */
package com.tortario.timer.data.db;

import androidx.room.SharedSQLiteStatement;

class StudyGroupDao_Impl$5 extends SharedSQLiteStatement {
  public StudyGroupDao_Impl$5(TimerDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "delete from study_group";
  }
}
