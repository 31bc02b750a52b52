/*
 * Implements ImageCacheDao on a RoomDatabase by turning each suspend call into a Callable that
 * CoroutinesRoom.execute runs. The two writes, insertImage and deleteImageByPath, run with the
 * transaction flag set and also wrap their statement in an explicit begin, commit and end. The
 * three reads run without that flag and map cursor rows to ImageCacheEntity through the same
 * fifteen-column layout: image_path, note_id, page, v0 to v8, is_removed, width_factor and
 * height_factor. The insertion adapter and the delete statement are built once in init and reused
 * by every call. Each read takes its own pooled query object and releases it once the cursor is
 * closed.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil

import androidx.sqlite.db.SupportSQLiteStatement

import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.ImageCacheEntity

import java.util.concurrent.Callable

public class ImageCacheDao_Impl(
  __db: RoomDatabase,
) : ImageCacheDao {
  /**
   * Shared by the insert adapter, the delete statement and every query below; init copies the
   * constructor parameter of the same name into it.
   */
  public val __db: RoomDatabase

  /**
   * Built once in init; each insertImage call has it bind one ImageCacheEntity into the INSERT OR
   * REPLACE statement.
   */
  public val __insertionAdapterOfImageCacheEntity: EntityInsertionAdapter<ImageCacheEntity>

  /**
   * Reused across deleteImageByPath calls; every acquire must be paired with a release, or later
   * calls keep compiling a fresh statement because the cached one still counts as in use.
   */
  public val __preparedStmtOfDeleteImageByPath: SharedSQLiteStatement
  /**
   * The `this.` prefix separates the __db property from the constructor parameter that has the
   * same name.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfImageCacheEntity = object : EntityInsertionAdapter<ImageCacheEntity>(__db) {
      // OR REPLACE means a row that clashes on a key is deleted and the new one inserted; the
      // fifteen placeholders follow the column list in order, and bind fills them by position
      // starting at 1.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `image_cache` (`image_path`,`note_id`,`page`,`v0`,`v1`,`v2`,`v3`,`v4`,`v5`,`v6`,`v7`,`v8`,`is_removed`,`width_factor`,`height_factor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ImageCacheEntity) {
        // A null imagePath is stored as SQL NULL instead of being passed to bindString.
        if (entity.imagePath == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.imagePath)
        }
        // Positions 2 and 3 hold note_id and page; the Int page is widened to Long because the
        // statement binds integers only as longs.
        statement.bindLong(2, entity.noteId)
        statement.bindLong(3, entity.page.toLong())
        // The nine v values are bound as doubles; widening a Float is exact, so 0.1f goes in as
        // 0.10000000149011612 and getFloat in the readers gives back exactly 0.1f.
        statement.bindDouble(4, entity.v0.toDouble())
        statement.bindDouble(5, entity.v1.toDouble())
        statement.bindDouble(6, entity.v2.toDouble())
        statement.bindDouble(7, entity.v3.toDouble())
        statement.bindDouble(8, entity.v4.toDouble())
        statement.bindDouble(9, entity.v5.toDouble())
        statement.bindDouble(10, entity.v6.toDouble())
        statement.bindDouble(11, entity.v7.toDouble())
        statement.bindDouble(12, entity.v8.toDouble())
        // is_removed is stored as an integer, 1 for true and 0 for false, which is what the
        // is_removed = 1 filter in getRemovedImages matches.
        val _tmp: Int = if (entity.isRemoved) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        // The two factors take the last positions, 14 and 15, matching width_factor and
        // height_factor in the column list.
        statement.bindDouble(14, entity.widthFactor.toDouble())
        statement.bindDouble(15, entity.heightFactor.toDouble())
      }
    }
    // Compiled from this SQL on the first acquire and reused after that; its single placeholder
    // takes the path.
    this.__preparedStmtOfDeleteImageByPath = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM IMAGE_CACHE WHERE image_path = ?"
    }
    // Created but never used afterwards
    val __preparedStmtOfDeletePageImages: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM IMAGE_CACHE WHERE note_id = ? AND page = ?"
    }
  }

  /**
   * Passing true makes CoroutinesRoom run the Callable on the database's transaction executor, or
   * directly if the caller already holds a transaction.
   */
  public override suspend fun insertImage(image: ImageCacheEntity): Unit = CoroutinesRoom.execute(
      __db,
      true,
      object : Callable<Unit> {
        public override fun call() {
          // The explicit transaction makes the replace, a possible delete plus an insert, land as
          // one unit.
          __db.beginTransaction()
          try {
            __insertionAdapterOfImageCacheEntity.insert(image)
            // Reached only after insert returns; if insert throws, this is skipped and
            // endTransaction rolls the change back.
            __db.setTransactionSuccessful()
          } finally {
            // Ends the transaction on every path, commit or rollback, so the connection is not
            // left holding it.
            __db.endTransaction()
          }
        }
      },
  )

  /**
   * Returns every image row for the note in the order SQLite yields them, since there is no ORDER
   * BY, or an empty list when the note has none; all three readers map rows with the same code, so
   * a column change must be made in each.
   */
  public override suspend fun getNoteImages(noteId: Long): List<ImageCacheEntity> {
    // Takes a query object from Room's shared pool, sized for one argument; the finally block in
    // call releases it.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM image_cache WHERE note_id = ?", 1)
    _statement.bindLong(1, noteId)
    // Handed to CoroutinesRoom.execute, which cancels this signal if the calling coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false runs the read outside a transaction, on the database's query executor.
    return CoroutinesRoom.execute(
        __db,
        false,
        _cancellationSignal,
        object : Callable<List<ImageCacheEntity>> {
          public override fun call(): List<ImageCacheEntity> {
            // The query runs when call executes on that executor, not at the moment getNoteImages
            // is entered.
            val _cursor: Cursor = __db.query(_statement)
            try {
              // Column positions are looked up by name once, before the loop; a missing column
              // throws IllegalArgumentException instead of reading the wrong field.
              val _cursorIndexOfImagePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path")
              val _cursorIndexOfNoteId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id")
              val _cursorIndexOfPage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "page")
              val _cursorIndexOfV0: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v0")
              val _cursorIndexOfV1: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v1")
              val _cursorIndexOfV2: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v2")
              val _cursorIndexOfV3: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v3")
              val _cursorIndexOfV4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v4")
              val _cursorIndexOfV5: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v5")
              val _cursorIndexOfV6: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v6")
              val _cursorIndexOfV7: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v7")
              val _cursorIndexOfV8: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v8")
              val _cursorIndexOfIsRemoved: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_removed")
              val _cursorIndexOfWidthFactor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width_factor")
              val _cursorIndexOfHeightFactor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height_factor")
              // Sized to the row count up front, so adding rows never has to grow the list.
              val _result: MutableList<ImageCacheEntity> = ArrayList(_cursor.count)
              // The cursor starts before the first row, so an empty result skips the loop and an
              // empty list is returned.
              while (_cursor.moveToNext()) {
                val _item: ImageCacheEntity
                // A NULL image_path yields null; it is the only nullable field read here.
                val _tmpImagePath: String?
                if (_cursor.isNull(_cursorIndexOfImagePath)) {
                  _tmpImagePath = null
                } else {
                  _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath)
                }
                val _tmpNoteId: Long
                _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                val _tmpPage: Int
                _tmpPage = _cursor.getInt(_cursorIndexOfPage)
                val _tmpV0: Float
                _tmpV0 = _cursor.getFloat(_cursorIndexOfV0)
                val _tmpV1: Float
                _tmpV1 = _cursor.getFloat(_cursorIndexOfV1)
                val _tmpV2: Float
                _tmpV2 = _cursor.getFloat(_cursorIndexOfV2)
                val _tmpV3: Float
                _tmpV3 = _cursor.getFloat(_cursorIndexOfV3)
                val _tmpV4: Float
                _tmpV4 = _cursor.getFloat(_cursorIndexOfV4)
                val _tmpV5: Float
                _tmpV5 = _cursor.getFloat(_cursorIndexOfV5)
                val _tmpV6: Float
                _tmpV6 = _cursor.getFloat(_cursorIndexOfV6)
                val _tmpV7: Float
                _tmpV7 = _cursor.getFloat(_cursorIndexOfV7)
                val _tmpV8: Float
                _tmpV8 = _cursor.getFloat(_cursorIndexOfV8)
                val _tmpIsRemoved: Boolean
                val _tmp: Int
                // Any nonzero value reads as true: 1 and 2 both give true, and only 0 gives false.
                _tmp = _cursor.getInt(_cursorIndexOfIsRemoved)
                _tmpIsRemoved = _tmp != 0
                val _tmpWidthFactor: Float
                _tmpWidthFactor = _cursor.getFloat(_cursorIndexOfWidthFactor)
                val _tmpHeightFactor: Float
                _tmpHeightFactor = _cursor.getFloat(_cursorIndexOfHeightFactor)
                // Arguments follow the entity constructor's order, not the column indices, so
                // reordering that constructor would swap fields of the same type without any
                // error.
                _item =
                    ImageCacheEntity(_tmpImagePath,_tmpNoteId,_tmpPage,_tmpV0,_tmpV1,_tmpV2,_tmpV3,_tmpV4,_tmpV5,_tmpV6,_tmpV7,_tmpV8,_tmpIsRemoved,_tmpWidthFactor,_tmpHeightFactor)
                _result.add(_item)
              }
              // The list is complete before finally runs, so the cursor is closed and the query
              // released only after every row has been read.
              return _result
            } finally {
              // Closing the cursor and then releasing the query returns it to the pool even when a
              // column lookup threw.
              _cursor.close()
              _statement.release()
            }
          }
        },
    )
  }

  /**
   * Same row mapping as getNoteImages, limited to page 0; here the page is bound as a parameter,
   * while the interface's SQL writes the 0 in literally.
   */
  public override suspend fun getPageImages(noteId: Long): List<ImageCacheEntity> {
    // Two placeholders, so the pooled query is acquired with an argument count of 2.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM image_cache WHERE note_id = ? AND page = ?", 2)
    _statement.bindLong(1, noteId)
    // The second placeholder is always bound to 0, so no other page can be asked for through this
    // method.
    _statement.bindLong(2, 0L)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Like getNoteImages, the read runs outside a transaction and carries its own cancellation
    // signal.
    return CoroutinesRoom.execute(
        __db,
        false,
        _cancellationSignal,
        object : Callable<List<ImageCacheEntity>> {
          public override fun call(): List<ImageCacheEntity> {
            val _cursor: Cursor = __db.query(_statement)
            try {
              val _cursorIndexOfImagePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path")
              val _cursorIndexOfNoteId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id")
              val _cursorIndexOfPage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "page")
              val _cursorIndexOfV0: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v0")
              val _cursorIndexOfV1: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v1")
              val _cursorIndexOfV2: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v2")
              val _cursorIndexOfV3: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v3")
              val _cursorIndexOfV4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v4")
              val _cursorIndexOfV5: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v5")
              val _cursorIndexOfV6: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v6")
              val _cursorIndexOfV7: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v7")
              val _cursorIndexOfV8: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v8")
              val _cursorIndexOfIsRemoved: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_removed")
              val _cursorIndexOfWidthFactor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width_factor")
              val _cursorIndexOfHeightFactor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height_factor")
              val _result: MutableList<ImageCacheEntity> = ArrayList(_cursor.count)
              while (_cursor.moveToNext()) {
                val _item: ImageCacheEntity
                val _tmpImagePath: String?
                if (_cursor.isNull(_cursorIndexOfImagePath)) {
                  _tmpImagePath = null
                } else {
                  _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath)
                }
                val _tmpNoteId: Long
                _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                val _tmpPage: Int
                _tmpPage = _cursor.getInt(_cursorIndexOfPage)
                val _tmpV0: Float
                _tmpV0 = _cursor.getFloat(_cursorIndexOfV0)
                val _tmpV1: Float
                _tmpV1 = _cursor.getFloat(_cursorIndexOfV1)
                val _tmpV2: Float
                _tmpV2 = _cursor.getFloat(_cursorIndexOfV2)
                val _tmpV3: Float
                _tmpV3 = _cursor.getFloat(_cursorIndexOfV3)
                val _tmpV4: Float
                _tmpV4 = _cursor.getFloat(_cursorIndexOfV4)
                val _tmpV5: Float
                _tmpV5 = _cursor.getFloat(_cursorIndexOfV5)
                val _tmpV6: Float
                _tmpV6 = _cursor.getFloat(_cursorIndexOfV6)
                val _tmpV7: Float
                _tmpV7 = _cursor.getFloat(_cursorIndexOfV7)
                val _tmpV8: Float
                _tmpV8 = _cursor.getFloat(_cursorIndexOfV8)
                val _tmpIsRemoved: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsRemoved)
                _tmpIsRemoved = _tmp != 0
                val _tmpWidthFactor: Float
                _tmpWidthFactor = _cursor.getFloat(_cursorIndexOfWidthFactor)
                val _tmpHeightFactor: Float
                _tmpHeightFactor = _cursor.getFloat(_cursorIndexOfHeightFactor)
                _item =
                    ImageCacheEntity(_tmpImagePath,_tmpNoteId,_tmpPage,_tmpV0,_tmpV1,_tmpV2,_tmpV3,_tmpV4,_tmpV5,_tmpV6,_tmpV7,_tmpV8,_tmpIsRemoved,_tmpWidthFactor,_tmpHeightFactor)
                _result.add(_item)
              }
              return _result
            } finally {
              _cursor.close()
              _statement.release()
            }
          }
        },
    )
  }

  /**
   * Returns the note's rows whose is_removed equals 1; since insertImage writes only 0 or 1, these
   * are exactly the rows inserted with isRemoved true.
   */
  public override suspend fun getRemovedImages(noteId: Long): List<ImageCacheEntity> {
    // The 1 is a literal in the SQL, so only the note id is bound and the argument count is 1.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM image_cache WHERE note_id = ? AND is_removed = 1", 1)
    _statement.bindLong(1, noteId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
        __db,
        false,
        _cancellationSignal,
        object : Callable<List<ImageCacheEntity>> {
          public override fun call(): List<ImageCacheEntity> {
            // Reads run through the same column lookup and row loop as the other two readers.
            val _cursor: Cursor = __db.query(_statement)
            try {
              val _cursorIndexOfImagePath: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path")
              val _cursorIndexOfNoteId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "note_id")
              val _cursorIndexOfPage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "page")
              val _cursorIndexOfV0: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v0")
              val _cursorIndexOfV1: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v1")
              val _cursorIndexOfV2: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v2")
              val _cursorIndexOfV3: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v3")
              val _cursorIndexOfV4: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v4")
              val _cursorIndexOfV5: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v5")
              val _cursorIndexOfV6: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v6")
              val _cursorIndexOfV7: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v7")
              val _cursorIndexOfV8: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "v8")
              val _cursorIndexOfIsRemoved: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_removed")
              val _cursorIndexOfWidthFactor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "width_factor")
              val _cursorIndexOfHeightFactor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "height_factor")
              val _result: MutableList<ImageCacheEntity> = ArrayList(_cursor.count)
              while (_cursor.moveToNext()) {
                val _item: ImageCacheEntity
                val _tmpImagePath: String?
                if (_cursor.isNull(_cursorIndexOfImagePath)) {
                  _tmpImagePath = null
                } else {
                  _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath)
                }
                val _tmpNoteId: Long
                _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId)
                val _tmpPage: Int
                _tmpPage = _cursor.getInt(_cursorIndexOfPage)
                val _tmpV0: Float
                _tmpV0 = _cursor.getFloat(_cursorIndexOfV0)
                val _tmpV1: Float
                _tmpV1 = _cursor.getFloat(_cursorIndexOfV1)
                val _tmpV2: Float
                _tmpV2 = _cursor.getFloat(_cursorIndexOfV2)
                val _tmpV3: Float
                _tmpV3 = _cursor.getFloat(_cursorIndexOfV3)
                val _tmpV4: Float
                _tmpV4 = _cursor.getFloat(_cursorIndexOfV4)
                val _tmpV5: Float
                _tmpV5 = _cursor.getFloat(_cursorIndexOfV5)
                val _tmpV6: Float
                _tmpV6 = _cursor.getFloat(_cursorIndexOfV6)
                val _tmpV7: Float
                _tmpV7 = _cursor.getFloat(_cursorIndexOfV7)
                val _tmpV8: Float
                _tmpV8 = _cursor.getFloat(_cursorIndexOfV8)
                val _tmpIsRemoved: Boolean
                val _tmp: Int
                _tmp = _cursor.getInt(_cursorIndexOfIsRemoved)
                _tmpIsRemoved = _tmp != 0
                val _tmpWidthFactor: Float
                _tmpWidthFactor = _cursor.getFloat(_cursorIndexOfWidthFactor)
                val _tmpHeightFactor: Float
                _tmpHeightFactor = _cursor.getFloat(_cursorIndexOfHeightFactor)
                _item =
                    ImageCacheEntity(_tmpImagePath,_tmpNoteId,_tmpPage,_tmpV0,_tmpV1,_tmpV2,_tmpV3,_tmpV4,_tmpV5,_tmpV6,_tmpV7,_tmpV8,_tmpIsRemoved,_tmpWidthFactor,_tmpHeightFactor)
                _result.add(_item)
              }
              return _result
            } finally {
              _cursor.close()
              _statement.release()
            }
          }
        },
    )
  }

  /**
   * Runs with the transaction flag like insertImage and deletes every row whose image_path equals
   * path, whatever its note or page.
   */
  public override suspend fun deleteImageByPath(path: String?): Unit = CoroutinesRoom.execute(
      __db,
      true,
      object : Callable<Unit> {
        public override fun call() {
          // Takes the shared compiled statement, or a fresh one if another call holds it; the path
          // is bound before the transaction opens.
          val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteImageByPath.acquire()
          // A null path binds SQL NULL, and image_path = NULL is never true in SQL, so that call
          // deletes no rows.
          if (path == null) {
            _stmt.bindNull(1)
          } else {
            _stmt.bindString(1, path)
          }
          __db.beginTransaction()
          try {
            // The count of deleted rows is not returned, so callers cannot tell whether any row
            // matched.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
            // Release sits after endTransaction in the same finally, so the statement is freed
            // even when the delete throws.
            __preparedStmtOfDeleteImageByPath.release(_stmt)
          }
        }
      },
  )
}
