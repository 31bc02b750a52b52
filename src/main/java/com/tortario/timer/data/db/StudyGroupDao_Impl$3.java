/*
 * Update adapter that overwrites all six columns of the study_group row whose key matches the
 * entity's key, binding nulls and booleans the same way as the insert adapter. OR ABORT makes a
 * constraint conflict fail the statement.
 */
package com.tortario.timer.data.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortario.timer.domain.entity.study_group.StudyGroupEntity;

class StudyGroupDao_Impl$3 extends EntityDeletionOrUpdateAdapter {
  public StudyGroupDao_Impl$3(TimerDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `study_group` SET `key` = ?,`id` = ?,`type` = ?,`title` = ?,`visible` = ?,`isOwner` = ? WHERE `key` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object o) {
    final StudyGroupEntity value = (StudyGroupEntity) o;
    statement.bindLong(1, value.key);
    Integer __tmp = value.id;
    if (__tmp == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, __tmp);
    }
    if (value.type == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.type);
    }
    if (value.title == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.title);
    }
    final int _tmp;
    _tmp = value.visible ? 1 : 0;
    statement.bindLong(5, _tmp);
    final int _tmp_1;
    _tmp_1 = value.isOwner ? 1 : 0;
    statement.bindLong(6, _tmp_1);
    // The key is bound twice, as the new value and in WHERE, so key 5 gives SET key = 5 ... WHERE
    // key = 5 and the key never changes.
    statement.bindLong(7, value.key);
  }
}
