/*
 * Delete adapter that removes the study_group row whose key equals the entity's key; only the key
 * is bound, so the other fields play no part in matching.
 */
package com.tortario.timer.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortario.timer.domain.entity.study_group.StudyGroupEntity;

class StudyGroupDao_Impl$2 extends EntityDeletionOrUpdateAdapter {
  public StudyGroupDao_Impl$2(TimerDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `study_group` WHERE `key` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object value) {
    statement.bindLong(1, ((StudyGroupEntity) value).key);
  }
}
