/*
 * Holds only a public static final int named value, set to zero.
 */
package com.tortario.qanda.academy.home.ui;

public final class AcademyReviewNoteSubmissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int value = 0;
}
