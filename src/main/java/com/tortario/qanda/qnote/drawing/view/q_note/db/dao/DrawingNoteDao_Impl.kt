/*
 * Implements DrawingNoteDao. init prepares one INSERT OR IGNORE adapter and one shared DELETE
 * statement, and each suspend method runs through CoroutinesRoom.execute, with writes wrapped in
 * an explicit transaction. insert returns the new row id, findIdByHashId reads the first matching
 * note_id, and deleteById removes a note by id.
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
import androidx.sqlite.db.SupportSQLiteStatement
import com.tortario.qanda.qnote.drawing.view.q_note.db.Converter
import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawingNoteEntity
import java.util.concurrent.Callable

@Suppress("CAST_NEVER_SUCCEEDS")
public class DrawingNoteDao_Impl(
  __db: DrawingDatabase
) : DrawingNoteDao {
  private val db: RoomDatabase

  private val __insertionAdapterOfDrawingNoteEntity: EntityInsertionAdapter<DrawingNoteEntity>


  /**
   * Reused across calls; each acquire is paired with a release in finally.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  private val __converter: Converter = Converter()

  init {
    this.db = __db
    this.__insertionAdapterOfDrawingNoteEntity = object : EntityInsertionAdapter<DrawingNoteEntity>(__db) {
      override fun createQuery(): String =
          "INSERT OR IGNORE INTO `drawing_notes` (`note_id`,`note_type`,`hash_id`,`note_name`,`isVertical`) VALUES (nullif(?, 0),?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: DrawingNoteEntity) {
        // Bound unchanged; the nullif in the SQL decides whether 0 becomes an assigned id.
        statement.bindLong(1, entity.noteId)
        val _tmp: String = __converter.convertNoteType(entity.noteType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        // A null hashId is stored as SQL NULL, and findIdByHashId never finds such a row because =
        // never matches NULL.
        val _tmpHashId = entity.hashId
        if (_tmpHashId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpHashId)
        }
        val _tmpNoteName = entity.noteName
        if (_tmpNoteName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpNoteName)
        }
        // isVertical is stored as 1 or 0.
        val _tmp_1: Int = if (entity.isVertical) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "DELETE FROM drawing_notes WHERE note_id = ?"
    }
  }

  public override suspend fun insert(entity: DrawingNoteEntity): Long = CoroutinesRoom.execute(db,
      true, Callable<Long> {
    db.beginTransaction()
    try {
      // Gives the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      val _result: Long = __insertionAdapterOfDrawingNoteEntity.insertAndReturnId(entity)
      db.setTransactionSuccessful()
      // The id is returned only after finally has run endTransaction and the commit is done.
      _result
    } finally {
      db.endTransaction()
    }
  })

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  public override suspend fun findIdByHashId(hashId: String): Long? {
    val _sql: String = "SELECT note_id FROM drawing_notes WHERE hash_id = ?"
    // Takes a pooled query with one argument slot, released in finally.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (hashId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, hashId)
    }
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) CancellationSignal() else null
    // false means a plain read with no transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, Callable<Long?> {
      val _cursor: Cursor = db.query(_statement)
      try {
        val _result: Long?
        if (_cursor.moveToFirst()) {
          // Column 0 is note_id, the only selected column, and a NULL there also maps to null.
          if (_cursor.isNull(0)) {
            _result = null
          } else {
            _result = _cursor.getLong(0)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        // Runs even on exceptions, so the pooled query always goes back.
        _cursor.close()
        _statement.release()
      }
    })
  }

  public override suspend fun deleteById(noteId: Long): Unit = CoroutinesRoom.execute(db, true,
      Callable<Unit> {
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // even if the delete fails.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, noteId)
    db.beginTransaction()
    try {
      // An id that matches no note deletes nothing and does not throw.
      _stmt.executeUpdateDelete()
      db.setTransactionSuccessful()
    } finally {
      db.endTransaction()
      __preparedStmtOfDeleteById.release(_stmt)
    }
  })
}
