/*
 * Callable run by updateSubmissionState that sets update_state on the row matching a name and
 * page. It captures the owning DAO and the three arguments, and binds them in the order the UPDATE
 * text expects. It then runs the statement between db.c() and db.k(), and reaches db.o() only when
 * v() returns without throwing.
 */
package com.tortario.qanda.data.reviewnote.source.local;

import java.util.concurrent.Callable;

import kotlin.Unit;

import o6.e_2;

class ReviewNoteSubmissionDao_Impl$7 implements Callable {
    public final ReviewNoteSubmissionDao_Impl owner;
    public final int updateState;
    public final String noteName;
    public final String notePage;

    public ReviewNoteSubmissionDao_Impl$7(ReviewNoteSubmissionDao_Impl owner, int updateState, String noteName, String notePage) {
        this.owner = owner;
        this.updateState = updateState;
        this.noteName = noteName;
        this.notePage = notePage;
    }

    @Override
    public final Object call() throws Exception {
        e_2 statement = owner.updateStateAdapter.a();
        statement.F0(1, updateState);
        String noteName = this.noteName;
        if (noteName == null) {
            statement.U0(2);
        } else {
            statement.t0(2, noteName);
        }
        String notePage = this.notePage;
        if (notePage == null) {
            statement.U0(3);
        } else {
            statement.t0(3, notePage);
        }
        owner.db.c();
        try {
            statement.v();
            owner.db.o();
            return Unit.a;
        } finally {
            owner.db.k();
            owner.updateStateAdapter.c(statement);
        }
    }
}
