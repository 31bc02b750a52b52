/*
 * Holds a single public static final int constant, KEY, set to zero.
 */
package com.tortario.qanda.qna.home.ui;

public final class QnaHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int KEY = 0;
}
