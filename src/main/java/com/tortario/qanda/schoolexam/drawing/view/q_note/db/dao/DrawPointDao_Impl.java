/*
 * Persists and reads draw_point rows as DrawNodeEntity objects, each holding a note, page layer,
 * layer and node id, a point and its flags and NodeInfo. insertNode and deleteNodes do their work
 * in a Callable passed to a_2.b, between __db.c() and __db.j(). getNodes binds its query up front
 * and maps cursor rows in a Callable passed to a_2.c. The insertion adapter and the kept delete
 * statements are built once in the constructor and reused by every call.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.a_2;

import com.tortario.qanda.schoolexam.drawing.view.q_note.NodeInfo;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.Converter;
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawNodeEntity;

import app.holder.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lp.c_2;

import o5.d_2;
import o5.k_2;
import o5.o_2;

import q5.b_2;

import t5.e_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DrawPointDao_Impl implements DrawPointDao {
  public final RoomDatabase __db;

  public final d_2<DrawNodeEntity> __insertionAdapterOfDrawNodeEntity;

  public final Converter __converter = new Converter();

  // Holds the statement that deletes a note's draw_point rows whose is_show is 0.
  public final o_2 __preparedStmtOfDeleteHiddenNodes;

  // Holds the statement that deletes every draw_point row of one note, used by deleteNodes.
  public final o_2 __preparedStmtOfDeleteNodes;

  public DrawPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrawNodeEntity = new d_2(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `draw_point` (`note_id`,`page_layer_id`,`layer_id`,`node_id`,`point_x`,`point_y`,`is_original`,`node_info`,`is_show`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(e_2 stmt, Object o) {
        DrawNodeEntity value = (DrawNodeEntity) o;
        // Binding indices follow the column list in b(): note_id is 1 through is_show at 9.
        stmt.D0(1, value.noteId);
        stmt.D0(2, value.pageLayer);
        stmt.D0(3, value.layerId);
        stmt.D0(4, value.nodeId);
        stmt.R0(value.pointX, 5);
        stmt.R0(value.pointY, 6);
        final int _tmp;
        _tmp = value.isOriginal ? 1 : 0;
        stmt.D0(7, _tmp);
        final String _tmp_1;
        // NodeInfo is stored by its constant name and read back in getNodes with NodeInfo.valueOf,
        // so renaming a constant stops rows saved under the old name from being read.
        _tmp_1 = value.nodeInfo.name();
        if (_tmp_1 == null) {
          stmt.S0(8);
        } else {
          stmt.r0(8, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isShow ? 1 : 0;
        stmt.D0(9, _tmp_2);
      }
    };
    // the page layer delete statement is created but not kept
    new DrawPointDeleteAdapter(__db);
    // This delete statement is kept in a field, unlike the page-layer delete built just above.
    this.__preparedStmtOfDeleteHiddenNodes = new DrawPointHiddenDeleteAdapter(__db);
    this.__preparedStmtOfDeleteNodes = new o_2(__db) {
      @Override
      public String b() {
        return "DELETE FROM draw_point WHERE note_id = ?";
      }
    };
  }

  @Override
  public Object insertNode(final DrawNodeEntity node, c_2<? super h_2> _continuation) {
    // The insert sits between __db.c() and __db.j(), and __db.n() is reached only if it does not
    // throw.
    return a_2.b(__db, new Callable<h_2>() {
      @Override
      public h_2 call() throws Exception {
        __db.c();
        try {
          __insertionAdapterOfDrawNodeEntity.e(node);
          __db.n();
          return h_2.a;
        } finally {
          __db.j();
        }
      }
    }, _continuation);
  }

  @Override
  public Object deleteNodes(final long noteId, c_2<? super h_2> _continuation) {
    return a_2.b(__db, new Callable<h_2>() {
      @Override
      public h_2 call() throws Exception {
        // The statement is taken and noteId bound before c() is called. It is handed to c(_stmt)
        // in finally after j(), on success and failure alike.
        final e_2 _stmt = __preparedStmtOfDeleteNodes.a();
        int _argIndex = 1;
        _stmt.D0(_argIndex, noteId);
        __db.c();
        try {
          _stmt.x();
          __db.n();
          return h_2.a;
        } finally {
          __db.j();
          __preparedStmtOfDeleteNodes.c(_stmt);
        }
      }
    }, _continuation);
  }

  @Override
  public Object getNodes(final long noteId, c_2<? super List<DrawNodeEntity>> _continuation) {
    // This query binds only noteId, so rows of every layer and page layer come back in one list.
    final String _sql = "SELECT * FROM draw_point WHERE note_id = ?";
    final k_2 _statement = k_2.b(1, _sql);
    int _argIndex = 1;
    _statement.D0(_argIndex, noteId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return a_2.c(__db, false, _cancellationSignal, new Callable<List<DrawNodeEntity>>() {
      @Override
      public List<DrawNodeEntity> call() throws Exception {
        final Cursor _cursor = __db.m(_statement);
        try {
          final int _cursorIndexOfNoteId = b_2.a(_cursor, "note_id");
          final int _cursorIndexOfPageLayer = b_2.a(_cursor, "page_layer_id");
          final int _cursorIndexOfLayerId = b_2.a(_cursor, "layer_id");
          final int _cursorIndexOfNodeId = b_2.a(_cursor, "node_id");
          final int _cursorIndexOfPointX = b_2.a(_cursor, "point_x");
          final int _cursorIndexOfPointY = b_2.a(_cursor, "point_y");
          final int _cursorIndexOfIsOriginal = b_2.a(_cursor, "is_original");
          final int _cursorIndexOfNodeInfo = b_2.a(_cursor, "node_info");
          final int _cursorIndexOfIsShow = b_2.a(_cursor, "is_show");
          // Column positions are looked up by name before the loop, and the list is presized to
          // the row count, so no rows yield an empty list.
          final List<DrawNodeEntity> _result = new ArrayList<DrawNodeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DrawNodeEntity _item;
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            final int _tmpPageLayer;
            _tmpPageLayer = _cursor.getInt(_cursorIndexOfPageLayer);
            final int _tmpLayerId;
            _tmpLayerId = _cursor.getInt(_cursorIndexOfLayerId);
            final long _tmpNodeId;
            _tmpNodeId = _cursor.getLong(_cursorIndexOfNodeId);
            final float _tmpPointX;
            _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX);
            final float _tmpPointY;
            _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY);
            final boolean _tmpIsOriginal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOriginal);
            // is_original and is_show both count any nonzero value as true, matching the 1 or 0
            // the insert adapter writes.
            _tmpIsOriginal = _tmp != 0;
            final NodeInfo _tmpNodeInfo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNodeInfo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNodeInfo);
            }
            // This reverses the name() call made when binding node_info on insert.
            _tmpNodeInfo = NodeInfo.valueOf(_tmp_1);
            final boolean _tmpIsShow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsShow);
            _tmpIsShow = _tmp_2 != 0;
            _item = new DrawNodeEntity(_tmpNoteId,_tmpPageLayer,_tmpLayerId,_tmpNodeId,_tmpPointX,_tmpPointY,_tmpIsOriginal,_tmpNodeInfo,_tmpIsShow);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Freeing in finally releases the cursor and the statement even when a row fails to map.
          _cursor.close();
          _statement.release();
        }
      }
    }, _continuation);
  }
}
