/*
 * Defines the database that holds feedback status and lecture bookings. Its e method builds an
 * open helper whose anonymous callback creates, drops and checks two tables, then passes that
 * helper, with the context and name from the configuration, to the configuration's factory. The
 * callback's g compares the expected columns of each table with those read back from the database
 * and reports the first mismatch. The outer d lists the two table names, and the outer g maps each
 * DAO class to an empty list. The two getters lazily create one DAO of each kind, shared through
 * volatile fields.
 */
package com.tortario.liveClass.db;

import android.content.Context;

import core.app.liveclass.db.dao.FeedbackStatusDao;
import core.app.liveclass.db.dao.FeedbackStatusDao_Impl;
import core.app.liveclass.db.dao.LectureBookingDao;
import core.app.liveclass.db.dao.LectureBookingDao_Impl;

import j1.f0.d;
import j1.f0.k;
import j1.f0.m;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class LiveClassDatabase_Impl extends LiveClassDatabase {
  /**
   * Written at most once, under the lock in getLectureDao; volatile, so a thread reading it
   * outside the lock sees the fully built instance.
   */
  public volatile FeedbackStatusDao _feedbackStatusDao;

  public volatile LectureBookingDao lectureBookingDao;

  @Override
  public j1.i0.a.c e(d configuration) {
    final m _openHelper = new m(configuration, new m.a_2(8) {
      @Override
      public void a(j1.i0.a.b_2 _db) {
        // Each CREATE uses IF NOT EXISTS, so running this on a database that already has the
        // tables leaves them as they are. The NOT NULL and PRIMARY KEY parts must stay in step
        // with the column entries checked in g below.
        _db.C("CREATE TABLE IF NOT EXISTS `live_class_feedback_status` (`feedback_id` INTEGER NOT NULL, `lecture_teacher_name` TEXT NOT NULL, `lecture_end_at` INTEGER NOT NULL, PRIMARY KEY(`feedback_id`))");
        _db.C("CREATE TABLE IF NOT EXISTS `live_class_booking_lecture` (`lecture_id` INTEGER NOT NULL, `lecture_teacher_name` TEXT NOT NULL, `lecture_teacher_id` INTEGER NOT NULL, `lecture_start_at` INTEGER NOT NULL, `lecture_end_at` INTEGER NOT NULL, `lecture_subject_name` TEXT, `lecture_teacher_career` TEXT, `lecture_subject_color` TEXT, `lecture_teacher_profileImageUrl` TEXT, PRIMARY KEY(`lecture_id`))");
        _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so a second run overwrites its hash
        // instead of adding a row. The hash is the same string passed to the helper constructor
        // after this callback.
        _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fdfadd6b3b715c96ba7d262f051bca9')");
      }

      @Override
      public void b(j1.i0.a.b_2 _db) {
        // Only the two data tables are dropped; room_master_table is left in place.
        _db.C("DROP TABLE IF EXISTS `live_class_feedback_status`");
        _db.C("DROP TABLE IF EXISTS `live_class_booking_lecture`");
        if (LiveClassDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LiveClassDatabase_Impl.this.h.size(); _i < _size; _i++) {
            // The callbacks have no hook for this event; only their presence is checked.
            Objects.requireNonNull(LiveClassDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void c(j1.i0.a.b_2 _db) {
        if (LiveClassDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LiveClassDatabase_Impl.this.h.size(); _i < _size; _i++) {
            // The callbacks have no hook for this event; only their presence is checked.
            Objects.requireNonNull(LiveClassDatabase_Impl.this.h.get(_i));
          }
        }
      }

      @Override
      public void d(j1.i0.a.b_2 _db) {
        // Field a is assigned first, so by the time k and the callbacks in h run, a already holds
        // this _db.
        LiveClassDatabase_Impl.this.a = _db;
        LiveClassDatabase_Impl.this.k(_db);
        if (LiveClassDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = LiveClassDatabase_Impl.this.h.size(); _i < _size; _i++) {
            LiveClassDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(j1.i0.a.b_2 _db) {
      }

      @Override
      public void f(j1.i0.a.b_2 _db) {
        j1.f0.u.b_2.a(_db);
      }

      @Override
      public m.b_2 g(j1.i0.a.b_2 _db) {
        // Capacity 3 matches the three puts. In each column entry the third argument is true
        // exactly for the NOT NULL columns of the CREATE statement, and the fourth is 1 only for
        // the primary key column. A change to the CREATE text needs the same change here.
        final HashMap<String, j1.f0.u.c.a_2> _columnsLiveClassFeedbackStatus = new HashMap<String, j1.f0.u.c.a_2>(3);
        _columnsLiveClassFeedbackStatus.put("feedback_id", new j1.f0.u.c.a_2("feedback_id", "INTEGER", true, 1, null, 1));
        _columnsLiveClassFeedbackStatus.put("lecture_teacher_name", new j1.f0.u.c.a_2("lecture_teacher_name", "TEXT", true, 0, null, 1));
        _columnsLiveClassFeedbackStatus.put("lecture_end_at", new j1.f0.u.c.a_2("lecture_end_at", "INTEGER", true, 0, null, 1));
        final HashSet<j1.f0.u.c.b_2> _foreignKeysLiveClassFeedbackStatus = new HashSet<j1.f0.u.c.b_2>(0);
        final HashSet<j1.f0.u.c.d> _indicesLiveClassFeedbackStatus = new HashSet<j1.f0.u.c.d>(0);
        final j1.f0.u.c _infoLiveClassFeedbackStatus = new j1.f0.u.c("live_class_feedback_status", _columnsLiveClassFeedbackStatus, _foreignKeysLiveClassFeedbackStatus, _indicesLiveClassFeedbackStatus);
        // Reads the table as it currently exists in _db. On a mismatch the method returns at once
        // with both descriptions, so live_class_booking_lecture is then never checked.
        final j1.f0.u.c _existingLiveClassFeedbackStatus = j1.f0.u.c.a(_db, "live_class_feedback_status");
        if (!_infoLiveClassFeedbackStatus.equals(_existingLiveClassFeedbackStatus)) {
          return new m.b_2(false, "live_class_feedback_status(com.tortario.liveClass.db.entity.FeedbackEntity).\n"
                  + " Expected:\n" + _infoLiveClassFeedbackStatus + "\n"
                  + " Found:\n" + _existingLiveClassFeedbackStatus);
        }
        // Nine columns: five NOT NULL ones, and four nullable TEXT ones (subject name, teacher
        // career, subject color, profile image URL) that carry false as the third argument.
        final HashMap<String, j1.f0.u.c.a_2> _columnsLiveClassBookingLecture = new HashMap<String, j1.f0.u.c.a_2>(9);
        _columnsLiveClassBookingLecture.put("lecture_id", new j1.f0.u.c.a_2("lecture_id", "INTEGER", true, 1, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_teacher_name", new j1.f0.u.c.a_2("lecture_teacher_name", "TEXT", true, 0, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_teacher_id", new j1.f0.u.c.a_2("lecture_teacher_id", "INTEGER", true, 0, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_start_at", new j1.f0.u.c.a_2("lecture_start_at", "INTEGER", true, 0, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_end_at", new j1.f0.u.c.a_2("lecture_end_at", "INTEGER", true, 0, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_subject_name", new j1.f0.u.c.a_2("lecture_subject_name", "TEXT", false, 0, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_teacher_career", new j1.f0.u.c.a_2("lecture_teacher_career", "TEXT", false, 0, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_subject_color", new j1.f0.u.c.a_2("lecture_subject_color", "TEXT", false, 0, null, 1));
        _columnsLiveClassBookingLecture.put("lecture_teacher_profileImageUrl", new j1.f0.u.c.a_2("lecture_teacher_profileImageUrl", "TEXT", false, 0, null, 1));
        final HashSet<j1.f0.u.c.b_2> _foreignKeysLiveClassBookingLecture = new HashSet<j1.f0.u.c.b_2>(0);
        final HashSet<j1.f0.u.c.d> _indicesLiveClassBookingLecture = new HashSet<j1.f0.u.c.d>(0);
        final j1.f0.u.c _infoLiveClassBookingLecture = new j1.f0.u.c("live_class_booking_lecture", _columnsLiveClassBookingLecture, _foreignKeysLiveClassBookingLecture, _indicesLiveClassBookingLecture);
        final j1.f0.u.c _existingLiveClassBookingLecture = j1.f0.u.c.a(_db, "live_class_booking_lecture");
        if (!_infoLiveClassBookingLecture.equals(_existingLiveClassBookingLecture)) {
          return new m.b_2(false, "live_class_booking_lecture(com.tortario.liveClass.db.entity.BookingLecture).\n"
                  + " Expected:\n" + _infoLiveClassBookingLecture + "\n"
                  + " Found:\n" + _existingLiveClassBookingLecture);
        }
        // Reached only when both tables match, and the message is null in that case.
        return new m.b_2(true, null);
      }
    }, "2fdfadd6b3b715c96ba7d262f051bca9", "b5743691c925ea715aa92b29416864ec");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // A null context throws before the config object is built, so the factory in configuration.a
    // is never called with it.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final j1.i0.a.c.b_2 _sqliteConfig = new j1.i0.a.c.b_2(_context, _name, _openHelper, false);
    // The config bundles the context, the name and the open helper built above; the factory turns
    // it into the object this method returns.
    final j1.i0.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public k d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty, and the two table names are passed in the same order as the CREATE
    // statements.
    return new k(this, _shadowTablesMap,_viewTables, "live_class_feedback_status","live_class_booking_lecture");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class maps to an empty list.
    _typeConvertersMap.put(FeedbackStatusDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LectureBookingDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public FeedbackStatusDao getLectureDao() {
    // Double-checked locking: the unsynchronized read returns the shared instance on the fast
    // path. The second check inside synchronized(this) ensures that two threads racing past the
    // first check still create only one FeedbackStatusDao_Impl.
    if (_feedbackStatusDao != null) {
      return _feedbackStatusDao;
    } else {
      synchronized(this) {
        if(_feedbackStatusDao == null) {
          _feedbackStatusDao = new FeedbackStatusDao_Impl(this);
        }
        return _feedbackStatusDao;
      }
    }
  }

  @Override
  public LectureBookingDao getAttendanceDao() {
    // Same pattern as getLectureDao, guarding lectureBookingDao with the same lock, so the two
    // getters also wait on each other while either one is creating its DAO.
    if (lectureBookingDao != null) {
      return lectureBookingDao;
    } else {
      synchronized(this) {
        if(lectureBookingDao == null) {
          lectureBookingDao = new LectureBookingDao_Impl(this);
        }
        return lectureBookingDao;
      }
    }
  }
}
