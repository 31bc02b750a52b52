/*
 * Implements ReviewNoteSubmissionDao over the review_note_submission table, whose rows pair a
 * note_name and note_page with an integer update_state. Each method passes its continuation, along
 * with db and a Callable that does the work, to a_2.b for writes or a_2.c for the single read.
 * Fixed SQL lives in adapters built once in the constructor. A write takes a statement with a(),
 * binds the arguments, runs it between db.c() and db.k(), and returns it with c(statement).
 * ReviewNoteSubmissionDao_Impl$7 reads db and updateStateAdapter directly, so those fields are
 * shared with that class.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.support.v4.media.f_2;

import androidx.room.RoomDatabase;
import androidx.room.a_2;

import com.tortario.qanda.data.reviewnote.model.ReviewNoteSubmissionEntity;

import j6.e_2;
import j6.p_2;
import j6.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import l6.b_2;

import nq.c_2;

public final class ReviewNoteSubmissionDao_Impl extends ReviewNoteSubmissionDao {
    /**
     * Every adapter below is built on this same database, and each Callable here brackets its work
     * with this object's c(), o() and k().
     */
    public final RoomDatabase db;
    public final e_2<ReviewNoteSubmissionEntity> insertionAdapter;
    /**
     * Each statement taken from it with a() is matched by c(statement) in the finally block of
     * ReviewNoteSubmissionDao_Impl$7.
     */
    public final t_2 updateStateAdapter;
    public final t_2 deleteByNameAdapter;
    public final t_2 deleteByPageAdapter;
    public final t_2 deleteAllAdapter;

    /**
     * Takes the concrete ReviewNoteSubmissionDatabase because each adapter subclass's constructor
     * requires that type.
     */
    public ReviewNoteSubmissionDao_Impl(ReviewNoteSubmissionDatabase database) {
        this.db = database;
        insertionAdapter = new ReviewNoteSubmissionDao_Impl$1(database);
        updateStateAdapter = new ReviewNoteSubmissionDao_Impl$2(database);
        deleteByNameAdapter = new ReviewNoteSubmissionDao_Impl$3(database);
        deleteByPageAdapter = new ReviewNoteSubmissionDao_Impl$4(database);
        deleteAllAdapter = new ReviewNoteSubmissionDao_Impl$5(database);
    }

    /**
     * Removes every row. db.o() runs only after v() returns normally, while the finally block runs
     * db.k() and returns the statement to deleteAllAdapter on every path.
     */
    @Override
    public final Object clear(c_2<? super Unit> continuation) {
        return a_2.b(db, new Callable() {
            @Override
            public final Object call() throws Exception {
                o6.e_2 statement = ReviewNoteSubmissionDao_Impl.this.deleteAllAdapter.a();
                ReviewNoteSubmissionDao_Impl.this.db.c();
                try {
                    statement.v();
                    ReviewNoteSubmissionDao_Impl.this.db.o();
                    return Unit.a;
                } finally {
                    ReviewNoteSubmissionDao_Impl.this.db.k();
                    ReviewNoteSubmissionDao_Impl.this.deleteAllAdapter.c(statement);
                }
            }
        }, continuation);
    }

    /**
     * Removes the rows whose note_name equals noteName, whatever their note_page; for example,
     * name A removes both (A, p1) and (A, p2). A null noteName takes the U0 branch at index 1.
     */
    @Override
    public final Object deleteSubmission(String noteName, c_2<? super Unit> continuation) {
        return a_2.b(this.db, new Callable() {
            @Override
            public final Object call() throws Exception {
                o6.e_2 statement = ReviewNoteSubmissionDao_Impl.this.deleteByNameAdapter.a();
                String name = noteName;
                if (name == null) {
                    statement.U0(1);
                } else {
                    statement.t0(1, name);
                }
                ReviewNoteSubmissionDao_Impl.this.db.c();
                try {
                    statement.v();
                    ReviewNoteSubmissionDao_Impl.this.db.o();
                    return Unit.a;
                } finally {
                    ReviewNoteSubmissionDao_Impl.this.db.k();
                    ReviewNoteSubmissionDao_Impl.this.deleteByNameAdapter.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteSubmissionsByNoteId(String notePage, c_2<? super Unit> continuation) {
        return a_2.b(this.db, new Callable() {
            @Override
            public final Object call() throws Exception {
                o6.e_2 statement = ReviewNoteSubmissionDao_Impl.this.deleteByNameAdapter.a();
                String name = notePage;
                if (name == null) {
                    statement.U0(1);
                } else {
                    statement.t0(1, name);
                }
                ReviewNoteSubmissionDao_Impl.this.db.c();
                try {
                    statement.v();
                    ReviewNoteSubmissionDao_Impl.this.db.o();
                    return Unit.a;
                } finally {
                    ReviewNoteSubmissionDao_Impl.this.db.k();
                    ReviewNoteSubmissionDao_Impl.this.deleteByNameAdapter.c(statement);
                }
            }
        }, continuation);
    }

    @Override
    public final Object deleteSubmissions(List<String> notePages, c_2<? super Unit> continuation) {
        return a_2.b(this.db, new Callable() {
            @Override
            public final Object call() throws Exception {
                // The SQL text depends on the list size, so it is built on each call and compiled
                // through db.d(sql) rather than taken from an adapter. A comma follows every
                // placeholder except the last, so three entries give IN (?,?,?). An empty list
                // leaves the parentheses empty.
                StringBuilder builder = f_2.c("DELETE FROM review_note_submission WHERE note_name IN (");
                int size = notePages.size();
                for (int index = 0; index < size; index++) {
                    builder.append("?");
                    if (index < size - 1) {
                        builder.append(",");
                    }
                }
                String sql = builder.append(")").toString();
                o6.e_2 statement = ReviewNoteSubmissionDao_Impl.this.db.d(sql);
                // Binding starts at 1 to match the first placeholder and advances once per entry,
                // so entry i lands on placeholder i+1; null entries take the U0 branch.
                int bindIndex = 1;
                for (String page : (List<String>) notePages) {
                    if (page == null) {
                        statement.U0(bindIndex);
                    } else {
                        statement.t0(bindIndex, page);
                    }
                    bindIndex++;
                }
                ReviewNoteSubmissionDao_Impl.this.db.c();
                try {
                    statement.v();
                    ReviewNoteSubmissionDao_Impl.this.db.o();
                    return Unit.a;
                } finally {
                    ReviewNoteSubmissionDao_Impl.this.db.k();
                }
            }
        }, continuation);
    }

    /**
     * Returns every row whose update_state is 0, so each returned entity has updateState 0; the
     * list is empty when no row matches.
     */
    @Override
    public final Object getPendingSubmissions(c_2<? super List<ReviewNoteSubmissionEntity>> continuation) {
        p_2 query = p_2.a(0, "SELECT * FROM review_note_submission WHERE update_state = 0");
        CancellationSignal signal = new CancellationSignal();
        return a_2.c(this.db, false, signal, new Callable() {
            @Override
            public final Object call() throws Exception {
                Cursor cursor = ReviewNoteSubmissionDao_Impl.this.db.n(query);
                ArrayList list;
                try {
                    // Each column index is resolved once, before the row loop, and reused for
                    // every row.
                    int noteNameIndex = b_2.a(cursor, "note_name");
                    int notePageIndex = b_2.a(cursor, "note_page");
                    int updateStateIndex = b_2.a(cursor, "update_state");
                    // Sized from getCount so the list holds every row without growing.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL text column becomes a null field, while update_state is read with
                        // getInt and no null check.
                        boolean noteNameIsNull = cursor.isNull(noteNameIndex);
                        String notePage = null;
                        String noteName = noteNameIsNull ? null : cursor.getString(noteNameIndex);
                        if (!cursor.isNull(notePageIndex)) {
                            notePage = cursor.getString(notePageIndex);
                        }
                        int updateState = cursor.getInt(updateStateIndex);
                        list.add(new ReviewNoteSubmissionEntity(noteName, notePage, updateState));
                    }
                } finally {
                    // Closes the cursor and releases the query even when reading a row throws; the
                    // list is returned only after both steps.
                    cursor.close();
                    query.release();
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Stores the entity and replaces any row with the same note_name and note_page, because the
     * insert uses OR REPLACE and those two columns form the primary key. Upserting (A, p1, 1) over
     * an existing (A, p1, 0) leaves a single row with state 1.
     */
    @Override
    public final Object upsert(ReviewNoteSubmissionEntity entity, c_2<? super Unit> continuation) {
        return a_2.b(this.db, new Callable() {
            @Override
            public final Object call() throws Exception {
                ReviewNoteSubmissionDao_Impl.this.db.c();
                try {
                    ReviewNoteSubmissionDao_Impl.this.insertionAdapter.e(entity);
                    ReviewNoteSubmissionDao_Impl.this.db.o();
                    return Unit.a;
                } finally {
                    ReviewNoteSubmissionDao_Impl.this.db.k();
                }
            }
        }, continuation);
    }

    /**
     * Delegates to ReviewNoteSubmissionDao_Impl$7, which binds updateState, noteName and notePage
     * in that order to match the UPDATE text in ReviewNoteSubmissionDao_Impl$2.
     */
    @Override
    public final Object updateSubmissionState(int updateState, String noteName, String notePage, c_2 continuation) {
        return a_2.b(db, new ReviewNoteSubmissionDao_Impl$7(this, updateState, noteName, notePage), continuation);
    }
}
