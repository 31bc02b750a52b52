/*
 * Insert adapter for StudyGroupEntity rows: it supplies the INSERT statement and binds one
 * entity's six fields to its placeholders in column order. A null id, type or title is bound as
 * SQL NULL, and the two booleans as 1 or 0.
 */
package com.tortario.timer.data.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tortario.timer.domain.entity.study_group.StudyGroupEntity;

class StudyGroupDao_Impl$1 extends EntityInsertionAdapter {
  public StudyGroupDao_Impl$1(TimerDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores NULL in key when the bound key is 0, and OR REPLACE replaces a
    // conflicting row instead of failing.
    return "INSERT OR REPLACE INTO `study_group` (`key`,`id`,`type`,`title`,`visible`,`isOwner`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
  }
}
