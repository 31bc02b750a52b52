/*
 * Reads every row of the study_group query into a list of StudyGroupEntity. call runs the held
 * statement on the DAO's database and looks up each column index by name once. It then walks the
 * cursor and converts each row, mapping a null id, type or title to null and the integer flags to
 * booleans.
 */
package com.tortario.timer.data.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.tortario.timer.domain.entity.study_group.StudyGroupEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class StudyGroupDao_Impl$12 implements Callable<List<StudyGroupEntity>> {
  public final RoomSQLiteQuery _statement;

  public final StudyGroupDao_Impl this_;

  public StudyGroupDao_Impl$12(StudyGroupDao_Impl this_, RoomSQLiteQuery _statement) {
    this.this_ = this_;
    this._statement = _statement;
  }

  @Override
  public List<StudyGroupEntity> call() throws Exception {
    // The cursor is closed in the finally block even when a column lookup or a conversion throws.
    final Cursor _cursor = this_.__db.query(_statement);
    try {
      // getColumnIndexOrThrow fails at once if a named column is missing from the result, instead
      // of reading a wrong index.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
      // Sized by the row count; an empty result yields an empty list, not null.
      final List<StudyGroupEntity> _result = new ArrayList<StudyGroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StudyGroupEntity _item;
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        // Any nonzero value reads as true, e.g. 1 or 2; only 0 is false.
        _tmpVisible = _tmp != 0;
        final boolean _tmpIsOwner;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOwner);
        _tmpIsOwner = _tmp_1 != 0;
        _item = new StudyGroupEntity(_tmpKey,_tmpId,_tmpType,_tmpTitle,_tmpVisible,_tmpIsOwner);
        _result.add(_item);
      }
      return _result;
    } finally {
        _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    // The query is released here rather than after call, so call can run again on the same
    // statement for as long as this object lives.
    _statement.release();
  }
}
