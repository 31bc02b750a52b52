/*
 * Implements DrawPointDao on Room's runtime classes. init compiles the SQL once for reuse, and
 * each suspend method runs its work through CoroutinesRoom.execute. Writes run inside an explicit
 * transaction, so a failing batch insert or delete leaves the table unchanged. The read binds the
 * note id into a pooled RoomSQLiteQuery, maps each cursor row to a DrawNodeEntity column by
 * column, and releases the cursor and query in finally.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import android.database.Cursor
import android.os.Build
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.sqlite.db.SupportSQLiteStatement
import com.tortario.qanda.qnote.drawing.view.q_note.NodeInfo
import com.tortario.qanda.qnote.drawing.view.q_note.db.Converter
import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS")
public class DrawPointDao_Impl(
  __db: DrawingDatabase
) : DrawPointDao {
  private val db: RoomDatabase

  /**
   * Holds the compiled INSERT OR REPLACE and binds each DrawNodeEntity into it, reusing one
   * statement for every row of a batch.
   */
  private val __insertionAdapterOfDrawNodeEntity: EntityInsertionAdapter<DrawNodeEntity>


  /**
   * acquire hands out a shared compiled statement, and release must follow each use so the next
   * call can get it again.
   */
  private val __preparedStmtOfDeleteByNoteId: SharedSQLiteStatement

  private val __preparedStmtOfDeleteHidden: SharedSQLiteStatement

  private val __converter: Converter = Converter()

  init {
    this.db = __db
    this.__insertionAdapterOfDrawNodeEntity = object : EntityInsertionAdapter<DrawNodeEntity>(__db) {
      // The nine placeholders follow this column list, and bind fills them by index, so adding a
      // column means changing both the list and bind.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `draw_point` (`note_id`,`page_layer_id`,`layer_id`,`node_id`,`point_x`,`point_y`,`is_original`,`node_info`,`is_show`) VALUES (?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: DrawNodeEntity) {
        statement.bindLong(1, entity.noteId)
        // Int layer ids widen to SQLite INTEGER and are narrowed back with getInt on reading.
        statement.bindLong(2, entity.pageLayerId.toLong())
        statement.bindLong(3, entity.layerId.toLong())
        statement.bindLong(4, entity.nodeId)
        // Float coordinates are stored as REAL; widening to double is exact, so getFloat reads
        // back the same value.
        statement.bindDouble(5, entity.pointX.toDouble())
        statement.bindDouble(6, entity.pointY.toDouble())
        // Booleans are stored as 1 or 0, and reading treats any nonzero value as true.
        val _tmp: Int = if (entity.original) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: String = __converter.convertNodeState(entity.nodeInfo)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_1)
        }
        // Hidden nodes get 0 here, which is the value deleteHidden matches.
        val _tmp_2: Int = if (entity.isShow) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
      }
    }
    this.__preparedStmtOfDeleteByNoteId = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM draw_point WHERE note_id = ?"
    }
    object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM draw_point WHERE note_id = ? AND page_layer_id = ?"
    }
    this.__preparedStmtOfDeleteHidden = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM draw_point WHERE note_id = ? AND is_show = 0"
    }
  }

  /**
   * The true flag marks a transactional write for CoroutinesRoom. With the explicit transaction
   * the batch is all or nothing: if the third of five rows fails, endTransaction runs without the
   * success mark and the first two are rolled back.
   */
  public override suspend fun insertAll(entity: List<DrawNodeEntity>): Unit = CoroutinesRoom.execute(db, true,
      Callable<Unit> {
    db.beginTransaction()
    try {
      __insertionAdapterOfDrawNodeEntity.insert(entity)
      // Only marks success; the commit happens in endTransaction, and without this line
      // endTransaction rolls back.
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  })

  /**
   * Uses the same transaction pattern as insertAll, for a single row.
   */
  public override suspend fun insert(entity: DrawNodeEntity): Unit = CoroutinesRoom.execute(db,
      true, Callable<Unit> {
    db.beginTransaction()
    try {
      __insertionAdapterOfDrawNodeEntity.insert(entity)
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
    }
  })

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  public override suspend fun getNodesByNoteId(noteId: Long): List<DrawNodeEntity> {
    val _sql: String = "SELECT * FROM draw_point WHERE note_id = ?"
    // Takes a pooled query with one argument slot, which finally returns to the pool after the
    // cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, noteId)
    // The signal lets a cancelled coroutine abort the running query; below API 16 there is none
    // and the query runs to the end.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) CancellationSignal() else null
    // false means a plain read with no transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, Callable<List<DrawNodeEntity>> {
      val _cursor: Cursor = db.query(_statement)
      try {
        // Each index is looked up by name once before the loop, and the lookup throws if the
        // column is missing, so the column order of SELECT * does not matter.
        val _cursorIndexOfNoteId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id")
        val _cursorIndexOfPageLayerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "page_layer_id")
        val _cursorIndexOfLayerId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "layer_id")
        val _cursorIndexOfNodeId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "node_id")
        val _cursorIndexOfPointX: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "point_x")
        val _cursorIndexOfPointY: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "point_y")
        val _cursorIndexOfOriginal: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original")
        val _cursorIndexOfNodeInfo: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "node_info")
        val _cursorIndexOfIsShow: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show")
        // The list is sized to the row count, so an unknown note id gives an empty list, not null.
        val _result: MutableList<DrawNodeEntity> = ArrayList<DrawNodeEntity>(_cursor.count)
        while(_cursor.moveToNext()) {
          val _item: DrawNodeEntity
          val _tmpNoteId: Long
          _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
          val _tmpPageLayerId: Int
          _tmpPageLayerId = _cursor.getInt(_cursorIndexOfPageLayerId)
          val _tmpLayerId: Int
          _tmpLayerId = _cursor.getInt(_cursorIndexOfLayerId)
          val _tmpNodeId: Long
          _tmpNodeId = _cursor.getLong(_cursorIndexOfNodeId)
          val _tmpPointX: Float
          _tmpPointX = _cursor.getFloat(_cursorIndexOfPointX)
          val _tmpPointY: Float
          _tmpPointY = _cursor.getFloat(_cursorIndexOfPointY)
          val _tmpOriginal: Boolean
          val _tmp: Int
          _tmp = _cursor.getInt(_cursorIndexOfOriginal)
          _tmpOriginal = _tmp != 0
          val _tmpNodeInfo: NodeInfo
          val _tmp_1: String
          _tmp_1 = _cursor.getString(_cursorIndexOfNodeInfo)
          // A name no NodeInfo constant matches makes this throw, which aborts the whole read;
          // finally still closes the cursor.
          _tmpNodeInfo = __converter.convertNodeState(_tmp_1)
          val _tmpIsShow: Boolean
          val _tmp_2: Int
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsShow)
          _tmpIsShow = _tmp_2 != 0
          // Arguments are positional, so their order must follow DrawNodeEntity's parameters,
          // which mirror the insert's column order.
          _item = DrawNodeEntity(_tmpNoteId,_tmpPageLayerId,_tmpLayerId,_tmpNodeId,_tmpPointX,_tmpPointY,_tmpOriginal,_tmpNodeInfo,_tmpIsShow)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even on exceptions; release hands the query back to Room's pool for the next
        // acquire.
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun deleteByNoteId(noteId: Long): Unit = CoroutinesRoom.execute(db, true,
      Callable<Unit> {
    // The statement is acquired before the transaction and released in finally, so it goes back
    // even when the delete fails.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByNoteId.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, noteId)
    db.beginTransaction()
    try {
      // The count of removed rows that this returns is discarded.
      _stmt.executeUpdateDelete()
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
      __preparedStmtOfDeleteByNoteId.release(_stmt)
    }
  })

  public override suspend fun deleteHidden(noteId: Long): Unit = CoroutinesRoom.execute(db, true,
      Callable<Unit> {
    // Same pattern as deleteByNoteId, using the hidden-row statement.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteHidden.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, noteId)
    db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
      __preparedStmtOfDeleteHidden.release(_stmt)
    }
  })
}
