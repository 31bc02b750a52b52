/*
 * Implements the image cache DAO over the `image_cache` table. It offers one insert, two deletes
 * and two reads, and each read returns every matching row as an ImageCacheEntity list. Each method
 * wraps its database work in a Callable that is handed to CoroutinesRoom. The three writes bracket
 * their statement in beginTransaction, setTransactionSuccessful and endTransaction, so a change
 * commits only if the statement returns normally. The insertion adapter and the two delete
 * statements are built once in init on the same database and reused by every call.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.DrawingDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity
import j6.e_2
import j6.p_2
import j6.t_2
import l6.b_2
import java.util.concurrent.Callable

class ImageCacheDao_Impl(database: DrawingDatabase) : ImageCacheDao {
    @JvmField
    val database: RoomDatabase
    /**
     * Writes with INSERT OR REPLACE, so an entity that conflicts with an existing row on a unique
     * constraint overwrites that row instead of failing.
     */
    @JvmField
    val insertionAdapter: e_2<ImageCacheEntity>
    /**
     * Carries `DELETE FROM IMAGE_CACHE WHERE image_path = ?`; every deleteByPath call reuses this
     * one object.
     */
    @JvmField
    val deleteByPathStatement: t_2
    /**
     * Carries the delete keyed on note_id and page; every deleteByNoteAndPage call reuses this one
     * object.
     */
    @JvmField
    val deleteByNoteAndPageStatement: t_2
    /**
     * If insertionAdapter.e throws, setTransactionSuccessful is skipped, and endTransaction in the
     * finally block rolls the insert back.
     */
    suspend fun insertImageCache(entity: ImageCacheEntity) {
        return CoroutinesRoom.b(database, Callable<Unit> {
            database.beginTransaction()
            try {
                insertionAdapter.e(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Binds path to the single placeholder before opening the transaction. Every row whose
     * image_path equals it is deleted, and a path with no match deletes nothing without error.
     */
    suspend fun deleteByPath(path: String) {
        return CoroutinesRoom.b(database, Callable<Unit> {
            val stmt: o6.e_2 = deleteByPathStatement.a()
            if (path == null) {
                stmt.U0(1)
            } else {
                stmt.t0(1, path)
            }
            database.beginTransaction()
            try {
                stmt.v()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                // This runs in the same finally block as endTransaction, so stmt is passed back to
                // deleteByPathStatement.c even when the delete throws.
                deleteByPathStatement.c(stmt)
            }
        })
    }

    /**
     * noteId fills placeholder 1, and page, widened to Long, fills placeholder 2, matching
     * `note_id = ? AND page = ?` in the statement's SQL. For example, noteId 7 and page 3 remove
     * only the rows with note_id 7 and page 3.
     */
    suspend fun deleteByNoteAndPage(noteId: Long, page: Int) {
        return CoroutinesRoom.b(database, Callable<Unit> {
            val stmt: o6.e_2 = deleteByNoteAndPageStatement.a()
            stmt.F0(1, noteId)
            stmt.F0(2, page.toLong())
            database.beginTransaction()
            try {
                stmt.v()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                deleteByNoteAndPageStatement.c(stmt)
            }
        })
    }

    /**
     * Returns every row for noteId whatever its is_removed flag. The query has no ORDER BY, so row
     * order is whatever SQLite yields, and an unknown noteId gives an empty list.
     */
    override suspend fun getImage(noteId: Long): List<ImageCacheEntity> {
        val sql = "SELECT * FROM image_cache WHERE note_id = ?"
        val _statement = p_2.a(1, sql)
        var _argIndex = 1
        _statement.F0(_argIndex, noteId)
        // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
        // running query. The false argument means the read is not wrapped in a transaction.
        val __cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, __cancellationSignal, Callable {
            val _cursor: Cursor = database.query(_statement)
            try {
                // Column positions are computed once from the column names before the loop and
                // reused for every row, so the column order of SELECT * does not matter here.
                val _cursorIndexOfImagePath: Int = b_2.a(_cursor, "image_path")
                val _cursorIndexOfNoteId: Int = b_2.a(_cursor, "note_id")
                val _cursorIndexOfPage: Int = b_2.a(_cursor, "page")
                val _cursorIndexOfV0: Int = b_2.a(_cursor, "v0")
                val _cursorIndexOfV1: Int = b_2.a(_cursor, "v1")
                val _cursorIndexOfV2: Int = b_2.a(_cursor, "v2")
                val _cursorIndexOfV3: Int = b_2.a(_cursor, "v3")
                val _cursorIndexOfV4: Int = b_2.a(_cursor, "v4")
                val _cursorIndexOfV5: Int = b_2.a(_cursor, "v5")
                val _cursorIndexOfV6: Int = b_2.a(_cursor, "v6")
                val _cursorIndexOfV7: Int = b_2.a(_cursor, "v7")
                val _cursorIndexOfV8: Int = b_2.a(_cursor, "v8")
                val _cursorIndexOfIsRemoved: Int = b_2.a(_cursor, "is_removed")
                val _cursorIndexOfWidthFactor: Int = b_2.a(_cursor, "width_factor")
                val _cursorIndexOfHeightFactor: Int = b_2.a(_cursor, "height_factor")
                // Capacity is preset to the row count; a cursor with zero rows yields an empty
                // list, not null.
                val _result: MutableList<ImageCacheEntity> = ArrayList(_cursor.getCount())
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
                    // Any nonzero stored value reads as true, so 1 or 2 give true and 0 gives
                    // false. The insertion adapter only ever writes 1 or 0.
                    _tmpIsRemoved = _tmp != 0
                    val _tmpWidthFactor: Float
                    _tmpWidthFactor = _cursor.getFloat(_cursorIndexOfWidthFactor)
                    val _tmpHeightFactor: Float
                    _tmpHeightFactor = _cursor.getFloat(_cursorIndexOfHeightFactor)
                    _item = ImageCacheEntity(_tmpImagePath, _tmpNoteId, _tmpPage, _tmpV0, _tmpV1, _tmpV2,
                            _tmpV3, _tmpV4, _tmpV5, _tmpV6, _tmpV7, _tmpV8, _tmpIsRemoved, _tmpWidthFactor,
                            _tmpHeightFactor)
                    _result.add(_item)
                }
                return@Callable _result
            } finally {
                // Both the close and the release sit in finally, so they happen even if mapping a
                // row throws.
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Uses the same row mapping as getImage but keeps only rows with is_removed = 1. An entity
     * saved with isRemoved true is bound as 1 and matches; one saved with false is bound as 0 and
     * is left out.
     */
    suspend fun findRemovedByNoteId(noteId: Long): List<ImageCacheEntity> {
        val sql = "SELECT * FROM image_cache WHERE note_id = ? AND is_removed = 1"
        val _statement = p_2.a(1, sql)
        var _argIndex = 1
        _statement.F0(_argIndex, noteId)
        val __cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(database, false, __cancellationSignal, Callable {
            val _cursor: Cursor = database.query(_statement)
            try {
                val _cursorIndexOfImagePath: Int = b_2.a(_cursor, "image_path")
                val _cursorIndexOfNoteId: Int = b_2.a(_cursor, "note_id")
                val _cursorIndexOfPage: Int = b_2.a(_cursor, "page")
                val _cursorIndexOfV0: Int = b_2.a(_cursor, "v0")
                val _cursorIndexOfV1: Int = b_2.a(_cursor, "v1")
                val _cursorIndexOfV2: Int = b_2.a(_cursor, "v2")
                val _cursorIndexOfV3: Int = b_2.a(_cursor, "v3")
                val _cursorIndexOfV4: Int = b_2.a(_cursor, "v4")
                val _cursorIndexOfV5: Int = b_2.a(_cursor, "v5")
                val _cursorIndexOfV6: Int = b_2.a(_cursor, "v6")
                val _cursorIndexOfV7: Int = b_2.a(_cursor, "v7")
                val _cursorIndexOfV8: Int = b_2.a(_cursor, "v8")
                val _cursorIndexOfIsRemoved: Int = b_2.a(_cursor, "is_removed")
                val _cursorIndexOfWidthFactor: Int = b_2.a(_cursor, "width_factor")
                val _cursorIndexOfHeightFactor: Int = b_2.a(_cursor, "height_factor")
                val _result: MutableList<ImageCacheEntity> = ArrayList(_cursor.getCount())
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
                    _item = ImageCacheEntity(_tmpImagePath, _tmpNoteId, _tmpPage, _tmpV0, _tmpV1, _tmpV2,
                            _tmpV3, _tmpV4, _tmpV5, _tmpV6, _tmpV7, _tmpV8, _tmpIsRemoved, _tmpWidthFactor,
                            _tmpHeightFactor)
                    _result.add(_item)
                }
                return@Callable _result
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    /**
     * Runs at construction and fills all four fields from the one database, so the helpers and the
     * DAO methods share it.
     */
    init {
        this.database = database
        insertionAdapter = ImageCacheInsertionAdapter(database)
        deleteByPathStatement = ImageCacheDeleteByPathStatement(database)
        deleteByNoteAndPageStatement = ImageCacheDeleteByNoteAndPageStatement(database)
    }
}
