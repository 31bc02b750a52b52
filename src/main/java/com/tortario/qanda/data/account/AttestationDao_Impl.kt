/*
 * Implements the attestation DAO against the `attestation` table. `insert` writes a whole entity
 * through a prepared INSERT OR REPLACE statement inside a transaction, so a second write with id 1
 * overwrites the first row rather than adding another. `getAttestation` reads the fixed row with
 * id 1 and maps the cursor's three columns back into an AttestationEntity. Both methods pass their
 * work to a_2 as a Callable, together with the shared database instance.
 */
package com.tortario.qanda.data.account

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.a_2
import dbutil.QueryUtils
import factories.ViewModelFactories
import roomdb.InsertionAdapter
import roomdb.SqlQuery
import sqlite.SqliteStatement
import java.util.concurrent.Callable

public class AttestationDao_Impl(
  database: AttestationDatabase_Impl,
) : AttestationDao {
  private val __db: AttestationDatabase_Impl = database

  private val insertionAdapter: InsertionAdapter<AttestationEntity>
  init {
    insertionAdapter = object : InsertionAdapter<AttestationEntity>(database) {
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `attestation` (`id`,`token`,`timestamp`) VALUES (?,?,?)"

      // Positions 1 to 3 follow the column order in createQuery, so adding or reordering a column
      // means changing both together.
      public override fun bind(statement: SqliteStatement, entity: AttestationEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.token)
        statement.bindLong(3, entity.timestamp)
      }
    }
  }

  public override suspend fun insert(attestationEntity: AttestationEntity) {
    return a_2.a(__db,
        object : Callable<Unit> {
      public override fun call() {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back, leaving any earlier row intact.
        __db.beginTransaction()
        try {
          insertionAdapter.insert(attestationEntity)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun getAttestation(): AttestationEntity? {
    val _statement: SqlQuery = SqlQuery.acquire(0, "SELECT * FROM attestation WHERE id = 1")
    val _cancellationSignal: CancellationSignal? = CancellationSignal()
    return a_2.b(__db, false, _cancellationSignal,
        object : Callable<AttestationEntity?> {
      public override fun call(): AttestationEntity? {
        val _cursor: Cursor = QueryUtils.query(__db, _statement, false)
        try {
          val _cursorIndexOfId: Int = ViewModelFactories.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfToken: Int = ViewModelFactories.getColumnIndexOrThrow(_cursor, "token")
          val _cursorIndexOfTimestamp: Int = ViewModelFactories.getColumnIndexOrThrow(_cursor, "timestamp")
          val _result: AttestationEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpToken: String
            _tmpToken = _cursor.getString(_cursorIndexOfToken)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            _result = AttestationEntity(
              id = _tmpId,
              token = _tmpToken,
              timestamp = _tmpTimestamp,
            )
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
