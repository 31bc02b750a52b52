/*
 * Backs a Room database of three tables, timer, study_group_ranking and study_group, at schema
 * version 2. createOpenHelper builds an open delegate that creates, drops, opens and checks those
 * tables. It wraps the delegate in a RoomOpenHelper whose identity hash is the same one the
 * delegate writes into room_master_table. The resulting helper comes from the configuration's
 * sqliteOpenHelperFactory. createInvalidationTracker names the same three tables, and each DAO
 * getter lazily builds one implementation that is shared for the life of this database object.
 */
package com.tortario.timer.data.db;

import android.content.Context;

import androidx.appcompat.widget.r1_2;
import androidx.appcompat.widget.s1_2;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import j6.j;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TimerDatabase_Impl extends TimerDatabase {
    public static final int NONE = 0;

    /**
     * Null until the first getTimerDao() call. It is volatile so that a thread reading it outside
     * the lock sees a fully built instance, as double-checked locking needs.
     */
    public volatile TimerDao_Impl _timerDao;

    /**
     * Null until the first getStudyGroupRankingDao() call, and volatile for the same unlocked read
     * as the timer DAO.
     */
    public volatile StudyGroupRankingDao_Impl _studyGroupRankingDao;

    /**
     * Null until the first getStudyGroupDao() call, and volatile for the same unlocked read as the
     * other two DAO fields.
     */
    public volatile StudyGroupDao_Impl _studyGroupDao;

    @Override
    public final o6.b_2 createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 given to the delegate is the schema version. The first hash after the delegate is
        // the identity hash, the same string createAllTables stores in room_master_table, and the
        // second is Room's legacy hash. Changing any table shape without changing these breaks the
        // check Room makes on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(p6.a_2 _db) {
                // Timer rows are keyed by start, not by id. id may be null, and two rows with the
                // same start value collide on the primary key.
                _db.t("CREATE TABLE IF NOT EXISTS `timer` (`id` INTEGER, `start` INTEGER NOT NULL, `end` INTEGER, `elapsedSecond` INTEGER NOT NULL, `isOffline` INTEGER NOT NULL, PRIMARY KEY(`start`))");
                // Rankings are keyed by the text column key. groupId is the only nullable INTEGER
                // column, and profileImageUrl, nickname and startAt are the nullable TEXT columns.
                _db.t("CREATE TABLE IF NOT EXISTS `study_group_ranking` (`id` INTEGER NOT NULL, `profileImageUrl` TEXT, `nickname` TEXT, `todayElapsedSecond` INTEGER NOT NULL, `elapsedSecond` INTEGER NOT NULL, `startAt` TEXT, `isPoke` INTEGER NOT NULL, `inUse` INTEGER NOT NULL, `isMe` INTEGER NOT NULL, `daysBefore` INTEGER NOT NULL, `tickValue` INTEGER NOT NULL, `key` TEXT NOT NULL, `groupType` TEXT NOT NULL, `groupId` INTEGER, PRIMARY KEY(`key`))");
                // The key here comes from AUTOINCREMENT, while id is a separate nullable column
                // that does not identify the row.
                _db.t("CREATE TABLE IF NOT EXISTS `study_group` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `visible` INTEGER NOT NULL, `isOwner` INTEGER NOT NULL)");
                // room_master_table holds one row, with id 42, carrying the identity hash. INSERT
                // OR REPLACE keeps it a single row when this runs again.
                _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f10e403193a0c013904f38aca5e12d0')");
            }

            @Override
            public final void dropAllTables(p6.a_2 _db) {
                // Only the three entity tables are dropped; room_master_table and its stored hash
                // stay in place.
                _db.t("DROP TABLE IF EXISTS `timer`");
                _db.t("DROP TABLE IF EXISTS `study_group_ranking`");
                _db.t("DROP TABLE IF EXISTS `study_group`");
            }

            @Override
            public final void c() {
            }

            @Override
            public final void onOpen(p6.a_2 _db) {
                // mDatabase is assigned and the invalidation tracker initialised before any
                // callback runs, so every callback's onOpen sees a database this object already
                // holds and tracks.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                // A null callback list skips the loop. The size is read once before the first
                // call.
                List<RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(p6.a_2 _db) {
                l6.c_2.a(_db);
            }

            @Override
            public final void e() {
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(p6.a_2 _db) {
                // In each expected column the number ahead of the name is 1 only for the table's
                // primary key, and the boolean matches NOT NULL in the CREATE statement. For
                // example, start is 1 and true, while end is 0 and false.
                final HashMap<String, l6.d_2.a_2> _columnsTimer = new HashMap<String, l6.d_2.a_2>(5);
                _columnsTimer.put("id", new l6.d_2.a_2(0, "id", "INTEGER", null, false, 1));
                _columnsTimer.put("start", new l6.d_2.a_2(1, "start", "INTEGER", null, true, 1));
                _columnsTimer.put("end", new l6.d_2.a_2(0, "end", "INTEGER", null, false, 1));
                _columnsTimer.put("elapsedSecond", new l6.d_2.a_2(0, "elapsedSecond", "INTEGER", null, true, 1));
                final HashSet _foreignKeysTimer = s1_2.g(_columnsTimer, "isOffline", new l6.d_2.a_2(0, "isOffline", "INTEGER", null, true, 1), 0);
                final HashSet _indicesTimer = new HashSet<>(0);
                final l6.d_2 _infoTimer = new l6.d_2("timer", _columnsTimer, _foreignKeysTimer, _indicesTimer);
                final l6.d_2 _existingTimer = l6.d_2.a(_db, "timer");
                // On a mismatch the result is false, with a message naming the table and entity
                // and printing the expected value after "Expected:" and the found one after
                // "Found:". Checking stops at the first table that differs, so later tables are
                // not compared in that call.
                if (! _infoTimer.equals(_existingTimer)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            r1_2.c("timer(com.tortario.timer.domain.entity.timer.TimerEntity).\n Expected:\n", _infoTimer,
                            "\n Found:\n", _existingTimer));
                }
                // Fourteen columns are expected, the same fourteen as in the CREATE statement for
                // this table; key is the only one marked as primary key.
                final HashMap<String, l6.d_2.a_2> _columnsStudyGroupRanking = new HashMap<String, l6.d_2.a_2>(14);
                _columnsStudyGroupRanking.put("id", new l6.d_2.a_2(0, "id", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("profileImageUrl", new l6.d_2.a_2(0, "profileImageUrl", "TEXT", null, false, 1));
                _columnsStudyGroupRanking.put("nickname", new l6.d_2.a_2(0, "nickname", "TEXT", null, false, 1));
                _columnsStudyGroupRanking.put("todayElapsedSecond", new l6.d_2.a_2(0, "todayElapsedSecond", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("elapsedSecond", new l6.d_2.a_2(0, "elapsedSecond", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("startAt", new l6.d_2.a_2(0, "startAt", "TEXT", null, false, 1));
                _columnsStudyGroupRanking.put("isPoke", new l6.d_2.a_2(0, "isPoke", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("inUse", new l6.d_2.a_2(0, "inUse", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("isMe", new l6.d_2.a_2(0, "isMe", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("daysBefore", new l6.d_2.a_2(0, "daysBefore", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("tickValue", new l6.d_2.a_2(0, "tickValue", "INTEGER", null, true, 1));
                _columnsStudyGroupRanking.put("key", new l6.d_2.a_2(1, "key", "TEXT", null, true, 1));
                _columnsStudyGroupRanking.put("groupType", new l6.d_2.a_2(0, "groupType", "TEXT", null, true, 1));
                final HashSet _foreignKeysStudyGroupRanking = s1_2.g(_columnsStudyGroupRanking, "groupId", new l6.d_2.a_2(0, "groupId", "INTEGER", null, false, 1), 0);
                final HashSet _indicesStudyGroupRanking = new HashSet<>(0);
                final l6.d_2 _infoStudyGroupRanking = new l6.d_2("study_group_ranking", _columnsStudyGroupRanking, _foreignKeysStudyGroupRanking, _indicesStudyGroupRanking);
                final l6.d_2 _existingStudyGroupRanking = l6.d_2.a(_db, "study_group_ranking");
                if (! _infoStudyGroupRanking.equals(_existingStudyGroupRanking)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            r1_2.c("study_group_ranking(com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity).\n Expected:\n",
                            _infoStudyGroupRanking, "\n Found:\n", _existingStudyGroupRanking));
                }
                final HashMap<String, l6.d_2.a_2> _columnsStudyGroup = new HashMap<String, l6.d_2.a_2>(6);
                // key is marked as primary key and not null, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL in the CREATE statement.
                _columnsStudyGroup.put("key", new l6.d_2.a_2(1, "key", "INTEGER", null, true, 1));
                _columnsStudyGroup.put("id", new l6.d_2.a_2(0, "id", "INTEGER", null, false, 1));
                _columnsStudyGroup.put("type", new l6.d_2.a_2(0, "type", "TEXT", null, true, 1));
                _columnsStudyGroup.put("title", new l6.d_2.a_2(0, "title", "TEXT", null, true, 1));
                _columnsStudyGroup.put("visible", new l6.d_2.a_2(0, "visible", "INTEGER", null, true, 1));
                final HashSet _foreignKeysStudyGroup = s1_2.g(_columnsStudyGroup, "isOwner", new l6.d_2.a_2(0, "isOwner", "INTEGER", null, true, 1), 0);
                final HashSet _indicesStudyGroup = new HashSet<>(0);
                final l6.d_2 _infoStudyGroup = new l6.d_2("study_group", _columnsStudyGroup, _foreignKeysStudyGroup, _indicesStudyGroup);
                final l6.d_2 _existingStudyGroup = l6.d_2.a(_db, "study_group");
                if (! _infoStudyGroup.equals(_existingStudyGroup)) {
                    return new RoomOpenHelper.ValidationResult(false,
                            r1_2.c("study_group(com.tortario.timer.domain.entity.study_group.StudyGroupEntity).\n Expected:\n",
                            _infoStudyGroup, "\n Found:\n", _existingStudyGroup));
                }
                // Success is returned only after all three tables have matched in turn.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7f10e403193a0c013904f38aca5e12d0", "6e77cc32979d7995abae19f9e39ce75f");
        final Context context = configuration.context;
        final String name = configuration.name;
        // The context is checked only after the open callback has been built. A null context
        // aborts with IllegalArgumentException before any helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final o6.b_2.b_3 _sqCfg = new o6.b_2.b_3(context, name, _openCallback, false);
        final o6.b_2 _helper = configuration.sqliteOpenHelperFactory.a(_sqCfg);
        return _helper;
    }

    @Override
    public final j createInvalidationTracker() {
        // No shadow tables or views are mapped, so only the three table names that follow are
        // handed on.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new j(this, _shadowTablesMap, _viewTables, "timer","study_group_ranking","study_group");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each of the three DAOs maps to an empty list, meaning none of them needs a type
        // converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TimerDao.class, Collections.emptyList());
        _typeConvertersMap.put(StudyGroupRankingDao.class, Collections.emptyList());
        _typeConvertersMap.put(StudyGroupDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends k6.a_2>> getRequiredAutoMigrationSpecs() {
        // The set stays empty: no auto-migration spec classes are required.
        final HashSet<Class<? extends k6.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends k6.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List g() {
        // Returns a fixed-size empty list built from a zero-length array.
        return Arrays.asList(new k6.b_2[0]);
    }

    @Override
    public final TimerDao getTimerDao() {
        // Double-checked locking. The unlocked read returns an existing DAO without locking, and
        // the re-check inside the lock ensures only one TimerDao_Impl is ever built, even when two
        // threads arrive at once.
        if (_timerDao != null) {
            return _timerDao;
        } else {
            synchronized(this) {
                if(_timerDao == null) {
                    _timerDao = new TimerDao_Impl(this);
                }
                return _timerDao;
            }
        }
    }

    @Override
    public final StudyGroupRankingDao getStudyGroupRankingDao() {
        // Same double-checked pattern as getTimerDao(), giving one StudyGroupRankingDao_Impl per
        // database object.
        if (_studyGroupRankingDao != null) {
            return _studyGroupRankingDao;
        } else {
            synchronized(this) {
                if(_studyGroupRankingDao == null) {
                    _studyGroupRankingDao = new StudyGroupRankingDao_Impl(this);
                }
                return _studyGroupRankingDao;
            }
        }
    }

    @Override
    public final StudyGroupDao getStudyGroupDao() {
        // Same double-checked pattern again, so every caller gets the single StudyGroupDao_Impl
        // built with this database.
        if (_studyGroupDao != null) {
            return _studyGroupDao;
        } else {
            synchronized(this) {
                if(_studyGroupDao == null) {
                    _studyGroupDao = new StudyGroupDao_Impl(this);
                }
                return _studyGroupDao;
            }
        }
    }
}
