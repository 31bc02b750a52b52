/*
 * Implements data access for the timer table: writes go through three entity adapters and three
 * fixed SQL statements built once in the constructor, and reads turn Cursor rows into TimerEntity
 * objects. Every operation is handed to CoroutinesRoom together with the database and a Callable.
 * Each write Callable places its statement between database.c() and database.k(), and calls o()
 * only after the statement ran without throwing. Delete, full update and the absolute
 * elapsed-second write find rows by the start column, while the additive write finds them by id.
 * The entity's isPlaying flag is stored in the isOffline column as 1 or 0.
 */
package com.tortario.timer.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.tortario.timer.domain.entity.timer.TimerEntity;

import j6.d_2;
import j6.e_2;
import j6.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import l6.b_2;

import nq.c_2;

import tt.p_2;

public final class TimerDao_Impl implements TimerDao {
  /**
   * Shared by every adapter and statement below and passed to each CoroutinesRoom call; the read
   * Callables pass their query to its n method to get a Cursor.
   */
  public final RoomDatabase database;

  /**
   * Its SQL uses INSERT OR REPLACE, so a row that conflicts on a unique or primary key is replaced
   * rather than making the insert fail.
   */
  public final e_2<TimerEntity> insertionAdapter;

  public final d_2<TimerEntity> deletionAdapter;

  public final d_2<TimerEntity> updateAdapter;

  /**
   * These statements bind no entity; each write method binds its own arguments, if any, by
   * position into the statement it takes from one of these fields.
   */
  public final t_2 updateElapsedSecondStatement;

  public final t_2 addElapsedSecondStatement;

  public final t_2 deleteAllStatement;

  /**
   * Every adapter and statement is created once here against the same database and reused by all
   * later calls; none of their SQL text depends on arguments.
   */
  public TimerDao_Impl(TimerDatabase database) {
    this.database = database;
    this.insertionAdapter = new e_2<TimerEntity>(database) {
      @Override
      public String b() {
        // The five placeholders follow the column list, so d must bind id, start, end,
        // elapsedSecond and isOffline at positions 1 to 5 in that order.
        return "INSERT OR REPLACE INTO `timer` (`id`,`start`,`end`,`elapsedSecond`,`isOffline`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void d(o6.e_2 statement, TimerEntity entity) {
        // id and endAtTimestamp are the only nullable values; a null one takes the U0 branch at
        // its position instead of F0.
        if (entity.id == null) {
          statement.U0(1);
        } else {
          statement.F0(1, entity.id);
        }
        statement.F0(2, entity.startAtTimestamp);
        if (entity.endAtTimestamp == null) {
          statement.U0(3);
        } else {
          statement.F0(3, entity.endAtTimestamp);
        }
        statement.F0(4, entity.elapsedSecond);
        final Integer _tmp;
        // isPlaying is written into the isOffline column as an integer, 1 for true and 0 for
        // false; the read methods turn any non-zero value back into true.
        _tmp = entity.isPlaying ? 1 : 0;
        statement.F0(5, _tmp);
      }
    };
    this.deletionAdapter = new d_2<TimerEntity>(database) {
      @Override
      public String b() {
        // Rows are matched on start, not id, so every row sharing the entity's start timestamp is
        // deleted and the entity's other fields play no part.
        return "DELETE FROM `timer` WHERE `start` = ?";
      }

      @Override
      public void d(o6.e_2 statement, TimerEntity entity) {
        statement.F0(1, entity.startAtTimestamp);
      }
    };
    this.updateAdapter = new d_2<TimerEntity>(database) {
      @Override
      public String b() {
        // UPDATE OR ABORT makes a constraint violation stop this statement with an error instead
        // of replacing or skipping rows.
        return "UPDATE OR ABORT `timer` SET `id` = ?,`start` = ?,`end` = ?,`elapsedSecond` = ?,`isOffline` = ? WHERE `start` = ?";
      }

      @Override
      public void d(o6.e_2 statement, TimerEntity entity) {
        if (entity.id == null) {
          statement.U0(1);
        } else {
          statement.F0(1, entity.id);
        }
        statement.F0(2, entity.startAtTimestamp);
        if (entity.endAtTimestamp == null) {
          statement.U0(3);
        } else {
          statement.F0(3, entity.endAtTimestamp);
        }
        statement.F0(4, entity.elapsedSecond);
        final Integer _tmp;
        _tmp = entity.isPlaying ? 1 : 0;
        statement.F0(5, _tmp);
        // Position 6 is the WHERE key; position 2 binds the same start value, so an update never
        // moves a row to a different start.
        statement.F0(6, entity.startAtTimestamp);
      }
    };
    this.updateElapsedSecondStatement = new t_2(database) {
      @Override
      public String b() {
        // Sets elapsedSecond to an absolute value in the rows with the given start; q binds the
        // value first and the start second.
        final String _query = "update timer set elapsedSecond=? where start=?";
        return _query;
      }
    };
    this.addElapsedSecondStatement = new t_2(database) {
      @Override
      public String b() {
        // Adds to the stored value rather than replacing it and matches on id; for example, a
        // stored 30 with second 5 becomes 35.
        final String _query = "update timer set elapsedSecond=elapsedSecond+? where id=?";
        return _query;
      }
    };
    this.deleteAllStatement = new t_2(database) {
      @Override
      public String b() {
        // There is no WHERE clause, so every row of the table is removed.
        final String _query = "delete from timer";
        return _query;
      }
    };
  }

  @Override
  public Object p(final Object o, final c_2 $completion) {
    // The unchecked cast makes an argument that is not a TimerEntity fail with ClassCastException
    // here, before any database work.
    final TimerEntity timer = (TimerEntity) o;
    return CoroutinesRoom.b(database, (Callable<Unit>) () -> {
      // c, the write and o sit in the try and k in finally, so k runs even when the insert throws,
      // and o is reached only after the insert returned normally.
      database.c();
      try {
        insertionAdapter.e(timer);
        database.o();
        return Unit.INSTANCE;
      } finally {
        database.k();
      }
    }, $completion);
  }

  @Override
  public Object n(final TimerEntity timer, final c_2 $completion) {
    // The adapter's a, d, v and c are called in turn; c sits in its own inner finally, ahead of o,
    // so it runs even when v throws.
    return CoroutinesRoom.b(database, (Callable<Unit>) () -> {
      database.c();
      try {
        final o6.e_2 _stmt = deletionAdapter.a();
        try {
          // d binds only the entity's start, at position 1, the delete SQL's single placeholder.
          deletionAdapter.d(_stmt, timer);
          _stmt.v();
        } finally {
          deletionAdapter.c(_stmt);
        }
        database.o();
        return Unit.INSTANCE;
      } finally {
        database.k();
      }
    }, $completion);
  }

  @Override
  public Object o(final TimerEntity timer, final c_2 $completion) {
    // Follows the same sequence as n, but through the update adapter.
    return CoroutinesRoom.b(database, (Callable<Unit>) () -> {
      database.c();
      try {
        final o6.e_2 _stmt = updateAdapter.a();
        try {
          // Binds six values: the five columns, then start again as the WHERE key.
          updateAdapter.d(_stmt, timer);
          _stmt.v();
        } finally {
          updateAdapter.c(_stmt);
        }
        database.o();
        return Unit.INSTANCE;
      } finally {
        database.k();
      }
    }, $completion);
  }

  @Override
  public Object q(final long timestamp, final long second,
      final c_2<? super Unit> $completion) {
    return CoroutinesRoom.b(database, (Callable<Unit>) () -> {
      // The statement is taken and bound before c is called and handed back through c only after
      // k, so it stays held for the whole write.
      final o6.e_2 _stmt = updateElapsedSecondStatement.a();
      // Positions follow the SQL: 1 is the new elapsedSecond and 2 is the start timestamp that
      // selects the row.
      _stmt.F0(1, second);
      _stmt.F0(2, timestamp);
      database.c();
      try {
        _stmt.v();
        database.o();
        return Unit.INSTANCE;
      } finally {
        database.k();
        updateElapsedSecondStatement.c(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object r(final long id, final long second, final c_2<? super Unit> $completion) {
    return CoroutinesRoom.b(database, (Callable<Unit>) () -> {
      final o6.e_2 _stmt = addElapsedSecondStatement.a();
      // Position 1 is the amount to add and position 2 the id; swapping them would add the id's
      // value to the row whose id equals second.
      _stmt.F0(1, second);
      _stmt.F0(2, id);
      database.c();
      try {
        _stmt.v();
        database.o();
        return Unit.INSTANCE;
      } finally {
        database.k();
        addElapsedSecondStatement.c(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object a(final c_2<? super Unit> $completion) {
    return CoroutinesRoom.b(database, (Callable<Unit>) () -> {
      // There is nothing to bind; the statement runs exactly as built.
      final o6.e_2 _stmt = deleteAllStatement.a();
      database.c();
      try {
        _stmt.v();
        database.o();
        return Unit.INSTANCE;
      } finally {
        database.k();
        deleteAllStatement.c(_stmt);
      }
    }, $completion);
  }

  @Override
  public p_2 b() {
    // Descending start order with limit 1 gives the single row with the largest start, or no row
    // when the table is empty.
    final String _sql = "select * from timer order by start desc limit 1";
    final j6.p_2 _statement = j6.p_2.a(0, _sql);
    // Passes the table name timer along with a Callable that reads at most one row; unlike e, the
    // Callable closes only the cursor after each run and leaves the statement open.
    return CoroutinesRoom.a(database, new String[]{"timer"}, new Callable<TimerEntity>() {
      @Override
      public TimerEntity call() throws Exception {
        final Cursor _cursor = database.n(_statement);
        try {
          // Column positions are resolved by name once, before the row is read.
          final int _cursorIndexOfId = b_2.a(_cursor, "id");
          final int _cursorIndexOfStartAt = b_2.a(_cursor, "start");
          final int _cursorIndexOfEndAt = b_2.a(_cursor, "end");
          final int _cursorIndexOfElapsedSecond = b_2.a(_cursor, "elapsedSecond");
          final int _cursorIndexOfIsOffline = b_2.a(_cursor, "isOffline");
          final TimerEntity _result;
          // moveToFirst is false on an empty result, which yields null instead of an entity.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpStartAt;
            // Only id and end get a NULL check, because they map to nullable Long values while
            // start and elapsedSecond land in primitive longs.
            _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
            final Long _tmpEndAt;
            if (_cursor.isNull(_cursorIndexOfEndAt)) {
              _tmpEndAt = null;
            } else {
              _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
            }
            final long _tmpElapsedSecond;
            _tmpElapsedSecond = _cursor.getLong(_cursorIndexOfElapsedSecond);
            // The constructor takes four values; isPlaying is set afterwards from the isOffline
            // column, where any non-zero integer reads as true.
            _result = new TimerEntity(_tmpId,_tmpStartAt,_tmpEndAt,_tmpElapsedSecond);
            final boolean _tmpIsPlaying;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOffline);
            _tmpIsPlaying = _tmp != 0;
            _result.isPlaying = _tmpIsPlaying;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is closed even if a column read throws.
          _cursor.close();
        }
      }

      // The query is reused by every emission, so it is released only when this callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object e(final c_2<? super TimerEntity> $completion) {
    // Runs the same query as b, but the statement is released together with the cursor in the
    // Callable's finally.
    final String _sql = "select * from timer order by start desc limit 1";
    final j6.p_2 _statement = j6.p_2.a(0, _sql);
    // A fresh CancellationSignal is made on each call and passed to CoroutinesRoom.c with the
    // Callable.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.c(database, false, _cancellationSignal,(Callable<TimerEntity>) () -> {
      final Cursor _cursor = database.n(_statement);
      try {
        final int _cursorIndexOfId = b_2.a(_cursor, "id");
        final int _cursorIndexOfStartAt = b_2.a(_cursor, "start");
        final int _cursorIndexOfEndAt = b_2.a(_cursor, "end");
        final int _cursorIndexOfElapsedSecond = b_2.a(_cursor, "elapsedSecond");
        final int _cursorIndexOfIsOffline = b_2.a(_cursor, "isOffline");
        final TimerEntity _result;
        if(_cursor.moveToFirst()) {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpStartAt;
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
          final Long _tmpEndAt;
          if (_cursor.isNull(_cursorIndexOfEndAt)) {
            _tmpEndAt = null;
          } else {
            _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
          }
          final long _tmpElapsedSecond;
          _tmpElapsedSecond = _cursor.getLong(_cursorIndexOfElapsedSecond);
          _result = new TimerEntity(_tmpId,_tmpStartAt,_tmpEndAt,_tmpElapsedSecond);
          final boolean _tmpIsPlaying;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsOffline);
          _tmpIsPlaying = _tmp != 0;
          _result.isPlaying = _tmpIsPlaying;
        } else {
          // An empty table gives null.
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        // Released after the cursor closes, so each call's statement serves exactly one read.
        _statement.release();
      }
    }
        , $completion);
  }

  @Override
  public Object c(final c_2<? super List<TimerEntity>> $completion) {
    // There is no ORDER BY, so SQLite guarantees no particular row order in the returned list.
    final String _sql = "select * from timer";
    final j6.p_2 _statement = j6.p_2.a(0, _sql);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.c(database, false, _cancellationSignal,(Callable<List<TimerEntity>>) () -> {
      final Cursor _cursor = database.n(_statement);
      try {
        final int _cursorIndexOfId = b_2.a(_cursor, "id");
        final int _cursorIndexOfStartAt = b_2.a(_cursor, "start");
        final int _cursorIndexOfEndAt = b_2.a(_cursor, "end");
        final int _cursorIndexOfElapsedSecond = b_2.a(_cursor, "elapsedSecond");
        final int _cursorIndexOfIsOffline = b_2.a(_cursor, "isOffline");
        // The list is presized to the cursor's row count; an empty table yields an empty list,
        // never null.
        final List<TimerEntity> _result = new ArrayList<TimerEntity>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext visits each row exactly once.
        while(_cursor.moveToNext()) {
          final TimerEntity _item;
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpStartAt;
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
          final Long _tmpEndAt;
          if (_cursor.isNull(_cursorIndexOfEndAt)) {
            _tmpEndAt = null;
          } else {
            _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
          }
          final long _tmpElapsedSecond;
          _tmpElapsedSecond = _cursor.getLong(_cursorIndexOfElapsedSecond);
          _item = new TimerEntity(_tmpId,_tmpStartAt,_tmpEndAt,_tmpElapsedSecond);
          final boolean _tmpIsPlaying;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsOffline);
          _tmpIsPlaying = _tmp != 0;
          _item.isPlaying = _tmpIsPlaying;
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }
        , $completion);
  }

  @Override
  public Object i(final boolean isPlaying, final c_2<? super List<TimerEntity>> $completion) {
    // The isPlaying argument filters on the isOffline column; for example, i(true) returns rows
    // whose isOffline is 1 and i(false) those whose isOffline is 0.
    final String _sql = "select * from timer where isOffline=?";
    final j6.p_2 _statement = j6.p_2.a(1, _sql);
    int _argIndex = 1;
    final Integer _tmp;
    _tmp = isPlaying ? 1 : 0;
    // The flag is bound once, when i is called, before the Callable ever runs.
    _statement.F0(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.c(database, false, _cancellationSignal,(Callable<List<TimerEntity>>) () -> {
      final Cursor _cursor = database.n(_statement);
      try {
        final int _cursorIndexOfId = b_2.a(_cursor, "id");
        final int _cursorIndexOfStartAt = b_2.a(_cursor, "start");
        final int _cursorIndexOfEndAt = b_2.a(_cursor, "end");
        final int _cursorIndexOfElapsedSecond = b_2.a(_cursor, "elapsedSecond");
        final int _cursorIndexOfIsOffline = b_2.a(_cursor, "isOffline");
        final List<TimerEntity> _result = new ArrayList<TimerEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TimerEntity _item;
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final long _tmpStartAt;
          _tmpStartAt = _cursor.getLong(_cursorIndexOfStartAt);
          final Long _tmpEndAt;
          if (_cursor.isNull(_cursorIndexOfEndAt)) {
            _tmpEndAt = null;
          } else {
            _tmpEndAt = _cursor.getLong(_cursorIndexOfEndAt);
          }
          final long _tmpElapsedSecond;
          _tmpElapsedSecond = _cursor.getLong(_cursorIndexOfElapsedSecond);
          _item = new TimerEntity(_tmpId,_tmpStartAt,_tmpEndAt,_tmpElapsedSecond);
          final boolean _tmpIsPlaying;
          final int _tmp_1;
          // The name _tmp_1 is needed because _tmp already holds the bound argument in this
          // method.
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsOffline);
          _tmpIsPlaying = _tmp_1 != 0;
          _item.isPlaying = _tmpIsPlaying;
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }
        , $completion);
  }
}
