/*
 * A RoomDatabase for review_note_submission. f() builds an open helper whose callback creates the
 * table and a master table holding an identity hash, drops the table in b(), records the opened
 * connection in d(), and in g() compares the stored table with the expected columns.
 * getSubmissionDao builds one ReviewNoteSubmissionDao_Impl per database object on first use and
 * returns that same instance afterwards. The other overrides return empty collections, except i(),
 * which maps the DAO class to an empty list.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import android.content.Context;

import androidx.appcompat.widget.r1_2;
import androidx.appcompat.widget.s1_2;
import androidx.room.RoomDatabase;
import androidx.room.g_2;

import j6.j;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReviewNoteSubmissionDatabase_Impl extends ReviewNoteSubmissionDatabase {
    public static final int schemaVersion;
    /**
     * Volatile, so a thread on the unsynchronized fast path in getSubmissionDao sees a fully
     * constructed DAO once the reference is non-null.
     */
    public volatile ReviewNoteSubmissionDao_Impl daoInstance;

    static {
        schemaVersion = 0;
    }

    @Override
    public final j e() {
        HashMap map = new HashMap<>(0);
        HashMap map1 = new HashMap<>(0);
        return new j(this, map, map1, "review_note_submission");
    }

    @Override
    public final o6.b_2 f(androidx.room.b_2 configuration) {
        g_2 openHelper = new g_2(configuration, new g_2.a_2(1) {
            @Override
            public final void a(p6.a_2 db) {
                // The composite primary key (note_name, note_page) makes the DAO's INSERT OR
                // REPLACE overwrite a row with the same name and page. All three columns are NOT
                // NULL.
                db.t("CREATE TABLE IF NOT EXISTS `review_note_submission` (`note_name` TEXT NOT NULL, `note_page` TEXT NOT NULL, `update_state` INTEGER NOT NULL, PRIMARY KEY(`note_name`, `note_page`))");
                db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the same identity hash literal that is passed to g_2 below, so the two
                // strings must change together.
                db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1eb8e55e1725fb9607d47434bf34b2b6')");
            }

            @Override
            public final void b(p6.a_2 db) {
                // Drops only the submission table; the loop that follows calls just getClass() on
                // each callback.
                db.t("DROP TABLE IF EXISTS `review_note_submission`");
                RoomDatabase database = ReviewNoteSubmissionDatabase_Impl.this;
                int schemaVersion = ReviewNoteSubmissionDatabase_Impl.schemaVersion;
                List<RoomDatabase.b_2> callbacks = database.g;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ReviewNoteSubmissionDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public final void c() {
                RoomDatabase database = ReviewNoteSubmissionDatabase_Impl.this;
                int schemaVersion = ReviewNoteSubmissionDatabase_Impl.schemaVersion;
                List<RoomDatabase.b_2> callbacks = database.g;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ReviewNoteSubmissionDatabase_Impl.this.g.get(i).getClass();
                    }
                }
            }

            @Override
            public final void d(p6.a_2 db) {
                RoomDatabase database = ReviewNoteSubmissionDatabase_Impl.this;
                int schemaVersion = ReviewNoteSubmissionDatabase_Impl.schemaVersion;
                // The connection is stored in database.a before l(db) and before each callback's
                // a(db), so those steps run with it already recorded.
                database.a = db;
                ReviewNoteSubmissionDatabase_Impl.this.l(db);
                List<RoomDatabase.b_2> callbacks = ReviewNoteSubmissionDatabase_Impl.this.g;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        ReviewNoteSubmissionDatabase_Impl.this.g.get(i).a(db);
                    }
                }
            }

            @Override
            public final void f(p6.a_2 db) {
                l6.c_2.a(db);
            }

            @Override
            public final g_2.b_2 g(p6.a_2 db) {
                // These column entries and the empty index set describe the table that a()
                // creates. A change to that CREATE statement needs a matching change here, because
                // any difference makes expected unequal to found.
                HashMap columns = new HashMap<>(3);
                columns.put("note_name", new l6.d_2.a_2(1, "note_name", "TEXT", null, true, 1));
                columns.put("note_page", new l6.d_2.a_2(2, "note_page", "TEXT", null, true, 1));
                HashSet foreignKeys = s1_2.g(columns, "update_state", new l6.d_2.a_2(0, "update_state", "INTEGER", null, true, 1),
                        0);
                HashSet indices = new HashSet<>(0);
                l6.d_2 expected = new l6.d_2("review_note_submission", columns, foreignKeys, indices);
                // found is read from the live connection. When it differs from expected,
                // b_2(false, ...) carries a message listing both, and b_2(true, null) means the
                // check passed.
                l6.d_2 found = l6.d_2.a(db, "review_note_submission");
                if (!expected.equals(found)) {
                    return new g_2.b_2(false,
                            r1_2.c("review_note_submission(com.tortario.qanda.data.reviewnote.model.ReviewNoteSubmissionEntity).\n Expected:\n",
                            expected, "\n Found:\n", found));
                }
                return new g_2.b_2(true, null);
            }

            @Override
            public final void e() {}
        }, "1eb8e55e1725fb9607d47434bf34b2b6", "035b402789bcea4cbef2f792a2245c80");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected with IllegalArgumentException before the helper configuration
        // is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        o6.b_2.b_3 config = new o6.b_2.b_3(context, name, openHelper, false);
        return configuration.a.a(config);
    }

    @Override
    public final List g() {
        // Returns an empty list built from an empty k6.b_2 array.
        return Arrays.asList(new k6.b_2[0]);
    }

    @Override
    public final Set<Class<? extends k6.a_2>> h() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap map = new HashMap<>();
        // Registers ReviewNoteSubmissionDao with an empty class list.
        map.put(ReviewNoteSubmissionDao.class, Collections.emptyList());
        return map;
    }

    /**
     * Double-checked locking: the fast path returns an existing instance without taking the lock.
     * Otherwise the synchronized block checks again, so racing threads create only one
     * ReviewNoteSubmissionDao_Impl and all of them get it.
     */
    @Override
    public final ReviewNoteSubmissionDao getSubmissionDao() {
        if (daoInstance != null) {
            return daoInstance;
        }
        synchronized (this) {
            if (daoInstance == null) {
                daoInstance = new ReviewNoteSubmissionDao_Impl(this);
            }
            return daoInstance;
        }
    }
}
