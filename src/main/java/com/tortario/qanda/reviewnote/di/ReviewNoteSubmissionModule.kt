package com.tortario.qanda.reviewnote.di

/**
 * Declares no members. The nested Binder interface is empty as well.
 */
class ReviewNoteSubmissionModule {
    interface Binder
}
