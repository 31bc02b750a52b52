/*
 * Maps StudyGroupRankingEntity values to and from rows of the study_group_ranking table for the
 * StudyGroupRankingDao interface, over the single database passed in. The init block builds every
 * statement holder once, each fixing one SQL string. Each suspend write hands a Callable to a_2.b
 * together with __db. Inside, the Callable uses a holder, binds values by 1-based position, and
 * runs it after __db.c() and before __db.o(), with __db.k() in a finally. The two reads bind their
 * filters at once and hand a row-mapping Callable, with the table name, to __db.e.b.
 */
package com.tortario.timer.data.db

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.a_2
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import j6.d_2
import j6.e_2
import j6.p_2
import j6.q_2
import j6.t_2
import l6.b_2
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class StudyGroupRankingDao_Impl(
  __db: TimerDatabase
) : StudyGroupRankingDao {
  /**
   * Kept as RoomDatabase though built from a TimerDatabase; every holder and every Callable below
   * goes through this one instance.
   */
  private val __db: RoomDatabase

  /**
   * Writes a whole entity with INSERT OR REPLACE, so in SQLite a row that collides on a unique or
   * primary key is removed and the new row takes its place instead of the insert failing.
   */
  private val __insertionAdapterOfStudyGroupRankingEntity:
      e_2<StudyGroupRankingEntity>

  /**
   * Deletes by the key column alone; no other entity field is bound.
   */
  private val __deletionAdapterOfStudyGroupRankingEntity:
      d_2<StudyGroupRankingEntity>

  /**
   * Rewrites all fourteen columns of the row found by key; with UPDATE OR ABORT a constraint
   * failure stops the statement.
   */
  private val __updateAdapterOfStudyGroupRankingEntity: d_2<StudyGroupRankingEntity>

  /**
   * Holds the key-and-isMe update of todayElapsedSecond and tickValue used by updateRankingEntry,
   * not an entity update.
   */
  private val __updateAdapterOfStudyGroupRankingEntity_1: t_2

  /**
   * Holds the update used by updateRankingItem, which filters only on isMe and so reaches rows of
   * every group that share that flag.
   */
  private val __updateAdapterOfStudyGroupRankingEntity_2: t_2

  /**
   * Holds the inUse-only update used by updatemeInUse, also filtered only on isMe.
   */
  private val __updateAdapterOfStudyGroupRankingEntity_3: t_2

  /**
   * Sets isPoke by the id column, unlike the entity delete and update, which match on key.
   */
  private val __preparedStmtOfUpdatePokeStatus: t_2

  /**
   * Clears the whole table, across every groupId and groupType.
   */
  private val __preparedStmtOfDeleteAll: t_2

  init {
    this.__db = __db
    this.__insertionAdapterOfStudyGroupRankingEntity = object :
        e_2<StudyGroupRankingEntity>(__db) {
      // Binds the fourteen columns in the order of the INSERT column list, from id at 1 to groupId
      // at 14. Nullable fields branch: null goes to U0, a present value to t0 for strings or F0
      // for numbers.
      public override fun d(statement: o6.e_2, entity: StudyGroupRankingEntity) {
        statement.F0(1, entity.id.toLong())
        val _tmpProfileImageUrl: String? = entity.profileImageUrl
        if (_tmpProfileImageUrl == null) {
          statement.U0(2)
        } else {
          statement.t0(2, _tmpProfileImageUrl)
        }
        val _tmpNickname: String? = entity.nickname
        if (_tmpNickname == null) {
          statement.U0(3)
        } else {
          statement.t0(3, _tmpNickname)
        }
        statement.F0(4, entity.todayElapsedSecond)
        statement.F0(5, entity.elapsedSecond)
        val _tmpStartAt: String? = entity.startAt
        if (_tmpStartAt == null) {
          statement.U0(6)
        } else {
          statement.t0(6, _tmpStartAt)
        }
        val _tmp: Int
        // Booleans are stored as integers, true as 1 and false as 0; the reads below turn any
        // nonzero value back into true.
        _tmp = if (entity.isPoke) 1 else 0
        statement.F0(7, _tmp.toLong())
        val _tmp_1: Int
        _tmp_1 = if (entity.inUse) 1 else 0
        statement.F0(8, _tmp_1.toLong())
        val _tmp_2: Int
        _tmp_2 = if (entity.isMe) 1 else 0
        statement.F0(9, _tmp_2.toLong())
        statement.F0(10, entity.daysBefore.toLong())
        statement.F0(11, entity.tickValue)
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.U0(12)
        } else {
          statement.t0(12, _tmpKey)
        }
        val _tmpGroupType: String? = entity.groupType
        if (_tmpGroupType == null) {
          statement.U0(13)
        } else {
          statement.t0(13, _tmpGroupType)
        }
        // groupId is the only nullable number. A row stored with a null groupId is never returned
        // by getRankingsByGroup, because groupId=? is never true against NULL in SQL.
        val _tmpGroupId: Int? = entity.groupId
        if (_tmpGroupId == null) {
          statement.U0(14)
        } else {
          statement.F0(14, _tmpGroupId.toLong())
        }
      }

      // This column list fixes the positions bound above; a new column needs a ? and a binding at
      // the same place in both the insert and update adapters.
      public override fun b(): String = "INSERT OR REPLACE INTO `study_group_ranking` (`id`,`profileImageUrl`,`nickname`,`todayElapsedSecond`,`elapsedSecond`,`startAt`,`isPoke`,`inUse`,`isMe`,`daysBefore`,`tickValue`,`key`,`groupType`,`groupId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
    this.__deletionAdapterOfStudyGroupRankingEntity = object :
        d_2<StudyGroupRankingEntity>(__db) {
      // Only position 1 is bound, with the entity's key.
      public override fun d(statement: o6.e_2, entity: StudyGroupRankingEntity) {
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.U0(1)
        } else {
          statement.t0(1, _tmpKey)
        }
      }

      public override fun b(): String = "DELETE FROM `study_group_ranking` WHERE `key` = ?"
    }
    this.__updateAdapterOfStudyGroupRankingEntity = object :
        d_2<StudyGroupRankingEntity>(__db) {
      // Positions 1 to 14 repeat the insertion binding, and position 15 binds key again for the
      // WHERE clause. For an entity with key "a", both 12 and 15 get "a", so the row is found by
      // that key and key is written back unchanged; an entity whose key was changed targets the
      // row holding the new key instead.
      public override fun d(statement: o6.e_2, entity: StudyGroupRankingEntity) {
        statement.F0(1, entity.id.toLong())
        val _tmpProfileImageUrl: String? = entity.profileImageUrl
        if (_tmpProfileImageUrl == null) {
          statement.U0(2)
        } else {
          statement.t0(2, _tmpProfileImageUrl)
        }
        val _tmpNickname: String? = entity.nickname
        if (_tmpNickname == null) {
          statement.U0(3)
        } else {
          statement.t0(3, _tmpNickname)
        }
        statement.F0(4, entity.todayElapsedSecond)
        statement.F0(5, entity.elapsedSecond)
        val _tmpStartAt: String? = entity.startAt
        if (_tmpStartAt == null) {
          statement.U0(6)
        } else {
          statement.t0(6, _tmpStartAt)
        }
        val _tmp: Int
        _tmp = if (entity.isPoke) 1 else 0
        statement.F0(7, _tmp.toLong())
        val _tmp_1: Int
        _tmp_1 = if (entity.inUse) 1 else 0
        statement.F0(8, _tmp_1.toLong())
        val _tmp_2: Int
        _tmp_2 = if (entity.isMe) 1 else 0
        statement.F0(9, _tmp_2.toLong())
        statement.F0(10, entity.daysBefore.toLong())
        statement.F0(11, entity.tickValue)
        val _tmpKey: String? = entity.key
        if (_tmpKey == null) {
          statement.U0(12)
        } else {
          statement.t0(12, _tmpKey)
        }
        val _tmpGroupType: String? = entity.groupType
        if (_tmpGroupType == null) {
          statement.U0(13)
        } else {
          statement.t0(13, _tmpGroupType)
        }
        val _tmpGroupId: Int? = entity.groupId
        if (_tmpGroupId == null) {
          statement.U0(14)
        } else {
          statement.F0(14, _tmpGroupId.toLong())
        }
        val _tmpKey_1: String? = entity.key
        if (_tmpKey_1 == null) {
          statement.U0(15)
        } else {
          statement.t0(15, _tmpKey_1)
        }
      }

      public override fun b(): String = "UPDATE OR ABORT `study_group_ranking` SET `id` = ?,`profileImageUrl` = ?,`nickname` = ?,`todayElapsedSecond` = ?,`elapsedSecond` = ?,`startAt` = ?,`isPoke` = ?,`inUse` = ?,`isMe` = ?,`daysBefore` = ?,`tickValue` = ?,`key` = ?,`groupType` = ?,`groupId` = ? WHERE `key` = ?"
    }
    // Parameters in order: todayElapsedSecond, tickValue, key, isMe.
    this.__updateAdapterOfStudyGroupRankingEntity_1 = object : t_2(__db) {
      public override fun b(): String =
          "update study_group_ranking set todayElapsedSecond=?, tickValue=? where `key`=? and isMe=?"
    }
    // Parameters in order: todayElapsedSecond, inUse, tickValue, daysBefore, isMe; there is no key
    // or group filter.
    this.__updateAdapterOfStudyGroupRankingEntity_2 = object : t_2(__db) {
      public override fun b(): String =
          "update study_group_ranking set todayElapsedSecond=?, inUse=?, tickValue=?, daysBefore=? where isMe=?"
    }
    this.__updateAdapterOfStudyGroupRankingEntity_3 = object : t_2(__db) {
      public override fun b(): String = "update study_group_ranking set inUse=? where isMe=?"
    }
    this.__preparedStmtOfUpdatePokeStatus = object : t_2(__db) {
      public override fun b(): String = "update study_group_ranking set isPoke=? where id=?"
    }
    this.__preparedStmtOfDeleteAll = object : t_2(__db) {
      public override fun b(): String = "delete from study_group_ranking"
    }
  }

  /**
   * Runs the insertion adapter on one item. __db.k() sits in finally, so it runs even when the
   * insert throws, while __db.o() is skipped in that case.
   */
  public override suspend fun insert(item: StudyGroupRankingEntity): Unit = a_2.b(__db,
      object : Callable<Unit> {
    public override fun call() {
      __db.c()
      try {
        __insertionAdapterOfStudyGroupRankingEntity.e(item)
        __db.o()
      } finally {
        __db.k()
      }
    }
  })

  /**
   * Takes the delete-all statement from its holder and runs it. In finally it calls __db.k() and
   * hands the statement back to the holder with c, so the holder gets it back even when execution
   * throws.
   */
  public override suspend fun deleteAll(): Unit = a_2.b(__db, object : Callable<Unit> {
    public override fun call() {
      val _stmt: o6.e_2 = __preparedStmtOfDeleteAll.a()
      __db.c()
      try {
        _stmt.v()
        __db.o()
      } finally {
        __db.k()
        __preparedStmtOfDeleteAll.c(_stmt)
      }
    }
  })

  /**
   * Binds groupId at 1 and groupType at 2 before the Callable is built, so every later run reuses
   * those values. A null groupType binds NULL, and groupType=NULL is never true in SQL, so that
   * call yields an empty list. Rows are ordered by today's seconds descending, with ties going to
   * fewer daysBefore first: A (3600 s, 2 days), B (3600 s, 0 days) and C (4000 s, 1 day) come back
   * as C, B, A.
   */
  public override fun getRankingsByGroup(groupId: Int, groupType: String?): q_2<List<StudyGroupRankingEntity>> {
    val _sql: String =
        "select * from study_group_ranking where groupId=? and groupType=? order by todayElapsedSecond desc, daysBefore asc"
    val _statement: p_2 = p_2.a(2, _sql)
    var _argIndex: Int = 1
    _statement.F0(_argIndex, groupId.toLong())
    _argIndex = 2
    if (groupType == null) {
      _statement.U0(_argIndex)
    } else {
      _statement.t0(_argIndex, groupType)
    }
    return __db.e.b(arrayOf("study_group_ranking"), object :
        Callable<List<StudyGroupRankingEntity>> {
      public override fun call(): List<StudyGroupRankingEntity> {
        // Queries the bound statement on each call and closes the cursor in finally, whether
        // mapping succeeds or throws.
        val _cursor: Cursor = __db.n(_statement)
        try {
          // Column positions are found by name once per run and reused for every row, so the
          // column order that select * returns does not matter.
          val _cursorIndexOfId: Int = b_2.a(_cursor, "id")
          val _cursorIndexOfProfileImageUrl: Int = b_2.a(_cursor,
              "profileImageUrl")
          val _cursorIndexOfNickName: Int = b_2.a(_cursor, "nickname")
          val _cursorIndexOfTodaySecond: Int = b_2.a(_cursor,
              "todayElapsedSecond")
          val _cursorIndexOfTotalSecond: Int = b_2.a(_cursor,
              "elapsedSecond")
          val _cursorIndexOfStartAt: Int = b_2.a(_cursor, "startAt")
          val _cursorIndexOfIsPoke: Int = b_2.a(_cursor, "isPoke")
          val _cursorIndexOfInUse: Int = b_2.a(_cursor, "inUse")
          val _cursorIndexOfIsMe: Int = b_2.a(_cursor, "isMe")
          val _cursorIndexOfDaysBefore: Int = b_2.a(_cursor, "daysBefore")
          val _cursorIndexOfTickValue: Int = b_2.a(_cursor,
              "tickValue")
          val _cursorIndexOfPath: Int = b_2.a(_cursor, "key")
          val _cursorIndexOfScope: Int = b_2.a(_cursor, "groupType")
          val _cursorIndexOfGroupId: Int = b_2.a(_cursor, "groupId")
          // Sized to the cursor's row count; zero matching rows give an empty list, not null.
          val _result: MutableList<StudyGroupRankingEntity> = ArrayList<StudyGroupRankingEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: StudyGroupRankingEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpProfileImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfProfileImageUrl)) {
              _tmpProfileImageUrl = null
            } else {
              _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl)
            }
            val _tmpNickName: String?
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName)
            }
            val _tmpTodaySecond: Long
            _tmpTodaySecond = _cursor.getLong(_cursorIndexOfTodaySecond)
            val _tmpTotalSecond: Long
            _tmpTotalSecond = _cursor.getLong(_cursorIndexOfTotalSecond)
            val _tmpStartAt: String?
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null
            } else {
              _tmpStartAt = _cursor.getString(_cursorIndexOfStartAt)
            }
            val _tmpIsPoke: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPoke)
            _tmpIsPoke = _tmp != 0
            val _tmpInUse: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfInUse)
            _tmpInUse = _tmp_1 != 0
            val _tmpIsMe: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsMe)
            _tmpIsMe = _tmp_2 != 0
            val _tmpDaysBefore: Int
            _tmpDaysBefore = _cursor.getInt(_cursorIndexOfDaysBefore)
            // The constructor takes the first ten columns; tickValue, key, groupType and groupId
            // are set as properties afterwards.
            _item = StudyGroupRankingEntity(_tmpId,_tmpProfileImageUrl,_tmpNickName,_tmpTodaySecond,_tmpTotalSecond,_tmpStartAt,_tmpIsPoke,_tmpInUse,_tmpIsMe,_tmpDaysBefore)
            val _tmpFetchedAt: Long
            _tmpFetchedAt = _cursor.getLong(_cursorIndexOfTickValue)
            _item.tickValue = _tmpFetchedAt
            val _tmpPath: String?
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath)
            }
            // Every row must have a key: a NULL key throws NullPointerException here and the whole
            // read fails, though the finally still closes the cursor.
            _item.key = _tmpPath!!
            val _tmpScope: String?
            if (_cursor.isNull(_cursorIndexOfScope)) {
              _tmpScope = null
            } else {
              _tmpScope = _cursor.getString(_cursorIndexOfScope)
            }
            _item.groupType = _tmpScope
            val _tmpGroupId: Int?
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId)
            }
            _item.groupId = _tmpGroupId
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound statement lives as long as this Callable and is released only when the Callable
      // is finalized, since each run queries it again.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Uses the same mapping and order as getRankingsByGroup but filters only on groupType, so rows
   * of every groupId with that type come back in one list; a null groupType again matches nothing.
   */
  public override fun getRankingsByType(groupType: String?): q_2<List<StudyGroupRankingEntity>> {
    val _sql: String =
        "select * from study_group_ranking where groupType=? order by todayElapsedSecond desc, daysBefore asc"
    val _statement: p_2 = p_2.a(1, _sql)
    var _argIndex: Int = 1
    if (groupType == null) {
      _statement.U0(_argIndex)
    } else {
      _statement.t0(_argIndex, groupType)
    }
    return __db.e.b(arrayOf("study_group_ranking"), object :
        Callable<List<StudyGroupRankingEntity>> {
      public override fun call(): List<StudyGroupRankingEntity> {
        // Each call queries the same bound statement; the mapping below matches getRankingsByGroup
        // column for column.
        val _cursor: Cursor = __db.n(_statement)
        try {
          val _cursorIndexOfId: Int = b_2.a(_cursor, "id")
          val _cursorIndexOfProfileImageUrl: Int = b_2.a(_cursor,
              "profileImageUrl")
          val _cursorIndexOfNickName: Int = b_2.a(_cursor, "nickname")
          val _cursorIndexOfTodaySecond: Int = b_2.a(_cursor,
              "todayElapsedSecond")
          val _cursorIndexOfTotalSecond: Int = b_2.a(_cursor,
              "elapsedSecond")
          val _cursorIndexOfStartAt: Int = b_2.a(_cursor, "startAt")
          val _cursorIndexOfIsPoke: Int = b_2.a(_cursor, "isPoke")
          val _cursorIndexOfInUse: Int = b_2.a(_cursor, "inUse")
          val _cursorIndexOfIsMe: Int = b_2.a(_cursor, "isMe")
          val _cursorIndexOfDaysBefore: Int = b_2.a(_cursor, "daysBefore")
          val _cursorIndexOfTickValue: Int = b_2.a(_cursor,
              "tickValue")
          val _cursorIndexOfPath: Int = b_2.a(_cursor, "key")
          val _cursorIndexOfScope: Int = b_2.a(_cursor, "groupType")
          val _cursorIndexOfGroupId: Int = b_2.a(_cursor, "groupId")
          val _result: MutableList<StudyGroupRankingEntity> = ArrayList<StudyGroupRankingEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: StudyGroupRankingEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpProfileImageUrl: String?
            if (_cursor.isNull(_cursorIndexOfProfileImageUrl)) {
              _tmpProfileImageUrl = null
            } else {
              _tmpProfileImageUrl = _cursor.getString(_cursorIndexOfProfileImageUrl)
            }
            val _tmpNickName: String?
            if (_cursor.isNull(_cursorIndexOfNickName)) {
              _tmpNickName = null
            } else {
              _tmpNickName = _cursor.getString(_cursorIndexOfNickName)
            }
            val _tmpTodaySecond: Long
            _tmpTodaySecond = _cursor.getLong(_cursorIndexOfTodaySecond)
            val _tmpTotalSecond: Long
            _tmpTotalSecond = _cursor.getLong(_cursorIndexOfTotalSecond)
            val _tmpStartAt: String?
            if (_cursor.isNull(_cursorIndexOfStartAt)) {
              _tmpStartAt = null
            } else {
              _tmpStartAt = _cursor.getString(_cursorIndexOfStartAt)
            }
            val _tmpIsPoke: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPoke)
            _tmpIsPoke = _tmp != 0
            val _tmpInUse: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfInUse)
            _tmpInUse = _tmp_1 != 0
            val _tmpIsMe: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsMe)
            _tmpIsMe = _tmp_2 != 0
            val _tmpDaysBefore: Int
            _tmpDaysBefore = _cursor.getInt(_cursorIndexOfDaysBefore)
            _item = StudyGroupRankingEntity(_tmpId,_tmpProfileImageUrl,_tmpNickName,_tmpTodaySecond,_tmpTotalSecond,_tmpStartAt,_tmpIsPoke,_tmpInUse,_tmpIsMe,_tmpDaysBefore)
            val _tmpFetchedAt: Long
            _tmpFetchedAt = _cursor.getLong(_cursorIndexOfTickValue)
            _item.tickValue = _tmpFetchedAt
            val _tmpPath: String?
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath)
            }
            // As in getRankingsByGroup, a NULL key throws here and ends the read.
            _item.key = _tmpPath!!
            val _tmpScope: String?
            if (_cursor.isNull(_cursorIndexOfScope)) {
              _tmpScope = null
            } else {
              _tmpScope = _cursor.getString(_cursorIndexOfScope)
            }
            _item.groupType = _tmpScope
            val _tmpGroupId: Int?
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId)
            }
            _item.groupId = _tmpGroupId
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Released on finalization, as in getRankingsByGroup.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Sets todayElapsedSecond to elapse and tickValue to tickTimer on rows whose key matches and
   * whose isMe equals isTimerWorking as 1 or 0. With key "k" and isTimerWorking true, only a row
   * with key "k" and isMe = 1 changes; with false, only such a row with isMe = 0.
   */
  public override suspend fun updateRankingEntry(
    key: String,
    elapse: Long,
    tickTimer: Long,
    isTimerWorking: Boolean,
  ): Unit = a_2.b(__db, object : Callable<Unit> {
    public override fun call() {
      val _stmt: o6.e_2 = __updateAdapterOfStudyGroupRankingEntity_1.a()
      var _argIndex: Int = 1
      _stmt.F0(_argIndex, elapse)
      _argIndex = 2
      _stmt.F0(_argIndex, tickTimer)
      _argIndex = 3
      if (key == null) {
        _stmt.U0(_argIndex)
      } else {
        _stmt.t0(_argIndex, key)
      }
      _argIndex = 4
      val _tmp: Int
      _tmp = if (isTimerWorking) 1 else 0
      _stmt.F0(_argIndex, _tmp.toLong())
      __db.c()
      try {
        _stmt.v()
        __db.o()
      } finally {
        __db.k()
        __updateAdapterOfStudyGroupRankingEntity_1.c(_stmt)
      }
    }
  })

  /**
   * Writes second to todayElapsedSecond, isTimerWorking to inUse, tickTimer to tickValue, and
   * daysBefore, on every row whose isMe equals isMe as 1 or 0. With isMe true, all rows with isMe
   * = 1, in every group and type, get the same four values.
   */
  public override suspend fun updateRankingItem(
    second: Long,
    isTimerWorking: Boolean,
    tickTimer: Long,
    daysBefore: Int,
    isMe: Boolean,
  ): Unit = a_2.b(__db, object : Callable<Unit> {
    public override fun call() {
      val _stmt: o6.e_2 = __updateAdapterOfStudyGroupRankingEntity_2.a()
      var _argIndex: Int = 1
      _stmt.F0(_argIndex, second)
      _argIndex = 2
      val _tmp: Int
      _tmp = if (isTimerWorking) 1 else 0
      _stmt.F0(_argIndex, _tmp.toLong())
      _argIndex = 3
      _stmt.F0(_argIndex, tickTimer)
      _argIndex = 4
      _stmt.F0(_argIndex, daysBefore.toLong())
      _argIndex = 5
      val _tmp_1: Int
      _tmp_1 = if (isMe) 1 else 0
      _stmt.F0(_argIndex, _tmp_1.toLong())
      __db.c()
      try {
        _stmt.v()
        __db.o()
      } finally {
        __db.k()
        __updateAdapterOfStudyGroupRankingEntity_2.c(_stmt)
      }
    }
  })

  /**
   * Sets inUse to isTimerWorking on every row whose isMe matches; other columns are untouched.
   */
  public override suspend fun updatemeInUse(isTimerWorking: Boolean, isMe: Boolean): Unit =
      a_2.b(__db, object : Callable<Unit> {
    public override fun call() {
      val _stmt: o6.e_2 = __updateAdapterOfStudyGroupRankingEntity_3.a()
      var _argIndex: Int = 1
      val _tmp: Int
      _tmp = if (isTimerWorking) 1 else 0
      _stmt.F0(_argIndex, _tmp.toLong())
      _argIndex = 2
      val _tmp_1: Int
      _tmp_1 = if (isMe) 1 else 0
      _stmt.F0(_argIndex, _tmp_1.toLong())
      __db.c()
      try {
        _stmt.v()
        __db.o()
      } finally {
        __db.k()
        __updateAdapterOfStudyGroupRankingEntity_3.c(_stmt)
      }
    }
  })

  /**
   * Sets isPoke on rows whose id column equals id; if several rows share that id, all of them
   * change.
   */
  public override suspend fun updatePokeStatus(id: Int, isPoke: Boolean): Unit = a_2.b(__db,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: o6.e_2 = __preparedStmtOfUpdatePokeStatus.a()
      var _argIndex: Int = 1
      val _tmp: Int
      _tmp = if (isPoke) 1 else 0
      _stmt.F0(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.F0(_argIndex, id.toLong())
      __db.c()
      try {
        _stmt.v()
        __db.o()
      } finally {
        __db.k()
        __preparedStmtOfUpdatePokeStatus.c(_stmt)
      }
    }
  })

  /**
   * Passes the whole list to the insertion adapter's f in one c/o/k bracket, where insert uses e
   * for a single item. If writing throws partway, __db.o() is skipped and __db.k() still runs.
   */
  public override suspend fun insertAll(items: List<StudyGroupRankingEntity>): Unit = a_2.b(__db,
      object : Callable<Unit> {
    public override fun call() {
      __db.c()
      try {
        __insertionAdapterOfStudyGroupRankingEntity.f(items)
        __db.o()
      } finally {
        __db.k()
      }
    }
  })

  private class Callable11 : Callable<Any> {
    public override fun call(): Any {
      throw NullPointerException()
    }
  }

  private class Callable12 : Callable<Any> {
    public override fun call(): Any {
      throw NullPointerException()
    }
  }
}
