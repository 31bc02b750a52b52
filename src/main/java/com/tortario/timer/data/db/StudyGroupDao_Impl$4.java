/*
 * Shared statement that deletes groups by the id column, not by key; the caller binds the id.
 */
package com.tortario.timer.data.db;

import androidx.room.SharedSQLiteStatement;

class StudyGroupDao_Impl$4 extends SharedSQLiteStatement {
  public StudyGroupDao_Impl$4(TimerDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "delete from study_group where id=?";
  }
}
